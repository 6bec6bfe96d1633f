/*
 * Checks the Mine page's extra part against its setting. With the config the launcher installs
 * from its resource, the part is visible; after null is installed, it is hidden.
 */
package com.branevan.page17

import android.view.View
import com.branevan.page17.AppStart.Companion.idleUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private fun openMinePage(installConfig: Boolean): View? {
        val activity = AppStart.launch().get()
        // This runs after launch, because onCreate installs the config and would undo a null
        // installed earlier.
        if (!installConfig) MineConfig.install(null)
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.page_mine
        idleUntil { activity.findViewById<View>(R.id.mine_fragment_layout) != null }
        return activity.findViewById(R.id.mine_ext)
    }

    @Test
    fun extraPartShowsAsTheShippedSettingSays() {
        assertEquals(View.VISIBLE, openMinePage(installConfig = true)!!.visibility)
    }

    @Test
    fun extraPartStaysHiddenWithoutConfig() {
        assertEquals(View.GONE, openMinePage(installConfig = false)!!.visibility)
    }
}
