package com.belvetec.ang.dto.entities

/** A subscription group as the main screen's tabs show it. */
data class GroupMapItem(val id: String, val remarks: String)
