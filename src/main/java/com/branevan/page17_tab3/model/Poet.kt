/*
 * Data shape for one poet, with name, description and biography sections.
 */
package com.branevan.page17_tab3.model

data class Poet(
    val biography: List<Biography>,
    val desc: String,
    val name: String
)
