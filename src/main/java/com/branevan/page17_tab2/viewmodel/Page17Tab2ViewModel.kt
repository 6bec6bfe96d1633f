package com.branevan.page17_tab2.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.branevan.page17_tab2.model.TabDataItem
import com.branevan.page17_tab2.repository.DataRepository

import kotlinx.coroutines.launch

class Page17Tab2ViewModel : ViewModel() {
    private var currentType: String? = null

    private val _typesLiveData: MutableLiveData<List<String>> = MutableLiveData()
    private val typesLiveData: LiveData<List<String>> = _typesLiveData

    private val _currentTypeTabDataItemLiveData: MutableLiveData<TabDataItem> = MutableLiveData()
    val currentTypeTabDataItemLiveData: LiveData<TabDataItem> = _currentTypeTabDataItemLiveData

    // Loads the type list lazily on first access
    fun getTypesLiveData(): LiveData<List<String>> {
        // Only an empty value starts a load; while the first load is still pending, each call
        // launches another one.
        if (_typesLiveData.value == null) {
            viewModelScope.launch {
                _typesLiveData.postValue(
                    DataRepository.getType()
                )
            }
        }
        return typesLiveData
    }

    override fun onCleared() {
        // The repository is a shared object, so clearing it here affects every other user of it.
        DataRepository.clear()

        super.onCleared()
    }

    fun selectType(type: String) {
        // Picking the current type again does nothing, so the same data is not reloaded.
        if (type != currentType) {
            currentType = type
            // Each new type starts its own load; a load that finishes after another type was
            // picked posts nothing.
            viewModelScope.launch {
                val item = DataRepository.getTypeData(type)
                if (type == currentType) _currentTypeTabDataItemLiveData.postValue(item)
            }
        }
    }
}
