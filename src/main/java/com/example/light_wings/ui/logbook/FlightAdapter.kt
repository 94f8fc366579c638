/*
 * Shows Flight records in a RecyclerView, one row per flight inflated from item_flight. Because
 * this is a ListAdapter, callers hand over whole new lists and FlightDiffCallback works out which
 * rows changed. Each row fills its text views from the flight, mostly through formatted string
 * resources. A long press on a row only passes that flight's id to the onDeleteClick callback
 * given to the constructor; the adapter removes nothing itself.
 */
package com.example.light_wings.ui.logbook

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.example.light_wings.R
import com.example.light_wings.data.local.Flight

class FlightAdapter(
    private val onDeleteClick: (Int) -> Unit
) : ListAdapter<Flight, FlightAdapter.FlightViewHolder>(FlightDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlightViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_flight, parent, false)
        // Every holder gets the same callback, so all rows report deletes to one place.
        return FlightViewHolder(view, onDeleteClick)
    }

    override fun onBindViewHolder(holder: FlightViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class FlightViewHolder(
        view: View,
        private val onDeleteClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private val dateText: TextView = view.findViewById(R.id.dateTextView)
        private val routeText: TextView = view.findViewById(R.id.routeTextView)
        private val registrationText: TextView = view.findViewById(R.id.registrationTextView)
        private val landingsText: TextView = view.findViewById(R.id.landingsTextView)
        private val timesText: TextView = view.findViewById(R.id.timesTextView)
        private val hobbsText: TextView = view.findViewById(R.id.hobbsTextView)
        private val blockTimeText: TextView = view.findViewById(R.id.blockTimeTextView)

        /**
         * A recycled holder is bound again for each new flight, so the long-press listener is
         * replaced each time and always carries the current flight's id.
         */
        fun bind(flight: Flight) {
            val context = itemView.context
            dateText.text = flight.date
            registrationText.text = flight.aircraftRegistration
            routeText.text =
                context.getString(R.string.route_format, flight.startICAO, flight.destinationICAO)
            landingsText.text = context.getString(R.string.label_landungen, flight.landings)
            timesText.text = context.getString(
                R.string.times_utc_format,
                flight.startTime.replace(" UTC", ""),
                flight.landingTime.replace(" UTC", "")
            )
            hobbsText.text =
                context.getString(R.string.label_hobbs_range, flight.startHobbs, flight.endHobbs)
            blockTimeText.text = flight.blockTime

            // A long press asks for this flight to be deleted
            itemView.setOnLongClickListener {
                onDeleteClick(flight.id)
                // Returning true marks the long press as handled.
                true
            }
        }
    }

    class FlightDiffCallback : DiffUtil.ItemCallback<Flight>() {
        /**
         * Two items are treated as the same row when their ids match, even if other fields differ.
         */
        override fun areItemsTheSame(oldItem: Flight, newItem: Flight): Boolean = oldItem.id == newItem.id
        /**
         * A matched row is redrawn only when equals reports a difference.
         */
        override fun areContentsTheSame(oldItem: Flight, newItem: Flight): Boolean = oldItem == newItem
    }
}
