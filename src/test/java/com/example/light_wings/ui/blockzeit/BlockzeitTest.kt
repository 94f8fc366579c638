/*
 * Robolectric tests for the block-time screen of the main activity: entering Hobbs counter
 * readings, computing block time, saving a flight to the logbook and restoring the screen from
 * DataStore. Each test starts from a cleared DataStore and an activity opened on the block-time
 * screen. `restart` destroys the activity and builds a new one, so values that appear afterwards
 * must have come back from DataStore through a new view model. The helpers type into and read
 * views by id and read stored string preferences. `settle` gives background coroutines time where
 * no specific text can be waited for.
 */
package com.example.light_wings.ui.blockzeit

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.recyclerview.widget.RecyclerView
import com.example.light_wings.MainActivity
import com.example.light_wings.R
import com.example.light_wings.idleUntil
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BlockzeitTest {

    /**
     * Read on every use so it never holds an application from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Null only before the first `restart`; replaced by each later one.
     */
    private var screen: ActivityController<MainActivity>? = null
    private val activity get() = screen!!.get()

    @Before
    fun start() {
        // A cleared store makes each test begin with default screen values.
        runBlocking { app.dataStore.edit { it.clear() } }
        restart()
        // The default registration appearing marks the screen as loaded.
        idleUntil { text(R.id.registrationAutoCompleteTextView) == "D-MPWG" }
    }

    @Test
    fun savedFlightReachesTheLogbookAndTheScreenComesBack() {
        type(R.id.startIcaoEditText, "EDVK"); type(R.id.destIcaoEditText, "EDFE")
        type(R.id.registrationAutoCompleteTextView, "D-MKEC")
        type(R.id.startCounterEditText, "123.4"); type(R.id.endCounterEditText, "125.9")
        // Instants from before and after the click bound the minute in which the times were
        // computed.
        val before = Instant.now()
        click(R.id.okayButton)
        idleUntil { text(R.id.elapsedTimeTextView) == "02:30" }
        val after = Instant.now()
        val utc = DateTimeFormatter.ofPattern("HH:mm 'UTC'").withZone(ZoneOffset.UTC)
        val day = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val shown = listOf(R.id.startTimeTextView, R.id.landingTimeTextView, R.id.dateTextView).map(::text)
        // 125.9 − 123.4 = 2.5 h = 9000 s, so the start time is the landing time minus 9000 s;
        // either bound may match if a minute boundary passes during the click.
        assertTrue(shown[0] in setOf(before, after).map { utc.format(it.minusSeconds(9000)) })
        assertTrue(shown[1] in setOf(before, after).map { utc.format(it) })
        assertTrue(shown[2] in setOf(before, after).map { day.format(Date.from(it.minusSeconds(9000))) })

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the save dialog writes the fields to DataStore, which finishes
        // asynchronously.
        idleUntil { stored("dest_icao") == "EDFE" }
        assertEquals("D-MKEC", stored("aircraft_registration"))

        open(R.id.nav_logbook)
        val list = activity.findViewById<RecyclerView>(R.id.logbookRecyclerView)
        // The saved flight shows up as the only logbook row.
        idleUntil { list.childCount == 1 }
        val row = list.getChildAt(0)
        val rowText = { id: Int -> row.findViewById<TextView>(id).text.toString() }
        assertEquals(shown[2], rowText(R.id.dateTextView))
        assertEquals("D-MKEC", rowText(R.id.registrationTextView))
        assertEquals("EDVK → EDFE", rowText(R.id.routeTextView))
        assertEquals("Landungen: 1", rowText(R.id.landingsTextView))
        assertEquals("${shown[0].removeSuffix(" UTC")} – ${shown[1]}", rowText(R.id.timesTextView))
        assertEquals("Hobbs: 123.4 – 125.9", rowText(R.id.hobbsTextView))
        assertEquals("02:30", rowText(R.id.blockTimeTextView))

        // A new fragment and view model read everything back from DataStore, the landings too.
        runBlocking { app.dataStore.edit { it[intPreferencesKey("landings_count_blockzeit")] = 2 } }
        // Synchronized because the collector may append on a DataStore thread while the test
        // thread reads.
        val counts = Collections.synchronizedList(mutableListOf<Int?>())
        // Unconfined runs the collector at once, so it records the stored count of 2 and every
        // later emission of that key.
        val watch = CoroutineScope(Dispatchers.Unconfined).launch {
            app.dataStore.data.collect { counts += it[intPreferencesKey("landings_count_blockzeit")] }
        }
        // The restart discards the old view model, so everything checked below comes from
        // DataStore.
        restart()
        idleUntil { text(R.id.destIcaoEditText) == "EDFE" }
        // Lets any late write by the new view model reach the collector before it is cancelled.
        settle()
        watch.cancel()
        // The new view model wrote no 0 over the stored count before it had read it.
        assertEquals(listOf(2), counts.distinct())
        // Destination is checked by the wait above; every other field and the computed times must
        // match the values before the restart.
        assertEquals(listOf("EDVK", "D-MKEC", "123.4", "125.9", "02:30") + shown + "Landungen: 2",
            listOf(R.id.startIcaoEditText, R.id.registrationAutoCompleteTextView, R.id.startCounterEditText,
                R.id.endCounterEditText, R.id.elapsedTimeTextView, R.id.startTimeTextView,
                R.id.landingTimeTextView, R.id.dateTextView, R.id.landingsCountTextView).map(::text))
    }

    @Test
    fun invalidReadingsOnlyShowTheirToastAndBlockTimeIsRoundedToMinutes() {
        // Start readings paired with the toast each should cause; the end is always 10.0, so an
        // equal start counts as end before start.
        val cases = listOf(
            "" to R.string.error_empty_inputs, "abc" to R.string.error_invalid_numeric,
            "-1" to R.string.error_negative_values, "10.0" to R.string.error_end_before_start
        )
        for ((start, error) in cases) {
            type(R.id.startCounterEditText, start); type(R.id.endCounterEditText, "10.0")
            click(R.id.okayButton)
            settle()
            assertEquals(app.getString(error), ShadowToast.getTextOfLatestToast())
            // A failed check leaves the elapsed time, the start time, the dialogs and the store
            // untouched.
            assertEquals("00:00", text(R.id.elapsedTimeTextView))
            assertEquals("", text(R.id.startTimeTextView))
            assertNull(ShadowDialog.getLatestDialog())
            assertNull(stored("start_counter"))
        }
        // 11.25 − 10.0 = 1.25 h gives 01:15; 1.995 h = 119.7 min rounds to 02:00; 3309.2 − 3307.9
        // comes out just under 1.3 h and still rounds to 01:18.
        val rounded = listOf(listOf("10.0", "11.25", "01:15"), listOf("200.0", "201.995", "02:00"),
            listOf("3307.9", "3309.2", "01:18"))
        for ((start, end, shown) in rounded) {
            type(R.id.startCounterEditText, start); type(R.id.endCounterEditText, end)
            click(R.id.okayButton)
            idleUntil { text(R.id.elapsedTimeTextView) == shown }
        }
        // 1.2999… h is stored in whole seconds and read back by a new view model.
        restart()
        // The restored end reading shows that the last calculation was loaded back by the new view
        // model.
        idleUntil { text(R.id.endCounterEditText) == "3309.2" }
        assertEquals("01:18", text(R.id.elapsedTimeTextView))
    }

    @Test
    fun swapMovesEndToStartClearsTimesAndSavingNeedsACalculation() {
        // With an empty end reading, swap moves the empty end to start, leaving both fields empty.
        type(R.id.startCounterEditText, "123.4"); type(R.id.endCounterEditText, "")
        click(R.id.swapaddButton)
        idleUntil { text(R.id.startCounterEditText) == "" }
        assertEquals("", text(R.id.endCounterEditText))

        // A non-numeric end reading blocks the swap and leaves both fields as typed.
        type(R.id.startCounterEditText, "123.4"); type(R.id.endCounterEditText, "abc")
        click(R.id.swapaddButton)
        settle()
        assertEquals(app.getString(R.string.error_invalid_numeric_end_counter_swap), ShadowToast.getTextOfLatestToast())
        assertEquals("123.4", text(R.id.startCounterEditText))
        assertEquals("abc", text(R.id.endCounterEditText))

        type(R.id.endCounterEditText, "125.9")
        click(R.id.okayButton)
        idleUntil { text(R.id.elapsedTimeTextView) == "02:30" }
        // The save dialog of that calculation is still open when the swap clears the times.
        click(R.id.swapaddButton)
        // After a valid calculation, swap moves 125.9 to start and sets end to start plus 1.0.
        idleUntil { text(R.id.startCounterEditText) == "125.9" }
        assertEquals("126.9", text(R.id.endCounterEditText))
        assertEquals(listOf("", "", "", ""), listOf(R.id.elapsedTimeTextView, R.id.startTimeTextView,
            R.id.landingTimeTextView, R.id.dateTextView).map(::text))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The confirmation from the older dialog finds no calculated flight, so it saves nothing
        // and shows the no-data toast.
        settle()
        assertTrue(ShadowToast.showedToast(app.getString(R.string.error_no_flight_data_to_save)))
    }

    @Test
    fun registrationOffersTheFiveAndKeepsAndStoresFreeText() {
        val field = activity.findViewById<MaterialAutoCompleteTextView>(R.id.registrationAutoCompleteTextView)
        click(R.id.registrationAutoCompleteTextView)
        assertTrue(field.isPopupShowing)
        // The dropdown offers exactly these five registrations in this order.
        assertEquals(listOf("D-MPWG", "D-MKEC", "D-MAGS", "D-MOAD", "D-MCGD"),
            (0 until field.adapter.count).map { field.adapter.getItem(it) })
        type(R.id.registrationAutoCompleteTextView, "D-EXYZ")
        // Free text is written to DataStore without picking a dropdown entry.
        idleUntil { stored("aircraft_registration") == "D-EXYZ" }
        assertEquals("D-EXYZ", text(R.id.registrationAutoCompleteTextView))
    }

    /** Closes the activity and opens the block-time screen of a new one, with a new view model. */
    private fun restart() {
        // Each lifecycle call runs only if an activity exists, so the first call simply creates
        // one.
        screen?.pause()?.stop()?.destroy()
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        open(R.id.nav_blockzeit)
    }

    private fun open(item: Int) {
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun type(id: Int, value: String) = activity.findViewById<TextView>(id).setText(value)

    /**
     * Fails the test if the view has no click listener.
     */
    private fun click(id: Int) = assertTrue(activity.findViewById<TextView>(id).performClick())

    /**
     * Reads the current stored string for the key, or null when it was never written.
     */
    private fun stored(key: String) = runBlocking { app.dataStore.data.first()[stringPreferencesKey(key)] }

    /**
     * Ten rounds of main-looper idling with 20 ms sleeps in between let background DataStore work
     * post its results.
     */
    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
}
