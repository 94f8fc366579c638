/*
 * Inflates fragment_safesky through its binding and loads a fixed live page into webviewSafesky.
 * The binding's root is what onCreateView returns.
 */
package com.example.light_wings.ui.safesky

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.light_wings.databinding.FragmentSafeskyBinding
import com.example.light_wings.ui.showPage

class SafeskyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSafeskyBinding.inflate(inflater, container, false).apply {
            webviewSafesky.showPage("https://live.safesky.app/")
        }.root
}
