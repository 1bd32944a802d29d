package com.belvetec.ang.dto

/** One language of the translators list (assets/translators.json) and the people who translated it. */
data class TranslatorsCredit(
    val language: String = "",
    val contributors: List<String> = emptyList(),
)
