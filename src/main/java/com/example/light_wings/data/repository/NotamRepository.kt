/*
 * Fetches NOTAM data through FaaApiService, authenticating each call with a bearer token from
 * AuthApiService that this singleton caches. Both lookup methods take the same path: use the
 * cached token or request one, return a synthetic 401 response if none can be had, call the API,
 * and on a 401 answer request a new token and repeat the call once.
 */
package com.example.light_wings.data.repository

import android.util.Base64
import android.util.Log

import com.example.light_wings.data.network.AuthApiService
import com.example.light_wings.data.network.FaaApiService
import com.example.light_wings.ui.notam.NotamResponse

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.ResponseBody

import retrofit2.Response

@Singleton
class NotamRepository @Inject constructor(
    private val apiService: FaaApiService,
    private val authService: AuthApiService
) {
    /**
     * Shared by both lookup methods and set only by getFreshAccessToken; it stays null until the
     * first successful token request.
     */
    private var accessToken: String? = null

    // Deine zuvor eingetragenen Zugangsdaten
    private val apiClientId = "YOUR_API_CLIENT_ID"
    private val apiClientSecret = "YOUR_API_CLIENT_SECRET"

    /**
     * Fordert einen neuen Access-Token vom FAA API Portal an.
     */
    private suspend fun getFreshAccessToken(): String? {
        // Every failure, whether a non-success status or a thrown exception, becomes null, so
        // callers need only a null check.
        return try {
            val credentials = "$apiClientId:$apiClientSecret"
            // NO_WRAP keeps the Base64 text on one line, because a line break inside a header
            // value would break the request.
            val basicAuth = "Basic " + Base64.encodeToString(
                credentials.toByteArray(),
                Base64.NO_WRAP
            )
            val response = authService.getAccessToken(basicAuth)
            if (response.isSuccessful) {
                // A successful reply without a body or token also stores and returns null.
                accessToken = response.body()?.access_token
                Log.d("NotamRepository", "Neuer Access Token erfolgreich abgerufen.")
                accessToken
            } else {
                Log.e("NotamRepository", "Fehler beim Abrufen des Tokens: ${response.code()}")
                null
            }
        } catch (e: Exception) {
            Log.e("NotamRepository", "Exception beim Token-Abruf: ${e.message}")
            null
        }
    }
    /**
     * Ruft NOTAMs für einen Flugplatz (ICAO-Code) ab.
     */
    suspend fun getNotamsForIcao(icaoCode: String): Response<NotamResponse> {
        // Token aus dem Cache holen oder frisch abrufen
        val tokenStr = accessToken ?: getFreshAccessToken()

        if (tokenStr == null) {
            // Returned instead of throwing, so callers handle a missing token the same way as a
            // rejected one.
            return Response.error(
                401,
                ResponseBody.create(null, "Could not obtain auth token")
            )
        }

        // The ICAO code is upper-cased, so "eddf" and "EDDF" produce the same request.
        val response = apiService.getNotamsByIcao("Bearer $tokenStr", location = icaoCode.uppercase())

        // Auto-Refresh: Wenn der Server 401 (Unauthorized) zurückgibt, wurde der Token serverseitig entwertet
        return if (response.code() == 401) {
            val fallbackToken = getFreshAccessToken()
            // Only one retry is made, and a second 401 from the new token is returned unchanged.
            if (fallbackToken != null) {
                apiService.getNotamsByIcao("Bearer $fallbackToken", location = icaoCode.uppercase())
            } else {
                response
            }
        } else {
            response
        }
    }

    /**
     * Ruft NOTAMs im Umkreis einer Position ab.
     */
    suspend fun getNotamsForRadius(latitude: Double, longitude: Double, radiusNM: Int): Response<NotamResponse> {
        val tokenStr = accessToken ?: getFreshAccessToken()

        if (tokenStr == null) {
            return Response.error(
                401,
                ResponseBody.create(null, "Could not obtain auth token")
            )
        }

        // The radius in nautical miles is sent as a string, so 25 becomes "25".
        val response = apiService.getNotamsByRadius("Bearer $tokenStr", latitude = latitude, longitude = longitude, radius = radiusNM.toString())

        return if (response.code() == 401) {
            val fallbackToken = getFreshAccessToken()
            if (fallbackToken != null) {
                apiService.getNotamsByRadius("Bearer $fallbackToken", latitude = latitude, longitude = longitude, radius = radiusNM.toString())
            } else {
                response
            }
        } else {
            response
        }
    }
}
