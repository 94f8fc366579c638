/*
 * Gives Hilt the Room database and its flight DAO for the whole application. The database is built
 * once from the application context, so it holds no Activity. The DAO provider has no scope and
 * asks the shared database for its DAO on each injection.
 */
package com.example.light_wings.di

import android.content.Context
import androidx.room.Room
import com.example.light_wings.data.local.AppDatabase
import com.example.light_wings.data.local.FlightDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "light_wings_database").build()

    @Provides
    fun provideFlightDao(database: AppDatabase): FlightDao = database.flightDao()
}
