package com.belvetec.ang.dto

/** A subscription group as the main screen's tabs show it. */
data class GroupMapItem(val id: String, val remarks: String)
