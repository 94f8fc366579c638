/*
 * Inflates fragment_wetterradar through its binding and loads a fixed page into
 * webviewWetterradar, then returns the binding's root. Each time the view is recreated, the page
 * loads again.
 */
package com.example.light_wings.ui.wetterradar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.light_wings.databinding.FragmentWetterradarBinding
import com.example.light_wings.ui.showPage

class WetterradarFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentWetterradarBinding.inflate(inflater, container, false).apply {
            webviewWetterradar.showPage("https://www.dwd.de/DE/leistungen/radarbild_film/radarbild_film.html")
        }.root
}
