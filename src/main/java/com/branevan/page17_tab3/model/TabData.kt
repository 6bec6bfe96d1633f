package com.branevan.page17_tab3.model

/**
 * The whole page17_tab3.json: the list of poets.
 */
class TabData : ArrayList<Poet>()
