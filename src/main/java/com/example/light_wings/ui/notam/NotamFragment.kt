/*
 * Shows NOTAMs for an ICAO code typed by the user, or for a fixed radius search, by passing each
 * fetch to NotamViewModel and rendering its LiveData. onViewCreated builds the list, then wires
 * the two buttons, then attaches observers on status, notams and errorMessage. Each observer reads
 * the current value of the others, so which views end up visible depends on the order in which the
 * values arrive. The binding exists only between onCreateView and onDestroyView.
 */
package com.example.light_wings.ui.notam

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.light_wings.databinding.FragmentNotamBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint(Fragment::class)
class NotamFragment : Hilt_NotamFragment() {

    private var _binding: FragmentNotamBinding? = null
    /**
     * Non-null accessor over _binding; using it before onCreateView or after onDestroyView throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!

    private val viewModel: NotamViewModel by viewModels()
    private lateinit var notamAdapter: NotamAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentNotamBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created here, before observeViewModel registers the notams observer that
        // calls submitList on it.
        setupRecyclerView()
        setupClickListeners()
        observeViewModel()
    }

    private fun setupRecyclerView() {
        // A click only logs the item: the text is cut to its first 100 characters, and a null
        // anywhere in the properties chain yields the placeholder instead.
        notamAdapter = NotamAdapter { notamItem ->
            val previewText = notamItem.properties?.coreNOTAMData?.notam?.text?.take(100) ?: "Kein Text verfügbar"
            Log.d("NotamFragment", "NOTAM geklickt: ID = ${notamItem.id}, Vorschau = '$previewText...'")
        }
        binding.notamRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = notamAdapter
        }
    }

    private fun setupClickListeners() {
        binding.fetchNotamButton.setOnClickListener {
            hideKeyboard()
            // Locale.ROOT keeps casing independent of the device locale; for example " edvk "
            // becomes "EDVK". A blank result sets a field error and skips the fetch.
            val icao = binding.icaoEditText.text.toString().trim().uppercase(Locale.ROOT)
            if (icao.isNotBlank()) {
                binding.icaoEditText.error = null
                viewModel.fetchNotamsByIcao(icao)
            } else {
                binding.icaoEditText.error = "ICAO-Code erforderlich"
            }
        }

        binding.fetchEdvkRadiusButton.setOnClickListener {
            hideKeyboard()
            // The field and its error are cleared so the box does not suggest that the radius
            // fetch used a typed code.
            binding.icaoEditText.text?.clear()
            binding.icaoEditText.error = null
            viewModel.fetchNotamsForEdvkRadius()
        }
    }

    private fun observeViewModel() {
        viewModel.status.observe(viewLifecycleOwner) { status ->
            Log.d("NotamFragment", "Status aktualisiert: $status") // Debugging
            binding.loadingProgressBar.visibility = if (status == NotamApiStatus.LOADING) View.VISIBLE else View.GONE

            // Wichtig: RecyclerView-Sichtbarkeit hängt vom Status UND der Liste ab
            binding.notamRecyclerView.visibility = if (status == NotamApiStatus.DONE && !viewModel.notams.value.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // statusTextView Sichtbarkeit für EMPTY oder ERROR
            binding.statusTextView.visibility = if (status == NotamApiStatus.EMPTY || status == NotamApiStatus.ERROR) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Wenn ERROR, wird der Fehlertext im errorMessage Observer gesetzt
            // Wenn EMPTY, wird der "leer" Text im errorMessage Observer gesetzt
            if (status == null) { // Fallback: alles ausblenden
                binding.loadingProgressBar.visibility = View.GONE
                binding.statusTextView.visibility = View.GONE
                binding.notamRecyclerView.visibility = View.GONE
            }
        }

        // When status is already DONE and items are present, this forces the list visible and
        // hides the status text; for any other status, the visibility set by the status observer
        // stands.
        viewModel.notams.observe(viewLifecycleOwner) { notamsList ->
            Log.d("NotamFragment", "${notamsList?.size ?: 0} NOTAMs erhalten.")
            notamAdapter.submitList(notamsList)

            // Wichtig: Wenn der Status DONE ist, aber die Liste leer ist,
            // haben wir einen Widerspruch. Die ViewModel-Logik sollte EMPTY setzen.
            if (viewModel.status.value == NotamApiStatus.DONE && notamsList.isNullOrEmpty()) {
                // UI wird dann durch den Status-Observer geregelt.
                Log.w("NotamFragment", "Status ist DONE, aber notamsList ist leer. ViewModel sollte EMPTY setzen.")
            } else if (viewModel.status.value == NotamApiStatus.DONE && !notamsList.isNullOrEmpty()) {
                // Alles gut, Daten da.
                binding.notamRecyclerView.visibility = View.VISIBLE
                binding.statusTextView.visibility = View.GONE // Sicherstellen, dass keine alte Nachricht angezeigt wird
            }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            Log.d("NotamFragment", "Fehlermeldung aktualisiert: '$message'")
            // The text is written only if status is already ERROR or EMPTY when the message
            // arrives. An earlier message hides the view, and later the status observer shows
            // whatever text the view already held.
            if (message != null && (viewModel.status.value == NotamApiStatus.ERROR || viewModel.status.value == NotamApiStatus.EMPTY)) {
                binding.statusTextView.text = message
                binding.statusTextView.visibility = View.VISIBLE
            } else if (viewModel.status.value != NotamApiStatus.ERROR && viewModel.status.value != NotamApiStatus.EMPTY) {
                // Wenn der Status nicht Fehler/Leer ist, die Nachricht ausblenden.
                binding.statusTextView.visibility = View.GONE
            }
            // Wenn message null ist, wird alles vom Status-Observer geregelt.
        }
    }

    private fun hideKeyboard() {
        // A null activity makes both imm and currentView null, so the hide call is skipped.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        val currentView = activity?.currentFocus
        if (currentView != null) {
            imm?.hideSoftInputFromWindow(currentView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } else {
            // With no focused view, the root's window token is used with flags 0.
            imm?.hideSoftInputFromWindow(binding.root.windowToken, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This must run before _binding is cleared, because the binding getter throws once it is
        // null.
        binding.notamRecyclerView.adapter = null // Entfernt den Adapter explizit
        _binding = null
        Log.d("NotamFragment", "onDestroyView aufgerufen und Binding genullt.")
    }
}
