/*
 * Groups a list of poems under one type label.
 */
package com.branevan.page17_tab2.model

data class TabDataItem(
    val list: List<Poetry>,
    val type: String
)
