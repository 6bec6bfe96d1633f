/*
 * Lists poets in a vertical RecyclerView. PoetListAdapter is refilled from the view model's
 * currentTypeTabDataLiveData each time it emits.
 */
package com.branevan.page17_tab3.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.branevan.page17_tab3.databinding.FragmentPage17Tab3Binding
import com.branevan.page17_tab3.view.list.PoetListAdapter
import com.branevan.page17_tab3.viewmodel.Page17Tab3ViewModel
import com.branevan.share_library.fragment.BaseViewBindingFragment

class Page17Tab3Fragment : BaseViewBindingFragment<FragmentPage17Tab3Binding>() {
    private val vm: Page17Tab3ViewModel by viewModels()
    /**
     * Held as a field, so the data set through observation stays with this fragment instance.
     */
    private val mAdapter = PoetListAdapter()
    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentPage17Tab3Binding = FragmentPage17Tab3Binding.inflate(inflater)

    override fun initView() {
        mBinding.poetList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.poetList.adapter = mAdapter
        // The fragment itself is the lifecycle owner here, so updates follow the fragment's
        // lifecycle rather than its view's.
        vm.currentTypeTabDataLiveData.observe(this) { data -> mAdapter.setData(data) }
    }
}
