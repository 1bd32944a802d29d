/*
 * Defines the app's color palette as Compose Color constants in one singleton, plus lower-case
 * getters that return the same values.
 */
package com.belvetec.ang.ui.compose

import androidx.compose.ui.graphics.Color

/** App color tokens. */
object HbColors {
    /**
     * Each value is 0xAARRGGBB; the leading FF makes every color fully opaque.
     */
    val RedBright = Color(0xFFFF2E3F)
    val RedGlow = Color(0xFFFF3B47)
    val RedSoft = Color(0xFFFF6B78)
    val RedDeep = Color(0xFF8F0E1A)
    val RedDark = Color(0xFF5C1016)
    val Ember = Color(0xFF2A0A0E)
    val Black = Color(0xFF05070B)
    val Night = Color(0xFF0A0C11)
    val Panel = Color(0xFF12161E)
    val Snow = Color(0xFFF2F5FA)
    val NeonGreen = Color(0xFF00E676)

    // The names some screens read the same tokens by.
    @get:JvmName("redBright") val redBright get() = RedBright
    /**
     * Each alias getter reads its constant on every call, so editing a constant above also changes
     * its alias.
     */
    @get:JvmName("redGlow") val redGlow get() = RedGlow
    @get:JvmName("redSoft") val redSoft get() = RedSoft
    @get:JvmName("panel") val panel get() = Panel
    @get:JvmName("snow") val snow get() = Snow
    @get:JvmName("neonGreen") val neonGreen get() = NeonGreen
}
