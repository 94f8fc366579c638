package com.example.light_wings.data.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitInstance {

    const val FAA_BASE_URL = "https://api-nms.aim.faa.gov/"

    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        // NONE logs nothing; higher levels would print the Authorization headers.
        level = HttpLoggingInterceptor.Level.NONE
    }

    private val httpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .build()

    /**
     * Both services share this base URL, so the auth path also resolves against it.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(FAA_BASE_URL)
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * The actual instance of our NOTAMs API service, lazily initialized.
     */
    val faaApiService: FaaApiService by lazy {
        // lazy builds each service once on first access, synchronized by default.
        retrofit.create(FaaApiService::class.java)
    }

    /**
     * The instance of our Auth API service for getting the token.
     */
    val authApiService: AuthApiService by lazy {
        retrofit.create(AuthApiService::class.java)
    }
}
