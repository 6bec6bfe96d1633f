/*
 * Shows the mine page from FragmentMineBinding. In initView, it turns on the layout's extra
 * section only when MineConfig reports isShowExt as true; a null instance keeps the section off.
 */
package com.branevan.page17

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.branevan.page17.databinding.FragmentMineBinding
import com.branevan.share_library.fragment.BaseViewBindingFragment

class MineFragment : BaseViewBindingFragment<FragmentMineBinding>() {
    override fun initView() {
        mBinding.mineFragmentLayout.setShowExtLayout(MineConfig.instance()?.isShowExt() == true)
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentMineBinding.inflate(inflater, container,false)
}
