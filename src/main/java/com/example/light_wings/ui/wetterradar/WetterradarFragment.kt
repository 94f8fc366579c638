package com.example.light_wings.ui.wetterradar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.example.light_wings.databinding.FragmentWetterradarBinding

class WetterradarFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWetterradarBinding.inflate(inflater, container, false)
        binding.webviewWetterradar.apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            loadUrl("https://www.dwd.de/DE/leistungen/radarbild_film/radarbild_film.html")
        }
        return binding.root
    }
}
