/*
 * Walks the bottom navigation through all four pages and checks that each shows its own fragment.
 * Going back to the first page must show the same fragment instance, and four fragments must
 * remain in the nav host's child manager, so pages are kept rather than rebuilt.
 */
package com.branevan.page17

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.branevan.page17.AppStart.Companion.idleUntil
import com.branevan.page17_tab1.view.fragment.Page17Tab1Fragment
import com.branevan.page17_tab2.view.fragment.Page17Tab2Fragment
import com.branevan.page17_tab3.view.fragment.Page17Tab3Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun bottomPagesAreShownAndKeepTheirFragments() {
        val activity = AppStart.launch().get() as FragmentActivity
        val pages = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager
        // single fails unless exactly one page is visible, so hidden pages must stay invisible.
        fun shown() = pages.fragments.single { it.isVisible }
        val first = shown()
        assertTrue(first is Page17Tab1Fragment)

        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        for ((item, page) in listOf(
            R.id.page_tab2 to Page17Tab2Fragment::class.java,
            R.id.page_tab3 to Page17Tab3Fragment::class.java,
            R.id.page_mine to MineFragment::class.java
        )) {
            nav.selectedItemId = item
            // A page switch may be posted to the looper, so the loop waits before checking.
            idleUntil { page.isInstance(shown()) }
            assertTrue(page.isInstance(shown()))
        }
        nav.selectedItemId = R.id.page_tab1
        idleUntil { shown() === first }
        assertSame(first, shown())
        // One fragment per page: none was added twice or dropped.
        assertEquals(4, pages.fragments.size)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.nav_host).visibility)
    }
}
