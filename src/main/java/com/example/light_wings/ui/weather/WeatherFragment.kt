/*
 * Shows the weather screen by inflating fragment_weather through its binding and loading a fixed
 * page into webviewWeather. Each new view loads the page again.
 */
package com.example.light_wings.ui.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.light_wings.databinding.FragmentWeatherBinding
import com.example.light_wings.ui.showPage

class WeatherFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentWeatherBinding.inflate(inflater, container, false).apply {
            webviewWeather.showPage("https://www.dwd.de/DE/fachnutzer/luftfahrt/luftfahrt_node.html")
        }.root
}
