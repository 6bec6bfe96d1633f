package com.branevan.page17_tab3.model

/**
 * 作者简介 点评赏析
 */
data class Biography(
    val content: String,
    val part: String?
)
