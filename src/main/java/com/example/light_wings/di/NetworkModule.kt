/*
 * Builds one Retrofit for the application, with Gson for JSON bodies, and creates both API
 * services from it, so they share its base URL and converter. The service providers have no scope,
 * so each injection gets a new retrofit.create proxy. Retrofit.Builder rejects a base URL that
 * does not end in a slash, so an override through the system property must end in one too.
 */
package com.example.light_wings.di

import com.example.light_wings.data.network.AuthApiService
import com.example.light_wings.data.network.FaaApiService
import com.example.light_wings.data.network.RetrofitInstance
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * The system property light_wings.faa_base_url points the app at another server; without it
     * the FAA address is used.
     */
    @Provides
    @Singleton
    fun provideRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("light_wings.faa_base_url", RetrofitInstance.FAA_BASE_URL))
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides
    fun provideFaaApiService(retrofit: Retrofit): FaaApiService = retrofit.create(FaaApiService::class.java)

    @Provides
    fun provideAuthApiService(retrofit: Retrofit): AuthApiService = retrofit.create(AuthApiService::class.java)
}
