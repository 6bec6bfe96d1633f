/*
 * Tests tab 1 through the UI and through its repository. The launcher shows the types as tabs,
 * with the first selected and its poems listed. Picking the second type reloads the list, tapping
 * a row starts PoetryActivity with that poem, and back finishes it. Other tests check exact type
 * and title matching in the repository, and that a transferred extra can be read only once.
 */
package com.branevan.page17_tab1

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branevan.page17.AppStart
import com.branevan.page17.AppStart.Companion.idleUntil
import com.branevan.page17.text
import com.branevan.page17_tab1.repository.DataRepository
import com.branevan.page17_tab1.util.DataTransfer.getTransferExtra
import com.branevan.page17_tab1.util.DataTransfer.putTransfer
import com.branevan.page17_tab1.view.activity.PoetryActivity
import com.google.android.material.tabs.TabLayout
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
class Tab1Test {
    @Test
    fun typesListAndPoemDetail() {
        val activity = AppStart.launch().get()
        val types = activity.findViewById<TabLayout>(R.id.types)
        val list = activity.findViewById<RecyclerView>(R.id.poetry_list)
        idleUntil { list.childCount > 0 }
        assertEquals(listOf("唐诗", "宋词"), (0 until types.tabCount).map { types.getTabAt(it)!!.text.toString() })
        assertEquals(0, types.selectedTabPosition)
        assertEquals("静夜思", list.getChildAt(0).text(R.id.poetry_title))

        types.getTabAt(1)!!.select()
        // Waits for the new list, because the type's data loads in the background.
        idleUntil { list.getChildAt(0).text(R.id.poetry_title) == "如梦令" }
        assertEquals("宋：李清照", list.getChildAt(0).text(R.id.poetry_info))

        list.getChildAt(0).performClick()
        // Robolectric records the started intent without starting it, so the test builds the
        // detail activity from that intent.
        val intent = shadowOf(activity).nextStartedActivity
        val detail = Robolectric.buildActivity(PoetryActivity::class.java, intent).setup().get()
        val screen = detail.window.decorView
        assertEquals("如梦令", screen.text(R.id.poetry_title))
        assertEquals("宋：李清照", screen.text(R.id.poetry_info))
        assertEquals("以问答写惜花之情。", screen.text(R.id.poetry_appreciation))
        assertTrue(screen.text(R.id.poetry_note).startsWith("雨疏风骤"))
        screen.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun repositoryMatchesTypeAndTitleExactly() = runBlocking {
        // Sets up the provider by hand, as launch() would, so the repository has a context.
        Robolectric.setupContentProvider(ContextProvider::class.java)
        assertEquals("春晓", DataRepository.getTypePoetry("唐诗", "春晓")?.title)
        // A prefix of a title does not match.
        assertNull(DataRepository.getTypePoetry("唐诗", "春"))
        assertNull(DataRepository.getTypeData("元曲"))
    }

    @Test
    fun transferIsReadOnce() {
        val intent = Intent().putTransfer(PoetryActivity.DATA, "poem")
        assertEquals("poem", intent.getTransferExtra<String>(PoetryActivity.DATA))
        // The second read returns null, so a value is handed over only once.
        assertNull(intent.getTransferExtra<String>(PoetryActivity.DATA))
    }
}
