/*
 * Runs the real MainActivity under Robolectric and checks the drawer screens, toolbar, contact
 * buttons and web pages. Each test reaches a screen through open, which fires a drawer item and
 * drains the main looper. shown then gives the fragment the NavHostFragment displays, whose class,
 * lifecycle and loaded URL the tests check.
 */
package com.example.light_wings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainWindowTest {

    /**
     * JUnit creates a new instance of the class for each test method, so these initializers build
     * a fresh activity each time. setup() takes it through create, start, resume and visible.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
    private val host = activity.supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment

    /**
     * performIdentifierAction runs the NavigationView's item handling as a tap would. The idle
     * afterward runs the posted navigation work, so later assertions see the new screen.
     */
    private fun open(item: Int) {
        menu.performIdentifierAction(item, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The NavHostFragment makes the current destination the primary navigation fragment of its
     * child manager. The !! fails the test if none is set.
     */
    private fun shown() = host.childFragmentManager.primaryNavigationFragment!!

    @Test
    fun eachDrawerItemOpensItsScreen() {
        val navController = activity.findNavController(R.id.nav_host_fragment_content_main)
        val screens = mapOf(
            R.id.nav_gallery to "ui.gallery.GalleryFragment",
            R.id.nav_slideshow to "ui.slideshow.SlideshowFragment",
            R.id.nav_weather to "ui.weather.WeatherFragment",
            R.id.nav_metar to "ui.metar.MetarFragment",
            R.id.nav_wetterradar to "ui.wetterradar.WetterradarFragment",
            R.id.nav_blockzeit to "ui.blockzeit.BlockzeitFragment",
            R.id.nav_notam to "ui.notam.NotamFragment",
            R.id.nav_safesky to "ui.safesky.SafeskyFragment",
            R.id.nav_logbook to "ui.logbook.LogbookFragment",
            R.id.nav_homecoming to "ui.homecoming.HomecomingFragment",
            R.id.nav_home to "ui.home.HomeFragment"
        )
        // mapOf keeps insertion order, so the loop visits home last and also checks that it can
        // return to the start screen from another one.
        assertEquals(R.id.nav_home, navController.currentDestination?.id)
        for ((item, fragment) in screens) {
            open(item)
            assertEquals(item, navController.currentDestination?.id)
            assertEquals("com.example.light_wings.$fragment", shown().javaClass.name)
            assertTrue(shown().isResumed && shown().view != null)
        }
    }

    @Test
    fun headerToolbarAndContactButtons() {
        val header = activity.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        assertEquals("Revision 1.5.2", header.findViewById<TextView>(R.id.app_revision_text).text.toString())
        assertEquals("Release: 15.04.2026", header.findViewById<TextView>(R.id.app_release_date_text).text.toString())
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Startseite", toolbar.title.toString())
        // This is the description the navigation UI library gives the drawer toggle, so matching
        // it shows the toolbar carries the drawer toggle rather than an up arrow.
        val drawerIcon = activity.getString(androidx.navigation.ui.R.string.nav_app_bar_open_drawer_description)
        assertEquals(drawerIcon, toolbar.navigationContentDescription)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Einstellungen", toolbar.menu.getItem(0).title.toString())

        val fabs = listOf(R.id.fab, R.id.fab2, R.id.fab3).map { activity.findViewById<View>(it) }
        fabs.forEach { assertEquals(View.VISIBLE, it.visibility) }
        // Each click is followed by taking the next recorded start, so started[0], started[1] and
        // started[2] line up with fab, fab2 and fab3.
        val started = fabs.map { it.performClick(); shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, started[0].action)
        assertEquals("Kontakt light-wings", started[0].getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        @Suppress("DEPRECATION")
        val mail = started[0].getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertEquals("info@flightschool.example", mail.data!!.schemeSpecificPart)
        assertEquals(Intent.ACTION_DIAL, started[1].action)
        assertEquals("tel:+49 30 1234567", started[1].dataString)
        assertEquals(Intent.ACTION_VIEW, started[2].action)
        assertEquals("https://www.flightschool.example/", started[2].dataString)
        // Without a phone app, as on a Wi-Fi-only tablet, the call button says so instead of crashing.
        shadowOf(activity.application).checkActivities(true)
        fabs[1].performClick()
        assertEquals("Keine Telefon-App vorhanden.", ShadowToast.getTextOfLatestToast())
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for intents
        // that nothing resolves. Turning it off again restores plain recording.
        shadowOf(activity.application).checkActivities(false)

        // Another screen hides the buttons; picking the screen already shown does not navigate again.
        open(R.id.nav_blockzeit)
        assertEquals("Blockzeit", toolbar.title.toString())
        assertEquals(drawerIcon, toolbar.navigationContentDescription)
        fabs.forEach { assertEquals(View.GONE, it.visibility) }
        open(R.id.nav_weather)
        fabs.forEach { assertEquals(View.VISIBLE, it.visibility) }
        // The back stack entry is captured before Weather is picked a second time; assertSame then
        // shows that no new entry was pushed.
        val navController = activity.findNavController(R.id.nav_host_fragment_content_main)
        val entry = navController.currentBackStackEntry
        open(R.id.nav_weather)
        assertSame(entry, navController.currentBackStackEntry)
    }

    /**
     * Lists only screens that show a web page. The Robolectric WebView shadow records the URL
     * passed to loadUrl without fetching it, and lastLoadedUrl reads that record.
     */
    @Test
    fun eachWebScreenLoadsItsPage() {
        val pages = mapOf(
            R.id.nav_home to "https://www.flightschool.example/",
            R.id.nav_gallery to "https://www.flightschool.example/gallery/",
            R.id.nav_slideshow to "https://www.flightschool.example/slideshow/",
            R.id.nav_weather to "https://www.dwd.de/DE/fachnutzer/luftfahrt/luftfahrt_node.html",
            R.id.nav_metar to "https://aviationweather.gov/data/metar/?ids=EDVK",
            R.id.nav_wetterradar to "https://www.dwd.de/DE/leistungen/radarbild_film/radarbild_film.html",
            R.id.nav_safesky to "https://live.safesky.app/"
        )
        for ((item, url) in pages) {
            open(item)
            val root = shown().requireView() as ViewGroup
            // Expects the WebView to be the first child of each fragment's root view; any other
            // view there fails with ClassCastException.
            val webView = root.getChildAt(0) as WebView
            assertEquals(url, shadowOf(webView).lastLoadedUrl)
        }
    }
}
