/*
 * Serves the start screen by inflating fragment_home and loading a fixed web page into its WebView
 * through showPage. A view recreated by the fragment loads the page from scratch.
 */
package com.example.light_wings.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.example.light_wings.R
import com.example.light_wings.ui.showPage

class HomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false).apply {
            findViewById<WebView>(R.id.webviewHome).showPage("https://www.flightschool.example/")
        }
}
