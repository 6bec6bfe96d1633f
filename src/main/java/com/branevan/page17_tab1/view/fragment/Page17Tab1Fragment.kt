/*
 * Shows a row of poem type tabs above a list of poems for the chosen type, fed by
 * Page17Tab1ViewModel. initView sets up the list before the tabs. The list observes the current
 * type's data, and the tabs observe the type names. Choosing a tab calls selectType with the tab's
 * text, which in turn feeds the list observer, and moves the highlight background to that tab.
 */
package com.branevan.page17_tab1.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.tabs.TabLayout
import com.branevan.page17_tab1.R
import com.branevan.page17_tab1.databinding.FragmentPage17Tab1Binding
import com.branevan.page17_tab1.util.Dimen.toPx
import com.branevan.page17_tab1.view.list.PoetryListAdapter
import com.branevan.page17_tab1.viewmodel.Page17Tab1ViewModel
import com.branevan.share_library.fragment.BaseViewBindingFragment

class Page17Tab1Fragment:BaseViewBindingFragment<FragmentPage17Tab1Binding>() {

    private val vm: Page17Tab1ViewModel by viewModels()

    private val mAdapter: PoetryListAdapter = PoetryListAdapter()

    private fun genPoetryList() {
        val poetryList = mBinding.poetryList
        poetryList.layoutManager = LinearLayoutManager(requireContext())
        poetryList.adapter = mAdapter

        vm.currentTypeTabDataItemLiveData.observe(this) {
            mAdapter.setData(it.list)
            // Each newly loaded type starts at the top instead of keeping the previous scroll
            // offset.
            mBinding.poetryList.scrollToPosition(0)
        }
    }

    private fun genTypeTab() {
        vm.typesLiveData.observe(this) {
            it.forEachIndexed { index,item ->
                mBinding.types.addTab(mBinding.types.newTab().apply {
                    setText(item)
                })
                // addTab appends, so looking the view up by index right afterwards finds the tab
                // just added.
                mBinding.types.getTabAt(index)?.view?.apply {
                    setSize(64.toPx(),30.toPx())
                }
            }
            // Selects the first type explicitly so its poems load; it[0] requires at least one
            // type.
            vm.selectType(it[0])
        }

        mBinding.types.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    vm.selectType("${it.text}")
                    it.view.background = resources.getDrawable(R.mipmap.pic_xuanzhong)
                }
            }

            // Clearing the background here leaves the highlight only on the selected tab.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.view?.background = null
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    /**
     * The defaults keep the current size. Nothing changes while the view has no layout params, and
     * reassigning them makes the view lay out again.
     */
    private fun View.setSize(newWidth: Int = width, newHeight: Int = height) {
        val layoutParams = this.layoutParams
        layoutParams?.let {
            with(it) {
                width = newWidth
                height = newHeight
            }
            this.layoutParams = layoutParams
        }
    }

    override fun initView() {
        genPoetryList()
        genTypeTab()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentPage17Tab1Binding {
        return FragmentPage17Tab1Binding.inflate(inflater)
    }
}
