/*
 * Immutable record for one poem, with its text, translation and annotation.
 */
package com.branevan.page17_tab2.model

data class Poetry(
    val annotation: String,
    val author: String,
    val content: String,
    val dynasty: String,
    val title: String,
    val translation: String
)
