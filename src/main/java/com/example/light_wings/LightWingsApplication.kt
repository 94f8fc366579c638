package com.example.light_wings

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class LightWingsApplication : Application()
