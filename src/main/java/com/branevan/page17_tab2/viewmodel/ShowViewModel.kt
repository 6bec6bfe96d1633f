package com.branevan.page17_tab2.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Holds the shown item across recreation.
 */
class ShowViewModel<T> : ViewModel() {
    var data: T? = null
}
