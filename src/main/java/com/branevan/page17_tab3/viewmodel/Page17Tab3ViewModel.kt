/*
 * Loads the poet list once, when the view model is created, and posts it to
 * currentTypeTabDataLiveData; the posted value may be null. Clearing the view model also clears
 * DataRepository. Observers get the list whenever they subscribe, because LiveData keeps the last
 * value.
 */
package com.branevan.page17_tab3.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branevan.page17_tab3.model.TabData
import com.branevan.page17_tab3.repository.DataRepository
import kotlinx.coroutines.launch

class Page17Tab3ViewModel : ViewModel() {
    private val _currentTypeTabDataLiveData: MutableLiveData<TabData?> = MutableLiveData()
    val currentTypeTabDataLiveData: LiveData<TabData?> = _currentTypeTabDataLiveData

    init {
        viewModelScope.launch { _currentTypeTabDataLiveData.postValue(DataRepository.getData()) }
    }

    override fun onCleared() {
        DataRepository.clear()
        super.onCleared()
    }
}
