/*
 * Marks the Application class for Hilt, which roots the app-wide dependency container here.
 */
package com.example.light_wings

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class LightWingsApplication : Hilt_LightWingsApplication()
