/*
 * Lists poems grouped by type: a TabLayout holds one tab per type name from the ViewModel, and a
 * RecyclerView shows the list for the selected type. initView wires the list observer first and
 * then builds the tabs. Selecting a tab, or the first type once the types load, calls selectType,
 * and the ViewModel's current-type LiveData then pushes the new list into the adapter. The
 * selected tab gets a background image, which is cleared when the tab is unselected.
 */
package com.branevan.page17_tab2.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.branevan.page17_tab2.R
import com.branevan.page17_tab2.databinding.FragmentPage17Tab2Binding
import com.branevan.page17_tab2.util.DpUtil
import com.branevan.page17_tab2.view.list.PoetryListAdapter
import com.branevan.page17_tab2.viewmodel.Page17Tab2ViewModel
import com.branevan.share_library.fragment.BaseViewBindingFragment

class Page17Tab2Fragment : BaseViewBindingFragment<FragmentPage17Tab2Binding>() {
    private val vm: Page17Tab2ViewModel by viewModels()
    private val mAdapter: PoetryListAdapter = PoetryListAdapter()

    private fun genPoetryList() {
        mBinding.poetryList.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
        // Each type change replaces all the adapter data and scrolls back to the top.
        vm.currentTypeTabDataItemLiveData.observe(this) { type ->
            mAdapter.data = type.list
            mBinding.poetryList.scrollToPosition(0)
        }
    }

    private fun genTypeTab() {
        vm.getTypesLiveData().observe(this) {
            // Each tab's view is resized to 64 by 30 dp right after the tab is added.
            it.forEachIndexed { index, text ->
                mBinding.types.run {
                    addTab(
                        newTab().apply {
                            setText(text)
                        }
                    )
                }
                mBinding.types.getTabAt(index)?.view?.let {
                    setSize(
                        it,
                        DpUtil.dp(64),
                        DpUtil.dp(30)
                    )
                }
            }
            // Selecting the first type loads its list directly; it[0] throws if the type list is
            // empty.
            vm.selectType(it[0])
        }

        mBinding.types.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The tab text is the type name, so it is passed back as the selection key.
                    vm.selectType(tab.text.toString())
                    tab.view.background = resources.getDrawable(R.mipmap.pic_xuanzhong)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.view?.background = null
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun setSize(tabView: View, newWidth: Int = tabView.width, newHeight: Int = tabView.height) {
        // If the view has no layout params yet, its size is left unchanged.
        val layoutParams: ViewGroup.LayoutParams = tabView.layoutParams ?: return
        layoutParams.width = newWidth
        layoutParams.height = newHeight
        tabView.layoutParams = layoutParams
    }

    override fun initView() {
        genPoetryList()
        genTypeTab()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentPage17Tab2Binding {
        return FragmentPage17Tab2Binding.inflate(inflater)
    }

}
