package com.belvetec.ang.dto.entities

/** A stored server with its guid. */
data class ServersCache(val guid: String, val profile: ProfileItem)
