/*
 * Uses the fragment_metar binding instead of findViewById. apply loads a fixed report page into
 * webviewMetar, then .root returns the inflated view.
 */
package com.example.light_wings.ui.metar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.light_wings.databinding.FragmentMetarBinding
import com.example.light_wings.ui.showPage

class MetarFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMetarBinding.inflate(inflater, container, false).apply {
            webviewMetar.showPage("https://aviationweather.gov/data/metar/?ids=EDVK")
        }.root
}
