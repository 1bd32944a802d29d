package com.belvetec.ang.dto.entities

/** What is known about a server besides its config: the last latency test, in ms (-1: it failed). */
data class ServerAffiliationInfo(var testDelayMillis: Long = 0L)
