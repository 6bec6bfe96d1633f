package com.branevan.page17_tab1.model

// page17_tab1.json：所有Tab的数据
class TabData : ArrayList<TabDataItem>()
