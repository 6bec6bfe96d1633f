package com.branevan.page17_tab1.model

// 每个Tab的数据
data class TabDataItem(
    val list: List<Poetry>,
    val type: String
)
