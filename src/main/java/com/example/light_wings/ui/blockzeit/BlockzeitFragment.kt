/*
 * Runs a block-time screen where the user enters start and destination ICAO codes, an aircraft
 * registration and start and end counter readings. Each edit is passed to BlockzeitViewModel, and
 * the fragment writes the view model's uiState back into the same fields. The Okay button has the
 * view model compute and save the block time; if that leaves no validation error, the user is
 * offered to store the flight in the logbook. A toggle starts or stops altitude sensing, asking
 * first for coarse location and, on Android 13 and later, notification permission. If permissions
 * are refused, the fragment shows a rationale Snackbar or a dialog that opens the app settings.
 */
package com.example.light_wings.ui.blockzeit

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.example.light_wings.R
import com.example.light_wings.databinding.FragmentBlockzeitBinding
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class BlockzeitFragment : Hilt_BlockzeitFragment() {

    private val viewModel: BlockzeitViewModel by viewModels()
    private var _binding: FragmentBlockzeitBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices ask
     * for location alone.
     */
    private val requiredPermissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        } else {
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
        }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires. The callback gets one entry for each permission that was
     * requested.
     */
    private val requestMultiplePermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions: Map<String, @JvmSuppressWildcards Boolean> ->
        var allPermissionsGranted = true
        permissions.forEach { (name, granted) ->
            Log.d("PermissionsLauncher", "Permission: $name, Granted: $granted")
            if (!granted) {
                allPermissionsGranted = false
                Log.w("PermissionsLauncher", "Permission not granted: $name")
                // One toast for each denied permission, so denying both location and notifications
                // shows two toasts in a row.
                showToast(
                    when (name) {
                        Manifest.permission.ACCESS_COARSE_LOCATION -> getString(R.string.permission_denied_location)
                        Manifest.permission.POST_NOTIFICATIONS -> getString(R.string.permission_denied_notifications)
                        else -> getString(R.string.permission_denied_generic)
                    }
                )
            }
        }
        // Sensing starts only when every requested permission came back granted; any denial leads
        // to the rationale-or-settings path instead.
        if (allPermissionsGranted) {
            Log.d("PermissionsLauncher", "All required permissions granted.")
            viewModel.startAltitudeSensing()
        } else {
            Log.w("PermissionsLauncher", "Not all permissions were granted.")
            showPermissionRationaleOrRedirectToSettings()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Sets no fixed orientation on the host activity while this screen is shown.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        _binding = FragmentBlockzeitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        observeViewModel()
    }

    private fun setupUI() {
        setupRegistrationSpinner()

        // The button's label and action both follow isPressureServiceActive: it stops an active
        // service, otherwise it goes through the permission check, which may start sensing right
        // away.
        binding.togglePressureButton.setOnClickListener {
            if (viewModel.isPressureServiceActive.value == true) {
                viewModel.stopAltitudeSensing()
            } else {
                checkAndRequestPermissions()
            }
        }
        binding.okayButton.setOnClickListener {
            val startIcao = binding.startIcaoEditText.text.toString()
            val destIcao = binding.destIcaoEditText.text.toString()
            val aircraft = binding.registrationAutoCompleteTextView.text.toString()
            val startCounter = binding.startCounterEditText.text.toString()
            val endCounter = binding.endCounterEditText.text.toString()

            // The view model validates both counters here and sets uiState.validationError on
            // failure. The check below reads that value right after this call, so it relies on the
            // state being updated synchronously.
            viewModel.calculateAndSaveBlockzeit(startCounter, endCounter)

            val currentState = viewModel.uiState.value
            // On an error, the uiState observer shows the message as a toast and the save dialog
            // is not offered.
            if (currentState?.validationError == null) {
                showSaveFlightDialog(startIcao, destIcao, aircraft)
            }
        }

        binding.swapaddButton.setOnClickListener {
            val startCounter = binding.startCounterEditText.text.toString()
            val endCounter = binding.endCounterEditText.text.toString()
            // The raw field texts are passed unparsed; any parsing or validation is left to the
            // view model.
            viewModel.swapAndSaveValues(startCounter, endCounter)
        }

        // These watchers forward every finished edit to the view model. The observer in
        // observeViewModel writes the state back only when it differs, which stops a write from
        // echoing through the watcher again.
        binding.startCounterEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { viewModel.onStartCounterChanged(s.toString()) }
        })
        binding.endCounterEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { viewModel.onEndCounterChanged(s.toString()) }
        })
        binding.startIcaoEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { viewModel.onStartIcaoChanged(s.toString()) }
        })
        binding.destIcaoEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { viewModel.onDestIcaoChanged(s.toString()) }
        })
        binding.registrationAutoCompleteTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { viewModel.onAircraftRegistrationChanged(s.toString()) }
        })
    }

    private fun setupRegistrationSpinner() {
        // A fixed list of suggestions; the field is still an AutoCompleteTextView, so any other
        // typed registration is kept as well.
        val registrationOptions = arrayOf("D-MPWG", "D-MKEC", "D-MAGS","D-MOAD","D-MCGD")
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, registrationOptions)
        binding.registrationAutoCompleteTextView.setAdapter(adapter)

        binding.registrationAutoCompleteTextView.setOnClickListener {
            binding.registrationAutoCompleteTextView.showDropDown()
        }
        // Showing the dropdown on touch opens the list without a second tap. Returning false lets
        // the touch continue to normal handling such as focus and the cursor.
        binding.registrationAutoCompleteTextView.setOnTouchListener { _, _ ->
            binding.registrationAutoCompleteTextView.showDropDown()
            false
        }
    }

    private fun checkAndRequestPermissions() {
        // Only permissions not yet granted are requested. Example: on API 33 with location already
        // granted, only POST_NOTIFICATIONS is launched. An empty result means every permission is
        // held, and sensing starts directly.
        val permissionsToRequest = requiredPermissions.filter {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()

        when {
            permissionsToRequest.isNotEmpty() -> {
                Log.d("PermissionsCheck", "Requesting permissions: ${permissionsToRequest.joinToString()}")
                requestMultiplePermissionsLauncher.launch(permissionsToRequest)
            }
            else -> {
                Log.d("PermissionsCheck", "All permissions already granted.")
                viewModel.startAltitudeSensing()
            }
        }
    }

    private fun showPermissionRationaleOrRedirectToSettings(forceRedirectMessage: Boolean = false) {
        // A permission that is not granted and has no rationale to show is the case where the
        // system no longer displays the prompt, such as after "don't ask again". Only the settings
        // screen can grant it then.
        val shouldRedirectToSettings = requiredPermissions.any { permission ->
            !shouldShowRequestPermissionRationale(permission) &&
                    ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED
        }

        if (shouldRedirectToSettings || forceRedirectMessage) {
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.permission_required_title))
                .setMessage(getString(R.string.permission_redirect_settings_message))
                .setPositiveButton(getString(R.string.settings)) { _, _ ->
                    Log.d("PermissionsRationale", "Redirecting to app settings.")
                    // The package URI points the settings screen at this app's own details page.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", requireActivity().packageName, null)
                    }
                    startActivity(intent)
                }
                .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                    Log.d("PermissionsRationale", "User cancelled redirect to settings dialog.")
                    dialog.dismiss()
                }
                .show()
        } else {
            Log.d("PermissionsRationale", "Showing rationale Snackbar.")
            // The Snackbar's action calls checkAndRequestPermissions again, which re-filters the
            // missing permissions before launching.
            Snackbar.make(binding.root, getString(R.string.permissions_needed_rationale), Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.grant)) {
                    Log.d("PermissionsRationale", "User clicked GRANT on Snackbar. Re-requesting permissions.")
                    checkAndRequestPermissions()
                }.show()
        }
    }

    private fun updateSensorInfoVisibility() {
        val isServiceActive = viewModel.isPressureServiceActive.value ?: false
        // Landings count as present if the count LiveData is above zero (null taken as 0), or if
        // the displayed text is non-empty and differs from the text the view model produces for
        // zero. Example: service off, count 0 and the display equal to the zero string gives GONE.
        val hasLandings = (viewModel.landingsCount.value ?: 0) > 0 ||
                (viewModel.uiState.value?.landingsCountDisplay != viewModel.getLandingsCountDisplayString(0) &&
                        viewModel.uiState.value?.landingsCountDisplay?.isNotEmpty() == true)

        // Sensor info is shown while measuring or once landings have been counted
        binding.sensorInfoLayout.visibility = if (isServiceActive || hasLandings) View.VISIBLE else View.GONE
        Log.d("FragmentObserver", "updateSensorInfoVisibility: sensorInfoLayout.isVisible = ${binding.sensorInfoLayout.isVisible}")
    }

    private fun observeViewModel() {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            Log.d("FragmentObserver", "UI State aktualisiert: $state")

            // Each field is rewritten only when its text differs from the state. This avoids
            // resetting the cursor while typing and a setText-watcher-update cycle. The selection
            // puts the cursor at the end of the new text.
            if (binding.startIcaoEditText.text.toString() != state.startIcao) {
                binding.startIcaoEditText.setText(state.startIcao)
                binding.startIcaoEditText.setSelection(state.startIcao.length)
            }
            if (binding.destIcaoEditText.text.toString() != state.destIcao) {
                binding.destIcaoEditText.setText(state.destIcao)
                binding.destIcaoEditText.setSelection(state.destIcao.length)
            }
            if (binding.registrationAutoCompleteTextView.text.toString() != state.aircraftRegistration) {
                // Passing false to setText on the AutoCompleteTextView sets the text without
                // filtering, so restoring the state does not pop up the suggestion list.
                binding.registrationAutoCompleteTextView.setText(state.aircraftRegistration, false)
            }
            if (binding.startCounterEditText.text.toString() != state.startCounter) {
                binding.startCounterEditText.setText(state.startCounter)
                binding.startCounterEditText.setSelection(state.startCounter.length)
            }
            if (binding.endCounterEditText.text.toString() != state.endCounter) {
                binding.endCounterEditText.setText(state.endCounter)
                binding.endCounterEditText.setSelection(state.endCounter.length)
            }

            binding.elapsedTimeTextView.text = state.elapsedTimeDisplay
            binding.startTimeTextView.text = state.startTimeDisplay
            binding.landingTimeTextView.text = state.landingTimeDisplay
            binding.dateTextView.text = state.dateDisplay

            if (binding.landingsCountTextView.text != state.landingsCountDisplay) {
                binding.landingsCountTextView.text = state.landingsCountDisplay
            }

            // The time group is shown if any one of the start, landing or date texts has content;
            // null or blank in all three hides it.
            val showFlightTimesGroup = !state.startTimeDisplay.isNullOrBlank() || !state.landingTimeDisplay.isNullOrBlank() || !state.dateDisplay.isNullOrBlank()
            binding.flightTimesGroup.visibility = if (showFlightTimesGroup) View.VISIBLE else View.GONE

            state.validationError?.let { errorKey ->
                // The error may be a string resource name; otherwise it is shown as is
                var message = errorKey
                try {
                    // getIdentifier returns 0 when no string resource has that name, so a plain
                    // message falls through and is shown unchanged.
                    val errorResId = resources.getIdentifier(errorKey, "string", requireActivity().packageName)
                    if (errorResId != 0) {
                        message = getString(errorResId)
                    }
                } catch (e: Exception) {
                }
                showToast(message)
                // Cleared after showing, so a redelivered state, for example after the view is
                // recreated, doesn't show the same toast again. Posted, so the Okay handler still
                // sees the error that the calculation has just set.
                binding.root.post { viewModel.clearValidationError() }
            }
            updateSensorInfoVisibility() // Call visibility update after all relevant states are potentially changed
        }

        // Runs whenever the service state changes. Turning it off also replaces the altitude text,
        // because the altitude observer below skips updates while the service is inactive.
        viewModel.isPressureServiceActive.observe(viewLifecycleOwner) { isActive ->
            binding.togglePressureButton.text = if (isActive) getString(R.string.stop_pressure_measurement) else getString(R.string.start_pressure_measurement)
            if (!isActive) {
                binding.pressureTextView.text = getString(R.string.current_altitude_not_available)
            }
            updateSensorInfoVisibility()
        }

        // Altitude values are shown only while the service is active; a null altitude shows the
        // not-available text.
        viewModel.currentAltitude.observe(viewLifecycleOwner) { altitude ->
            if (viewModel.isPressureServiceActive.value == true) {
                if (altitude != null) {
                    binding.pressureTextView.text = getString(R.string.current_altitude_format, altitude)
                } else {
                    binding.pressureTextView.text = getString(R.string.current_altitude_not_available)
                }
            }
        }
    }

    private fun showToast(message: String) {
        // Uses the nullable context rather than requireContext, so this call itself does not throw
        // when the fragment is detached.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The ICAO codes and registration are captured when Okay is clicked, so edits made while the
     * dialog is open are not saved.
     */
    private fun showSaveFlightDialog(startIcao: String, destIcao: String, aircraftRegistration: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.save_flight_dialog_title))
            .setMessage(getString(R.string.save_flight_dialog_message))
            .setPositiveButton(getString(R.string.save)) { _, _ ->
                viewModel.saveFlightToLogbook(startIcao, destIcao, aircraftRegistration)
                // The confirmation toast is shown right after the save call, without checking any
                // result from it.
                showToast(getString(R.string.toast_data_saved))
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack; dropping the binding
        // releases the view hierarchy until onCreateView runs again.
        _binding = null
    }
}
