package com.branevan.page17_tab1.model

// 诗句数据
data class Poetry(
    val appreciation: String,
    val author: String,
    val content: String,
    val dynasty: String,
    val note: String,
    val title: String
)
