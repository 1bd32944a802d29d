package com.belvetec.ang.dto.entities

/** A stored subscription group with its id. */
data class SubscriptionCache(val guid: String, val subscription: SubscriptionItem)
