package com.example.light_wings.ui

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Loads [url] into this view for the drawer's web screens; links open inside the view.
 */
fun WebView.showPage(url: String) {
    webViewClient = WebViewClient()
    settings.javaScriptEnabled = true
    loadUrl(url)
}
