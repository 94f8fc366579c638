/*
 * Two suspending GET calls on the same NOTAM endpoint search either by location or by latitude,
 * longitude and radius, and both ask for GEOJSON unless the caller overrides the format.
 */
package com.example.light_wings.data.network

import com.example.light_wings.ui.notam.NotamResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface FaaApiService {

    /**
     * The defaulted responseFormat comes before location, so callers must pass location by name to
     * keep the default.
     */
    @GET("nmsapi/v1/notams")
    suspend fun getNotamsByIcao(
        @Header("Authorization") authorization: String,
        @Header("nmsResponseFormat") responseFormat: String = "GEOJSON",
        @Query("location") location: String
    ): Response<NotamResponse>

    /**
     * Radius is a String, sent unchanged as the query value.
     */
    @GET("nmsapi/v1/notams")
    suspend fun getNotamsByRadius(
        @Header("Authorization") authorization: String,
        @Header("nmsResponseFormat") responseFormat: String = "GEOJSON",
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("radius") radius: String
    ): Response<NotamResponse>
}
