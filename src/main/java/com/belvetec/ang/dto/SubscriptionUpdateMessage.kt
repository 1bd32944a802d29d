package com.belvetec.ang.dto

import java.io.Serializable

/** What the subscription update service is asked to do: [key] 8 updates the subscriptions [subIds]. */
data class SubscriptionUpdateMessage(val key: Int, val subIds: List<String>) : Serializable
