/*
 * Loads a fixed slideshow page into the WebView of the fragment_slideshow binding. apply returns
 * the binding, so .root gives the view for onCreateView.
 */
package com.example.light_wings.ui.slideshow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.light_wings.databinding.FragmentSlideshowBinding
import com.example.light_wings.ui.showPage

class SlideshowFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSlideshowBinding.inflate(inflater, container, false).apply {
            webviewSlideshow.showPage("https://www.flightschool.example/slideshow/")
        }.root
}
