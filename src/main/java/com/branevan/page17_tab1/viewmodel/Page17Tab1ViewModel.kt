/*
 * Supplies the tab 1 page with its list of types and the data of the chosen type. Both are loaded
 * from DataRepository in viewModelScope and posted to LiveData. The repository's cache is cleared
 * when the view model is cleared.
 */
package com.branevan.page17_tab1.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branevan.page17_tab1.model.TabDataItem
import com.branevan.page17_tab1.repository.DataRepository
import kotlinx.coroutines.launch

class Page17Tab1ViewModel : ViewModel() {
    private var currentType: String? = null

    private val _typesLiveData: MutableLiveData<List<String>> = MutableLiveData()

    // Loads the type list on first read.
    val typesLiveData: LiveData<List<String>>
        get() {
            if (_typesLiveData.value == null) {
                viewModelScope.launch { _typesLiveData.postValue(DataRepository.getType()) }
            }
            return _typesLiveData
        }

    private val _currentTypeTabDataItemLiveData: MutableLiveData<TabDataItem> = MutableLiveData()
    val currentTypeTabDataItemLiveData: LiveData<TabDataItem> = _currentTypeTabDataItemLiveData

    override fun onCleared() {
        DataRepository.clearCache()
        super.onCleared()
    }

    fun selectType(type: String) {
        // Repeating the current type starts no load and posts nothing. currentType is set before
        // the load starts, so a repeat made during the load is also skipped.
        if (type != currentType) {
            currentType = type
            viewModelScope.launch {
                _currentTypeTabDataItemLiveData.postValue(DataRepository.getTypeData(type))
            }
        }
    }
}
