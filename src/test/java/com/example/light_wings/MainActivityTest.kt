package com.example.light_wings

import android.os.Looper
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun eachDrawerItemOpensItsScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navController = activity.findNavController(R.id.nav_host_fragment_content_main)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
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
        assertEquals(R.id.nav_home, navController.currentDestination?.id)
        for ((item, fragment) in screens) {
            menu.performIdentifierAction(item, 0)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(item, navController.currentDestination?.id)
            val shown = host.childFragmentManager.primaryNavigationFragment!!
            assertEquals("com.example.light_wings.$fragment", shown.javaClass.name)
            assertTrue(shown.isResumed && shown.view != null)
        }
    }
}
