/*
 * Shows a list of NOTAM items in a RecyclerView, filling each row from the nested
 * properties.coreNOTAMData.notam object of the item. ListAdapter compares submitted lists with
 * DiffCallback, matching rows by NOTAM id and redrawing them when the items are unequal.
 * onBindViewHolder passes each item to NotamViewHolder.bind and connects a row click to the
 * constructor callback. bind fills in an identifier, a location, the text and a validity range.
 * formatEffectiveDates builds that range by having parseAndFormatApiDate rewrite two UTC timestamp
 * strings into a day.month.year pattern.
 */
package com.example.light_wings.ui.notam

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.example.light_wings.databinding.ItemNotamBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// Adapter for the RecyclerView to display NOTAM items.
class NotamAdapter(
    private val onItemClicked: (NotamItem) -> Unit // Callback for clicking on the whole item
) : ListAdapter<NotamItem, NotamAdapter.NotamViewHolder>(DiffCallback) {

    companion object DiffCallback : DiffUtil.ItemCallback<NotamItem>() {
        /**
         * The nested ids are compared through safe calls, so two items whose id chain is null at
         * any point count as the same item.
         */
        override fun areItemsTheSame(oldItem: NotamItem, newItem: NotamItem): Boolean {
            // Unique ID of the object to distinguish identical NOTAMs
            return oldItem.properties?.coreNOTAMData?.notam?.id == newItem.properties?.coreNOTAMData?.notam?.id
        }

        override fun areContentsTheSame(oldItem: NotamItem, newItem: NotamItem): Boolean {
            // This relies on NotamItem's equals, and a row is rebound only when it returns false.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotamViewHolder {
        val binding = ItemNotamBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NotamViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NotamViewHolder, position: Int) {
        val notam = getItem(position)
        holder.bind(notam)
        // The listener is replaced on every bind, so a recycled row reports the item it now shows
        // rather than an earlier one.
        holder.itemView.setOnClickListener { onItemClicked(notam) }
    }

    // @Keep annotation protects this ViewHolder class.
    @Keep
    class NotamViewHolder(private val binding: ItemNotamBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(notamFeatureItem: NotamItem) {
            val notamDetails = notamFeatureItem.properties?.coreNOTAMData?.notam

            // When the nested details are missing, the row shows fixed placeholder texts and the
            // rest of bind is skipped.
            if (notamDetails == null) {
                binding.notamNumberTextView.text = "Datenstrukturfehler"
                binding.icaoLocationTextView.text = "N/A"
                binding.notamTextTextView.text = "Details nicht verfügbar"
                binding.notamEffectiveDateTextView.text = "Gültigkeit nicht verfügbar"
                Log.e("NotamAdapter", "NotamDetails object is null for item: $notamFeatureItem")
                return
            }

            // Set NOTAM Number (Designator)
            binding.notamNumberTextView.text = extractNotamIdentifier(notamDetails)

            // Set text location (ICAO code), if available
            if (notamDetails.icaoLocation?.isNotEmpty() == true) {
                binding.icaoLocationTextView.text = notamDetails.icaoLocation
                // Visibility is set in both branches because holders are reused, and a row hidden
                // for an earlier item would otherwise stay hidden.
                binding.icaoLocationTextView.visibility = View.VISIBLE
            } else {
                binding.icaoLocationTextView.visibility = View.GONE
            }

            // Set NOTAM Text
            binding.notamTextTextView.text = notamDetails.text ?: "Text nicht verfügbar"

            // Effektives Datum
            binding.notamEffectiveDateTextView.text = formatEffectiveDates(notamDetails)
        }

        /**
         * Returns number if it is non-empty, otherwise id if it is non-empty, otherwise the
         * literal fallback; empty strings are treated the same as null.
         */
        private fun extractNotamIdentifier(notamDetails: NotamDetails): String {
            // Primary: The API's full NOTAM number from the 'number' field
            val apiFullNumber = notamDetails.number
            Log.d("NotamAdapter", "API's full NOTAM number from 'number' field: $apiFullNumber")
            if (!apiFullNumber.isNullOrEmpty()) {
                return apiFullNumber
            }

            // If primary fails: Try the 'id' field of the NOTAM object
            val objectId = notamDetails.id
            if (!objectId.isNullOrEmpty()) {
                Log.d("NotamAdapter", "Fallback to NOTAM object id: $objectId")
                return objectId
            }

            Log.d("NotamAdapter", "All fallbacks for NOTAM identifier failed, returning Unbekannt")
            return "Unbekannt" // Ultimate fallback
        }

        private fun formatEffectiveDates(notamDetails: NotamDetails): String {
            val startString = notamDetails.effectiveStart
            val endString = notamDetails.effectiveEnd

            val formattedStart = parseAndFormatApiDate(startString) ?: "Unbekannt"
            // The elvis covers the whole if, so a null or empty end gives PERM, while a non-empty
            // end that cannot be parsed gives Unbekannt.
            val formattedEnd = parseAndFormatApiDate(endString) ?: if (endString.isNullOrEmpty()) "PERM" else "Unbekannt" // Handle null or empty end date as PERM

            return "Gültig: $formattedStart bis $formattedEnd"
        }

        private fun parseAndFormatApiDate(apiDateString: String?): String? {
            // Returning null here lets each caller pick its own fallback text.
            if (apiDateString.isNullOrEmpty()) return null
            return try {
                // Support for formats with and without milliseconds
                val inputFormat1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                val inputFormat2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                val outputFormat = SimpleDateFormat("dd.MM.yy HH:mm'Z'", Locale.GERMAN).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }

                // A string without milliseconds fails the first pattern and is then tried with the
                // second; if both fail, the result is null rather than the raw string.
                val date: Date? = try {
                    inputFormat1.parse(apiDateString)
                } catch (e: Exception) {
                    try {
                        inputFormat2.parse(apiDateString)
                    } catch (e2: Exception) {
                        Log.e("NotamAdapter", "Error parsing date with both formats: $apiDateString", e2)
                        null
                    }
                }
                date?.let { outputFormat.format(it) }
            } catch (e: Exception) {
                Log.e("NotamAdapter", "General error parsing date: $apiDateString", e)
                // Fall back to the raw API string
                apiDateString
            }
        }
    }
}
