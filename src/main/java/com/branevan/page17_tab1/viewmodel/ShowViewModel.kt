package com.branevan.page17_tab1.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Holds the shown item across recreation.
 */
class ShowViewModel<T> : ViewModel() {
    var data: T? = null
}
