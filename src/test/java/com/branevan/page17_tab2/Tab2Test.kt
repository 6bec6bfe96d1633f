/*
 * Tests tab 2 the same way as tab 1. After the bottom navigation switches to it, the page shows
 * its types and poems, and picking the second type changes the list. A tapped poem opens a detail
 * screen with translation and annotation. A second test checks that the view model reloads only
 * when the chosen type changes.
 */
package com.branevan.page17_tab2

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.branevan.page17.AppStart
import com.branevan.page17.AppStart.Companion.idleUntil
import com.branevan.page17.text
import com.branevan.page17_tab2.view.activity.PoetryActivity
import com.branevan.page17_tab2.viewmodel.Page17Tab2ViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Tab2Test {
    @Test
    fun typesListAndPoemDetailWithTranslation() {
        val activity = AppStart.launch().get() as FragmentActivity
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.page_tab2
        val pages = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager
        // Pages are tagged with their destination id as a string. The view stays null until the
        // page is created.
        idleUntil { pages.findFragmentByTag(R.id.page_tab2.toString())?.view != null }
        // tab 1's page holds views with the same ids, so look inside tab 2's page
        val page = pages.findFragmentByTag(R.id.page_tab2.toString())!!.requireView()
        val types = page.findViewById<TabLayout>(R.id.types)
        val list = page.findViewById<RecyclerView>(R.id.poetry_list)
        // The list fills once tab 2's data has loaded in the background.
        idleUntil { list.childCount > 0 }
        assertEquals(listOf("五言", "七言"), (0 until types.tabCount).map { types.getTabAt(it)!!.text.toString() })
        assertEquals(0, types.selectedTabPosition)
        assertEquals("登鹳雀楼", list.getChildAt(0).text(R.id.poetry_title))

        types.getTabAt(1)!!.select()
        idleUntil { list.getChildAt(0).text(R.id.poetry_title) == "望庐山瀑布" }
        // Opens the detail of the first 七言 poem.
        list.getChildAt(0).performClick()
        val detail = Robolectric.buildActivity(PoetryActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        val screen = detail.window.decorView
        assertEquals("望庐山瀑布", screen.text(R.id.poetry_title))
        assertEquals("唐：李白", screen.text(R.id.poetry_info))
        assertTrue(screen.text(R.id.poetry_translation).startsWith("阳光照射"))
        assertEquals("香炉：香炉峰。", screen.text(R.id.poetry_annotation))
        screen.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun pickingTheCurrentTypeAgainDoesNotReload() {
        // The provider is set up by hand, since no app is launched in this test.
        Robolectric.setupContentProvider(ContextProvider::class.java)
        val vm = Page17Tab2ViewModel()
        var loads = 0
        // observeForever needs no lifecycle owner, so every posted value counts as a load.
        vm.currentTypeTabDataItemLiveData.observeForever { loads++ }
        vm.selectType("五言")
        idleUntil { loads == 1 }
        vm.selectType("五言")
        // Waits 500 ms for a second post that should not come.
        idleUntil(500) { loads > 1 }
        assertEquals(1, loads)
        vm.selectType("七言")
        // A different type posts again, and the posted item carries that type.
        idleUntil { loads == 2 }
        assertEquals("七言", vm.currentTypeTabDataItemLiveData.value?.type)
    }
}
