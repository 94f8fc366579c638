package com.example.light_wings.ui.safesky

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.example.light_wings.databinding.FragmentSafeskyBinding

class SafeskyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSafeskyBinding.inflate(inflater, container, false)
        binding.webviewSafesky.apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            loadUrl("https://live.safesky.app/")
        }
        return binding.root
    }
}
