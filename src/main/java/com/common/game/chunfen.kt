package com.common.game

object chunfen {
    /**
     * Hands its argument back unchanged.
     */
    fun lichun(text: String): String = text
}
