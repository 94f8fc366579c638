/*
 * Robolectric tests of the NOTAM screen against a local FaaNotamStandIn serving the GeoJSON file
 * in data. Most tests start it with serve, point the app at its port through the
 * light_wings.faa_base_url system property, open the screen from the navigation drawer, tap a
 * button and read the result back with rows and status. tap waits until the screen's
 * NotamViewModel has left LOADING and the adapter shows the model's list. One test drives
 * NotamViewModel directly on fake services to see which of two overlapping answers it keeps.
 */
package com.example.light_wings.ui.notam

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.example.light_wings.MainActivity
import com.example.light_wings.R
import com.example.light_wings.data.network.AuthApiService
import com.example.light_wings.data.network.FaaApiService
import com.example.light_wings.data.network.TokenResponse
import com.example.light_wings.data.repository.NotamRepository
import com.example.light_wings.idleUntil
import com.example.light_wings.stubs.FaaNotamStandIn
import com.google.android.material.navigation.NavigationView
import java.nio.file.Paths
import java.util.TimeZone
import kotlinx.coroutines.CompletableDeferred
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class NotamTest {

    private val data = Paths.get("src/test/resources/notam-test.geojson")
    /**
     * Saved before setUp changes the JVM-wide default zone, and restored in tearDown so later
     * tests get it back.
     */
    private val zone = TimeZone.getDefault()
    /**
     * Stays null in the test that starts no server; serve replaces it, so tearDown stops only the
     * latest one.
     */
    private var standIn: FaaNotamStandIn? = null
    private lateinit var screen: Fragment

    private val edvk1 = "A0001/26|EDVK|RWY 09/27 CLSD.|Gültig: 04.05.26 06:00Z bis 08.05.26 16:00Z"
    private val edvk2 = "EDVK-A0002-26|EDVK|PAPI RWY 27 U/S.|Gültig: 20.04.26 08:00Z bis PERM"

    @Before
    fun setUp() {
        // A device in Germany: the times shown must still be UTC, as their 'Z' says.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
    }

    @After
    fun tearDown() {
        standIn?.stop()
        System.clearProperty("light_wings.faa_base_url")
        TimeZone.setDefault(zone)
    }

    private fun serve(port: Int = 0, secret: String = "YOUR_API_CLIENT_SECRET"): Int {
        standIn = FaaNotamStandIn.start(port, "YOUR_API_CLIENT_ID", secret, data)
        return standIn!!.port()
    }

    private fun openScreen(port: Int) {
        System.setProperty("light_wings.faa_base_url", "http://127.0.0.1:$port/")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_notam, 0)
        // Runs the main-looper work left by the menu action, so the NOTAM fragment exists before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        screen = host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun <T : View> view(id: Int): T = screen.requireView().findViewById(id)

    /** Taps the button and idles the main looper until the answer is shown. */
    private fun tap(button: Int, icao: String? = null) {
        // With no code given, the field keeps its text, so a later tap repeats the last search.
        icao?.let { view<EditText>(R.id.icaoEditText).setText(it) }
        view<Button>(button).performClick()
        val model = ViewModelProvider(screen)[NotamViewModel::class.java]
        val list = view<RecyclerView>(R.id.notamRecyclerView)
        idleUntil("the answer", 10_000) {
            val adapter = list.adapter as NotamAdapter
            // Status alone is not enough, since the adapter may take a submitted list later. A
            // null list counts as empty, so after a failed search this waits for an empty adapter.
            model.status.value != NotamApiStatus.LOADING && adapter.currentList == (model.notams.value ?: emptyList<NotamItem>())
        }
    }

    /** The shown rows, each the texts of its visible fields joined by '|'. */
    private fun rows(): List<String> {
        val list = view<RecyclerView>(R.id.notamRecyclerView)
        if (list.visibility != View.VISIBLE) return emptyList()
        val adapter = list.adapter as NotamAdapter
        // Binds a fresh holder per position instead of reading laid-out children, so every item
        // counts. Hidden fields are left out, so a row can have fewer than four parts.
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }
            ((holder.itemView as ViewGroup).getChildAt(0) as ViewGroup).children
                .filter { it.visibility == View.VISIBLE }.joinToString("|") { (it as TextView).text }
        }
    }

    private fun status(): String? =
        view<TextView>(R.id.statusTextView).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun typedIcaoCodeShowsItsNotams() {
        openScreen(serve())
        tap(R.id.fetchNotamButton, "edvk")
        assertEquals(listOf(edvk1, edvk2), rows())
        assertEquals(null, status())
    }

    @Test
    fun radiusButtonShowsNotamsWithin30NmOfEdvkWithFallbacks() {
        openScreen(serve())
        // The typed code is dropped: the button clears the field, and the rows come from the
        // radius search.
        tap(R.id.fetchEdvkRadiusButton, "EDDF")
        assertEquals("", view<EditText>(R.id.icaoEditText).text.toString())
        // No number: the id; neither: Unbekannt; empty ICAO hidden; empty end PERM, unreadable end Unbekannt.
        assertEquals(listOf(edvk1, edvk2, "Unbekannt|CRANE 280FT AGL.|Gültig: 27.04.26 05:00Z bis Unbekannt"), rows())
    }

    @Test
    fun blankWrongLengthAndUnknownCodesShowTheirMessages() {
        openScreen(serve())
        // The blank case shows as the field's error, not in the status view; two characters fail
        // the 3-4 length check.
        tap(R.id.fetchNotamButton, "  ")
        assertEquals("ICAO-Code erforderlich", view<EditText>(R.id.icaoEditText).error)
        tap(R.id.fetchNotamButton, "ED")
        assertEquals("Bitte gib einen gültigen ICAO-Code ein (3-4 Zeichen).", status())
        tap(R.id.fetchNotamButton, "EDDH")
        assertEquals("Keine NOTAMs für 'ICAO: EDDH' gefunden.", status())
        assertEquals(emptyList<String>(), rows())
    }

    @Test
    fun cachedTokenIsRenewedOnceAndServerFailuresShow() {
        val port = serve()
        openScreen(port)
        tap(R.id.fetchNotamButton, "EDVK")
        standIn!!.stop()
        // The server is down, so the connection fails and the network message is shown, not an
        // HTTP error.
        tap(R.id.fetchNotamButton)
        assertEquals("Netzwerkproblem. Bitte Internetverbindung prüfen.", status())
        // A new server knows nothing of the cached token: 401, a new token, the search again.
        serve(port)
        tap(R.id.fetchNotamButton)
        assertEquals(listOf(edvk1, edvk2), rows())
        // The server now refuses the credentials: the search's own 401 is shown.
        standIn!!.stop()
        // The app's secret no longer matches, so the token renewal after the search's 401 fails
        // too.
        serve(port, "ROTATED")
        tap(R.id.fetchNotamButton)
        assertEquals("Fehler bei Abfrage: 401 (Unauthorized)", status())
        assertEquals(emptyList<String>(), rows())
    }

    @Test
    fun anOlderQueryAnsweringLateDoesNotReplaceTheNewerOne() {
        val found = { id: String -> Response.success(NotamResponse(NotamDataWrapper(listOf(NotamItem(id, null))))) }
        // Holds back the radius answer, so it arrives after the ICAO answer although it was asked
        // first.
        val slow = CompletableDeferred<Response<NotamResponse>>()
        val api = object : FaaApiService {
            override suspend fun getNotamsByIcao(authorization: String, responseFormat: String, location: String) = found(location)
            override suspend fun getNotamsByRadius(authorization: String, responseFormat: String, latitude: Double, longitude: Double, radius: String) = slow.await()
        }
        val auth = object : AuthApiService {
            override suspend fun getAccessToken(basicAuth: String, grantType: String) = Response.success(TokenResponse("t", "Bearer", 1800, ""))
        }
        val model = NotamViewModel(NotamRepository(api, auth))
        model.fetchNotamsForEdvkRadius()
        model.fetchNotamsByIcao("EDDF")
        shadowOf(Looper.getMainLooper()).idle()
        slow.complete(found("EDVK radius"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("EDDF"), model.notams.value!!.map { it.id })
        assertEquals(NotamApiStatus.DONE, model.status.value)
    }

    @Test
    fun refusedTokenShowsError() {
        openScreen(serve(secret = "OTHER"))
        tap(R.id.fetchEdvkRadiusButton)
        // With no cached token, the token request fails first, and its 401 carries another reason
        // text than the search's 401 in the token test.
        assertEquals("Fehler bei Abfrage: 401 (Response.error())", status())
    }
}
