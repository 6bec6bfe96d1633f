/*
 * Tests how AdInjetor puts ads into screens under Robolectric. A banner goes once into
 * ad_container and hides on close. A launcher outside a non-empty allow list gets nothing, and
 * neither does a container without a position tag. An empty position loads nothing. An
 * interstitial dialog waits 30 s for a new user, shows again within 21 s of closing, and goes away
 * on pause.
 */
package com.branevan.auditadinjector

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.branevan.game.utils.util.DateTimeUtil
import com.branevan.page17.AppStart
import com.branevan.page17.AppStart.Companion.idleUntil
import com.branevan.page17.R
import com.branevan.page17_tab1.model.Poetry
import com.branevan.page17_tab1.util.DataTransfer.putTransfer
import com.branevan.page17_tab1.view.activity.PoetryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Advances the main looper's clock and runs every task that falls due in that time, such as a
     * delayed ad.
     */
    private fun passSeconds(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun bannerIsInjectedOnceAndHidesOnClose() {
        val start = AppStart.launch()
        val container = start.get().findViewById<ViewGroup>(R.id.ad_container)
        idleUntil { container.childCount > 0 }
        assertEquals(1, container.childCount)
        assertEquals(View.VISIBLE, container.visibility)

        container.getChildAt(0).performClick()
        assertEquals(View.GONE, container.visibility)
        start.pause().resume()
        // Waits only 300 ms for a second banner that should not come, instead of the default 10 s.
        idleUntil(300) { container.childCount > 0 }
        assertEquals(0, container.childCount)
    }

    @Test
    fun onlyAllowedActivitiesAreInjected() {
        // An allow list holding only the detail activity keeps the launcher out.
        AdInjetor.allowedActivities[PoetryActivity::class.java] = PoetryActivity::class.java
        try {
            val container = AppStart.launch().get().findViewById<ViewGroup>(R.id.ad_container)
            idleUntil(300) { container.childCount > 0 }
            assertEquals(0, container.childCount)
        } finally {
            // allowedActivities lives on AdInjetor, not the test, so it is emptied even when an
            // assertion fails.
            AdInjetor.allowedActivities.clear()
        }
    }

    @Test
    fun containerWithoutPositionTagIsSkipped() {
        // Launches the app first, so AdInjetor is registered with its target id before the bare
        // activity starts.
        AppStart.launch()
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val container = android.widget.FrameLayout(screen.get()).apply { id = R.id.ad_container }
        screen.get().setContentView(container)
        screen.start().resume()
        idleUntil(300) { container.childCount > 0 }
        assertEquals(0, container.childCount)
    }

    @Test
    fun emptyPositionLoadsNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = android.widget.FrameLayout(activity)
        AdInjetor.loadAd(container, activity, "")
        idleUntil(300) { container.childCount > 0 }
        assertEquals(0, container.childCount)
    }

    @Test
    fun interstitialShowsAfterDelayRetriesAfterCloseAndStopsOnPause() {
        val poem = Poetry("赏析", "李白", "床前明月光", "唐", "注释", "静夜思")
        val intent = android.content.Intent(
            AppStart.launch().get(), PoetryActivity::class.java
        ).putTransfer(PoetryActivity.DATA, poem)
        val detail = Robolectric.buildActivity(PoetryActivity::class.java, intent).setup()
        // no first_open_time before the start records it: a new user, so the first ad waits 30 s
        passSeconds(29)
        assertNull(ShadowDialog.getLatestDialog())
        // 29 + 2 = 31 s, which crosses the 30 s delay.
        passSeconds(2)
        val first = ShadowDialog.getLatestDialog()
        assertTrue(first.isShowing)

        first.dismiss()
        // Closing the dialog schedules a new one, and 21 s is enough for it to show.
        passSeconds(21)
        val second = ShadowDialog.getLatestDialog()
        assertNotSame(first, second)
        assertTrue(second.isShowing)

        detail.pause()
        assertFalse(second.isShowing)
        // A minute after the pause, no newer dialog has appeared, so pausing stops the retries.
        passSeconds(60)
        assertSame(second, ShadowDialog.getLatestDialog())
    }

    @Test
    fun newUserIsOneWhoFirstOpenedToday() {
        assertTrue(DateTimeUtil.isToday(System.currentTimeMillis()))
        // A time two days back falls on another date in any time zone.
        assertFalse(DateTimeUtil.isToday(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L))
    }
}
