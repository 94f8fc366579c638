package com.example.light_wings.ui.metar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.example.light_wings.databinding.FragmentMetarBinding

class MetarFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMetarBinding.inflate(inflater, container, false)
        binding.webviewMetar.apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            loadUrl("https://aviationweather.gov/data/metar/?ids=EDVK")
        }
        return binding.root
    }
}
