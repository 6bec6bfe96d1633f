/*
 * Tests tab 3. The poet list shows once its data loads. A tapped poet opens PoetActivity with the
 * poet's name and a two-part biography whose first part has no heading, and back finishes it. The
 * repository finds a poet only by the full name.
 */
package com.branevan.page17_tab3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branevan.page17.AppStart
import com.branevan.page17.AppStart.Companion.idleUntil
import com.branevan.page17.text
import com.branevan.page17.R
import com.branevan.page17_tab3.repository.DataRepository
import com.branevan.page17_tab3.view.activity.PoetActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Tab3Test {
    @Test
    fun poetListAndPoetDetail() {
        val activity = AppStart.launch().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.page_tab3
        // The list sits inside the tab 3 page and is null until that page's view exists, hence the
        // ?: 0.
        idleUntil { activity.findViewById<RecyclerView>(R.id.poet_list)?.childCount ?: 0 > 0 }
        // Row 1 is the second poet in the data.
        val row = activity.findViewById<RecyclerView>(R.id.poet_list).getChildAt(1)
        assertEquals("杜甫", row.text(R.id.poet_name))
        assertEquals("唐代现实主义诗人，被尊为诗圣。", row.text(R.id.poet_desc))

        row.performClick()
        val detail = Robolectric.buildActivity(PoetActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        val screen = detail.window.decorView
        assertEquals("杜甫", screen.text(R.id.poet_name))
        val biography = screen.findViewById<RecyclerView>(R.id.poet_biography)
        // Waits until both biography rows are laid out.
        idleUntil { biography.childCount == 2 }
        // The first part has no heading, so its heading view is gone.
        assertEquals(View.GONE, biography.getChildAt(0).findViewById<View>(R.id.biography_part).visibility)
        assertEquals("成就", biography.getChildAt(1).text(R.id.biography_part))
        assertEquals("其诗反映社会现实，被称为诗史。", biography.getChildAt(1).text(R.id.biography_content))
        screen.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun repositoryFindsPoetByExactName() = runBlocking {
        Robolectric.setupContentProvider(ContextProvider::class.java)
        assertEquals("李白", DataRepository.getPoet("李白")?.name)
        // A one-character prefix of a name matches nothing.
        assertNull(DataRepository.getPoet("李"))
    }
}
