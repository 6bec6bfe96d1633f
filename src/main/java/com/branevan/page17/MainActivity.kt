/*
 * Builds the launcher screen. Before any page is shown it records the first-open time, installs
 * the Mine setting from a boolean resource, and hands the ad container id to AdInjetor before
 * registering it. Navigation then gets PageNavigator added before the graph is set, and the bottom
 * bar is tied to that controller.
 */
package com.branevan.page17

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.branevan.auditadinjector.AdInjetor
import com.branevan.game.utils.util.PreferencesUtil
import com.branevan.page17.databinding.ActivityMainBinding

/**
 * The launcher: four pages in a bottom navigation, shown by PageNavigator.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val preferences = PreferencesUtil.getPreferences(this)
        // The time is written only when absent, so every later start keeps the first launch's
        // time.
        if (!preferences.contains("first_open_time")) {
            preferences.edit().putLong("first_open_time", System.currentTimeMillis()).apply()
        }
        MineConfig.install(MineConfig(resources.getBoolean(R.bool.mine_show_ext)))
        AdInjetor.targetViewId = R.id.ad_container
        AdInjetor.register(application)

        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val navController = navHost.navController
        navController.navigatorProvider.addNavigator(
            PageNavigator(this, navHost.childFragmentManager, R.id.nav_host)
        )
        // The graph is set after addNavigator so that it can use the added navigator.
        navController.setGraph(R.xml.nav_graph)
        NavigationUI.setupWithNavController(binding.bottomNav, navController)
    }
}
