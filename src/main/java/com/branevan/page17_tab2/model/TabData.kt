package com.branevan.page17_tab2.model

/**
 * The whole page17_tab2.json: one item per tab.
 */
class TabData : ArrayList<TabDataItem>()
