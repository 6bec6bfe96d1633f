package com.base.channel

/**
 * The channel's settings. AdInjetor reads isAdvertShield by reflection; this app does not shield.
 */
object guyu {
    @JvmField
    var isAdvertShield = false
}
