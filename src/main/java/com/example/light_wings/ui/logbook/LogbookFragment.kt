/*
 * Shows the stored flights in a scrolling list, switches to an empty-state view when there are
 * none, and lets the user delete one flight, delete every flight, or share all of them as a CSV
 * file. The view model's flights LiveData feeds both the list and the export. Taps in the adapter
 * and toolbar menu choices go back to the view model only after a confirmation dialog. The view
 * binding and the menu provider live only as long as the fragment's view, so both are set up after
 * the view is created.
 */
package com.example.light_wings.ui.logbook

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.light_wings.R
import com.example.light_wings.data.local.Flight
import com.example.light_wings.databinding.FragmentLogbookBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream

@AndroidEntryPoint(Fragment::class)
class LogbookFragment : Hilt_LogbookFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that window throws
     * a NullPointerException.
     */
    private var _binding: FragmentLogbookBinding? = null
    private val binding get() = _binding!!

    private val viewModel: LogbookViewModel by viewModels()
    /**
     * Created once per fragment instance, so it survives view re-creation; its callback gets the
     * id of the flight to remove and opens a confirmation dialog.
     */
    private val flightAdapter = FlightAdapter { flightId ->
        showDeleteConfirmationDialog(flightId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("LogbookFragment", "onCreateView")
        _binding = FragmentLogbookBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("LogbookFragment", "onViewCreated")
        
        setupMenu()

        binding.logbookRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = flightAdapter
        }

        // Bound to viewLifecycleOwner so updates stop at onDestroyView, before _binding becomes
        // null. An empty list only toggles visibility and submits nothing, so the adapter keeps
        // its earlier items hidden behind the empty view.
        viewModel.flights.observe(viewLifecycleOwner) { flights ->
            Log.d("LogbookFragment", "Flüge empfangen: ${flights.size}")
            if (flights.isEmpty()) {
                binding.emptyView.visibility = View.VISIBLE
                binding.logbookRecyclerView.visibility = View.GONE
            } else {
                binding.emptyView.visibility = View.GONE
                binding.logbookRecyclerView.visibility = View.VISIBLE
                // Passes a separate copy of the list rather than the instance held by the
                // LiveData.
                flightAdapter.submitList(flights.toList())
            }
        }
    }

    private fun setupMenu() {
        val menuHost: MenuHost = requireActivity()
        // With RESUMED, the menu items appear only while the fragment is resumed. Because the
        // provider is tied to the view lifecycle, it is removed in onDestroyView, so a re-created
        // view does not add a second copy.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                Log.d("LogbookFragment", "onCreateMenu aufgerufen")
                menuInflater.inflate(R.menu.menu_logbook, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                Log.d("LogbookFragment", "onMenuItemSelected: ${menuItem.itemId}")
                // Returning true marks the item as handled; false leaves it to other menu
                // providers or the activity.
                return when (menuItem.itemId) {
                    R.id.action_delete_all -> {
                        showDeleteAllConfirmationDialog()
                        true
                    }
                    R.id.action_export -> {
                        exportLogbookAsCsv()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Deletion happens only on the positive button; the negative button has no listener and just
     * closes the dialog.
     */
    private fun showDeleteConfirmationDialog(flightId: Int) {
        AlertDialog.Builder(requireContext())
            .setTitle("Eintrag löschen")
            .setMessage("Möchten Sie diesen Flug wirklich löschen?")
            .setPositiveButton("Löschen") { _, _ -> viewModel.deleteFlight(flightId) }
            .setNegativeButton("Abbrechen", null)
            .show()
    }

    private fun showDeleteAllConfirmationDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle("Alle löschen")
            .setMessage("Möchten Sie wirklich ALLE Einträge aus dem Flugbuch löschen?")
            .setPositiveButton("Alle löschen") { _, _ -> viewModel.deleteAllFlights() }
            .setNegativeButton("Abbrechen", null)
            .show()
    }

    private fun exportLogbookAsCsv() {
        // Takes a one-time snapshot; the value is null if the LiveData has not emitted yet, and
        // isNullOrEmpty covers that case.
        val flights = viewModel.flights.value
        if (flights.isNullOrEmpty()) {
            Toast.makeText(requireContext(), "Keine Daten zum Exportieren vorhanden", Toast.LENGTH_SHORT).show()
            return
        }

        try {
            val csvContent = generateCsvString(flights)
            // The millisecond timestamp gives each export its own file in the cache directory.
            val fileName = "Logbuch_${System.currentTimeMillis()}.csv"
            val file = File(requireContext().cacheDir, fileName)
            
            // Kotlin's toByteArray encodes the text as UTF-8 by default.
            FileOutputStream(file).use { it.write(csvContent.toByteArray()) }
            
            // The authority must match a FileProvider declared for this package with a path that
            // covers cacheDir; otherwise this throws, and the catch below shows the error toast.
            val uri = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().packageName}.fileprovider",
                file
            )

            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/csv"
                putExtra(Intent.EXTRA_SUBJECT, "LightWings Logbuch Export")
                putExtra(Intent.EXTRA_STREAM, uri)
                // Lets the app that receives the share read the content URI for this file.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(intent, "Logbuch exportieren via..."))
        } catch (e: Exception) {
            Log.e("LogbookFragment", "Fehler beim CSV-Export", e)
            Toast.makeText(requireContext(), "Fehler beim Exportieren", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The header's column order must match the order of the appends below. Values are written as
     * they are, without quoting or escaping.
     */
    private fun generateCsvString(flights: List<Flight>): String {
        val sb = StringBuilder()
        sb.append("Datum,Kennung,Von,Nach,Startzeit (UTC),Landezeit (UTC),Blockzeit,Landungen,Hobbs Start,Hobbs Ende\n")
        
        for (f in flights) {
            sb.append("${f.date},")
            sb.append("${f.aircraftRegistration},")
            sb.append("${f.startICAO},")
            sb.append("${f.destinationICAO},")
            // Drops the " UTC" suffix because the header already names the zone, e.g. "08:30 UTC"
            // becomes "08:30".
            sb.append("${f.startTime.replace(" UTC", "")},")
            sb.append("${f.landingTime.replace(" UTC", "")},")
            sb.append("${f.blockTime},")
            sb.append("${f.landings},")
            sb.append("${f.startHobbs},")
            sb.append("${f.endHobbs}\n")
        }
        return sb.toString()
    }

    override fun onResume() {
        super.onResume()
        Log.d("LogbookFragment", "onResume")
    }

    override fun onPause() {
        super.onPause()
        Log.d("LogbookFragment", "onPause")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("LogbookFragment", "onDestroyView")
        // Releases the destroyed view hierarchy while the fragment instance lives on.
        _binding = null
    }
}
