/*
 * Hosts the drawer navigation and three contact buttons that open mail, the phone dialer and a
 * website. onCreate inflates the view binding, sets up the toolbar and the button intents, then
 * links the toolbar and drawer to the nav host's NavController. A custom drawer listener skips
 * reselecting the current screen, and a destination listener shows the buttons on a few main
 * screens only. onSupportNavigateUp needs the lateinit fields that onCreate sets.
 */
package com.example.light_wings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.example.light_wings.databinding.ActivityMainBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding
    /**
     * Kept nullable and always used through ?., so the click wiring and visibility toggles skip
     * any button the binding lacks.
     */
    private var fabEmail: FloatingActionButton? = null
    private var fabCall: FloatingActionButton? = null
    private var fabGlobe: FloatingActionButton? = null
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before setupActionBarWithNavController below, which sets this toolbar's title
        // and its Up or drawer icon.
        setSupportActionBar(binding.appBarMain.toolbar)

        fabEmail = binding.appBarMain.fab
        fabCall = binding.appBarMain.fab2
        fabGlobe = binding.appBarMain.fab3


        fabGlobe?.setOnClickListener { view ->
            val intent = Intent(
                Intent.ACTION_VIEW,
                "https://www.flightschool.example/".toUri()
            )

            startActivity(intent)
        }

        // Intent für den Telefonanruf (ACTION_DIAL statt ACTION_CALL)
        // Benötigt keine Sonderberechtigung im Manifest!
        fabCall?.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = "tel:+49 30 1234567".toUri()
            }
            // A device without a phone app, such as a Wi-Fi-only tablet, has nothing to dial with.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "Keine Telefon-App vorhanden.", Toast.LENGTH_SHORT).show()
            }
        }

        // Listener für den E-Mail Button
        fabEmail?.setOnClickListener {
            val intent = Intent.createChooser(
                Intent(
                    Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", "info@flightschool.example", null)
                ), "Kontakt light-wings"
            )
            startActivity(intent)
        }

        val drawerLayout: DrawerLayout = binding.drawerLayout
        val navView: NavigationView = binding.navView
        // Works only after setContentView, since it finds the nav host by id in the inflated
        // layout.
        navController = findNavController(R.id.nav_host_fragment_content_main)

        // Top-Level-Destinationen definieren
        val topLevelDestinations = setOf(
            R.id.nav_home,
            R.id.nav_gallery,
            R.id.nav_slideshow,
            R.id.nav_weather,
            R.id.nav_metar,
            R.id.nav_wetterradar,
            R.id.nav_blockzeit,
            R.id.nav_notam,
            R.id.nav_safesky,
            R.id.nav_logbook,
            R.id.nav_homecoming
        )


        // On these destinations the toolbar shows the drawer icon instead of an Up arrow, and
        // navigateUp opens the drawer. Because the fallback returns false, onSupportNavigateUp
        // hands over to super when there is nowhere to go up to.
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations)
            .setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener { false }
            .build()

        setupActionBarWithNavController(navController, appBarConfiguration)

        // Kept so the drawer's checked item follows destination changes; its item-click listener
        // is replaced just below.
        navView.setupWithNavController(navController)

        // Eigener Listener ersetzt den von setupWithNavController gesetzten
        navView.setNavigationItemSelectedListener { menuItem ->
            val id = menuItem.itemId

            // Verhindere Navigation zum aktuellen Ziel
            if (navController.currentDestination?.id != id) {
                // Menu item ids must match destination ids; this returns false when that
                // navigation fails.
                val success = NavigationUI.onNavDestinationSelected(menuItem, navController)
                if (!success) {
                    // Fallback, falls die Standard-Navigation fehlschlägt
                    try {
                        // navigate throws for an id the graph does not know, so the catch logs it
                        // instead of crashing on a drawer tap.
                        navController.navigate(id)
                    } catch (e: Exception) {
                        Log.e("MainActivity", "Navigation zu $id fehlgeschlagen: ${e.message}")
                    }
                }
            }
            drawerLayout.closeDrawers()
            // Returning true marks the tapped item as selected, even when it was already the
            // current screen and no navigation happened.
            true
        }

        // Takes the first header; ?. leaves a text unset if the header layout has no view with
        // that id.
        val headerView = navView.getHeaderView(0)
        headerView.findViewById<TextView>(R.id.app_revision_text)?.text = getString(R.string.app_revision, "1.5.2")
        headerView.findViewById<TextView>(R.id.app_release_date_text)?.text = getString(R.string.app_release_date, "15.04.2026")

        // Also fires at once for the current destination, so the buttons start in the right state.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            Log.d("MainActivity", "Navigiert zu: ${destination.label} (ID: ${destination.id})")
            // Füge alle Haupt-Screens hinzu, die den Button zeigen sollen
            val mainScreens = setOf(
                R.id.nav_home,
                R.id.nav_gallery,
                R.id.nav_slideshow,
                R.id.nav_weather
            )

            // Only four of the eleven drawer destinations show the buttons; nav_metar, for
            // example, hides all three. GONE also frees their layout space.
            if (destination.id in mainScreens) {
                fabEmail?.visibility = android.view.View.VISIBLE
                fabCall?.visibility = android.view.View.VISIBLE
                fabGlobe?.visibility = android.view.View.VISIBLE
            } else {
                fabEmail?.visibility = android.view.View.GONE
                fabCall?.visibility = android.view.View.GONE
                fabGlobe?.visibility = android.view.View.GONE

            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        // With the drawer configuration above, this opens the drawer on a top-level screen and
        // pops to the parent elsewhere.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }
}
