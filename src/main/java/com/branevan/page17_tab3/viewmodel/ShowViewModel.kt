package com.branevan.page17_tab3.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Holds the shown item across recreation.
 */
class ShowViewModel<T> : ViewModel() {
    private var shown: T? = null

    val data: T?
        get() = shown

    fun setData(data: T?) {
        shown = data
    }
}
