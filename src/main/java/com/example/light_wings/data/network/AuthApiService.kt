/*
 * Suspending Retrofit call that posts a form-encoded grant type with a caller-supplied
 * Authorization header and returns the token reply.
 */
package com.example.light_wings.data.network

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

// API interface for getting the OAuth token
interface AuthApiService {
    /**
     * Returning Response lets the caller check HTTP error codes, which Retrofit then does not
     * throw.
     */
    @POST("v1/auth/token")
    @FormUrlEncoded
    suspend fun getAccessToken(
        @Header("Authorization") basicAuth: String,
        @Field("grant_type") grantType: String = "client_credentials"
    ): Response<TokenResponse>
}
