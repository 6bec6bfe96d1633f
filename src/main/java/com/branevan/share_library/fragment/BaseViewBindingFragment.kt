/*
 * Base class for fragments built from a view binding. Subclasses say how to inflate the binding
 * and how to set up the view; the base class keeps the binding and calls the two in that order.
 */
package com.branevan.share_library.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose view is a view binding: createViewBinding makes mBinding, then initView runs.
 */
abstract class BaseViewBindingFragment<VB : ViewBinding> : Fragment() {
    /**
     * Set in onCreateView. Reading it before then throws UninitializedPropertyAccessException.
     */
    protected lateinit var mBinding: VB

    abstract fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): VB

    abstract fun initView()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = createViewBinding(inflater, container, savedInstanceState)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so initView sees mBinding and the attached view.
        initView()
    }
}
