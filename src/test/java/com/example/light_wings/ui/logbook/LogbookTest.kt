/*
 * Robolectric tests for the logbook screen: listing stored flights newest first, deleting one or
 * all, and exporting as CSV through a file provider. `openLogbook` opens the screen from the
 * drawer, takes the repository from the fragment's view model by reflection, and inserts the given
 * flights into the app's database. Because the list is a RecyclerView, `waitFor` measures and lays
 * it out on every poll so that rows exist as child views. Tests then read row texts, use the
 * toolbar menu and confirmation dialogs, and check the started share intent and the exported file.
 */
package com.example.light_wings.ui.logbook

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.example.light_wings.MainActivity
import com.example.light_wings.R
import com.example.light_wings.data.local.Flight
import com.example.light_wings.data.repository.FlightRepository
import com.example.light_wings.idleUntil
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LogbookTest {

    /**
     * Built when the test instance is created, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private lateinit var fragment: LogbookFragment
    private lateinit var repository: FlightRepository

    /**
     * The newer flight starts where the older one ended, so the list order is set by date alone.
     */
    private val older = Flight(date = "10.03.2026", startTime = "14:30 UTC", landingTime = "16:26 UTC",
        blockTime = "01:56", landings = 3, startICAO = "EDVK", destinationICAO = "EDFM",
        startHobbs = "1200.5", endHobbs = "1202.4", aircraftRegistration = "D-MPWG")
    private val newer = Flight(date = "11.03.2026", startTime = "09:05 UTC", landingTime = "10:00 UTC",
        blockTime = "00:55", landings = 1, startICAO = "EDFM", destinationICAO = "EDVK",
        startHobbs = "1202.4", endHobbs = "1203.3", aircraftRegistration = "D-MABC")

    /** Opens "Flugbuch" from the drawer and stores [flights] in the app's own database, oldest first. */
    private fun openLogbook(vararg flights: Flight) {
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_logbook, 0)
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        // The fragment shown by the navigation host, which must be the logbook after the drawer
        // action.
        fragment = host.childFragmentManager.primaryNavigationFragment as LogbookFragment
        val viewModel = ViewModelProvider(fragment)[LogbookViewModel::class.java]
        // The view model's private repository field is read by reflection so the test writes to
        // the same database the screen observes.
        repository = LogbookViewModel::class.java.getDeclaredField("flightRepository")
            .apply { isAccessible = true }.get(viewModel) as FlightRepository
        runBlocking { flights.forEach { repository.insertFlight(it) } }
        // Both the shown rows and the view model's list must reach the inserted count before the
        // test asserts.
        waitFor { rows().size == flights.size && viewModel.flights.value?.size == flights.size }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Without a measure and layout pass the RecyclerView creates no child rows, so `rows()` would
     * stay empty.
     */
    private fun waitFor(condition: () -> Boolean) = idleUntil {
        list().run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        condition()
    }

    private fun list() = fragment.requireView().findViewById<RecyclerView>(R.id.logbookRecyclerView)
    private fun emptyView() = fragment.requireView().findViewById<View>(R.id.emptyView)

    /** The texts of each shown row, top to bottom. */
    private fun rows(): List<List<String>> = if (list().visibility != View.VISIBLE) emptyList() else
        (0 until list().childCount).map { i ->
            val row = list().getChildAt(i)
            // Seven texts per row, in the order of the list in each assertion.
            listOf(R.id.dateTextView, R.id.registrationTextView, R.id.routeTextView, R.id.landingsTextView,
                R.id.timesTextView, R.id.hobbsTextView, R.id.blockTimeTextView)
                .map { row.findViewById<TextView>(it).text.toString() }
        }

    /**
     * The toolbar menu is used only after idling, so the fragment's menu items are present.
     */
    private fun menu(itemId: Int) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        idle()
        assertTrue(toolbar.menu.performIdentifierAction(itemId, 0))
        idle()
    }

    /** The latest framework dialog, after checking its title. */
    private fun dialog(title: String): AlertDialog {
        idle()
        // The latest framework alert dialog; its title shows which confirmation was opened.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(title, shadowOf(dialog).title)
        return dialog
    }

    @Test
    fun storedFlightsShowNewestFirst() {
        openLogbook(older, newer)
        assertEquals(View.GONE, emptyView().visibility)
        // Each row shows route as start → destination, times without a repeated UTC, and Hobbs as
        // start – end.
        assertEquals(listOf(
            listOf("11.03.2026", "D-MABC", "EDFM → EDVK", "Landungen: 1", "09:05 – 10:00 UTC", "Hobbs: 1202.4 – 1203.3", "00:55"),
            listOf("10.03.2026", "D-MPWG", "EDVK → EDFM", "Landungen: 3", "14:30 – 16:26 UTC", "Hobbs: 1200.5 – 1202.4", "01:56")
        ), rows())
    }

    @Test
    fun longPressDeletesThatFlightOnlyAfterConfirmation() {
        openLogbook(older, newer)
        // Row 0 is the newer flight; cancelling leaves both rows.
        list().getChildAt(0).performLongClick()
        dialog("Eintrag löschen").getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        list().getChildAt(1).performLongClick()
        // Confirming on row 1 deletes the older flight, leaving only the newer one.
        dialog("Eintrag löschen").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { rows().size == 1 }
        assertEquals("11.03.2026", rows()[0][0])
    }

    @Test
    fun deleteAllFromTheMenuEmptiesTheLogbook() {
        openLogbook(older, newer)
        // Deleting all shows the empty view and hides the list.
        menu(R.id.action_delete_all)
        dialog("Alle löschen").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { emptyView().visibility == View.VISIBLE }
        assertEquals(View.GONE, list().visibility)

        // A new insert shows the list again and hides the empty view.
        runBlocking { repository.insertFlight(older) }
        waitFor { rows().size == 1 }
        assertEquals(View.GONE, emptyView().visibility)
    }

    @Test
    fun exportSharesTheCsvThroughTheFileProvider() {
        openLogbook(older, newer)
        menu(R.id.action_export)
        // The export starts a chooser that wraps the actual send intent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/csv", send.type)
        // The receiving app is given read access to the shared URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals("com.example.light_wings.fileprovider", uri.authority)
        val name = uri.lastPathSegment!!
        // The file name is "Logbuch_" plus digits with a .csv extension.
        assertTrue(name, name.matches(Regex("Logbuch_\\d+\\.csv")))
        val file = File(activity.cacheDir, name)
        // The provider's paths map the URI back to the file in the cache dir.
        activity.contentResolver.query(uri, null, null, null, null)!!.use {
            // The provider resolves the URI to the cached file and reports its name and size.
            assertTrue(it.moveToFirst())
            assertEquals(name, it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            assertEquals(file.length(), it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
        // Header then rows newest first, with " UTC" dropped from the times.
        val csv = file.readText()
        assertEquals(
            "Datum,Kennung,Von,Nach,Startzeit (UTC),Landezeit (UTC),Blockzeit,Landungen,Hobbs Start,Hobbs Ende\n" +
                "11.03.2026,D-MABC,EDFM,EDVK,09:05,10:00,00:55,1,1202.4,1203.3\n" +
                "10.03.2026,D-MPWG,EDVK,EDFM,14:30,16:26,01:56,3,1200.5,1202.4\n", csv)
    }

    @Test
    fun emptyLogbookShowsTheEmptyViewAndExportsNothing() {
        // With no flights the empty view is shown at once.
        openLogbook()
        assertEquals(View.VISIBLE, emptyView().visibility)
        assertEquals(View.GONE, list().visibility)
        menu(R.id.action_export)
        // Exporting an empty logbook only shows a toast and starts no activity.
        assertEquals("Keine Daten zum Exportieren vorhanden", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
