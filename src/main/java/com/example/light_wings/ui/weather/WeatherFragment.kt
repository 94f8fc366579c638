package com.example.light_wings.ui.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.example.light_wings.databinding.FragmentWeatherBinding

class WeatherFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWeatherBinding.inflate(inflater, container, false)
        binding.webviewWeather.apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            loadUrl("https://www.dwd.de/DE/fachnutzer/luftfahrt/luftfahrt_node.html")
        }
        return binding.root
    }
}
