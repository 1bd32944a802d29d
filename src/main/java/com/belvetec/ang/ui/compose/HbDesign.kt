package com.belvetec.ang.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// ── Gradient brushes ──────────────────────────────────────────────────────────

/** Button gradient: bright red → crimson → dark red */
val hbButtonBrush: Brush =
    Brush.linearGradient(listOf(Color(0xFFFF3B47), Color(0xFFD31123), Color(0xFF8F0E1A)))

/** Idle button gradient: bright green → green → dark green */
val hbButtonIdleBrush: Brush =
    Brush.linearGradient(listOf(Color(0xFF00E676), Color(0xFF00A152), Color(0xFF005E36)))

/** Red FAB glow */
val hbFabGlow: Brush =
    Brush.radialGradient(listOf(HbColors.RedGlow.copy(alpha = 0.50f), Color.Transparent))

/** Green FAB glow */
val hbFabGlowGo: Brush =
    Brush.radialGradient(listOf(HbColors.NeonGreen.copy(alpha = 0.50f), Color.Transparent))

/** Connected status bar */
val hbStatusConnectedBrush: Brush =
    Brush.horizontalGradient(listOf(Color(0xFF053B28), Color(0xFF0B7A4B), Color(0xFF053B28)))

/** Idle status bar */
val hbStatusIdleBrush: Brush =
    Brush.horizontalGradient(listOf(Color(0xFF1C060A), Color(0xFF2A0A0E), Color(0xFF1C060A)))

/** Indicator stripe for the selected row */
val hbIndicatorBrush: Brush =
    Brush.verticalGradient(listOf(Color(0xFFFF5C6C), Color(0xFFFF2E3F), Color(0xFF8F0E1A)))

/**
 * Main screen background.
 * Dark → deep vignette; Light → soft warm-white.
 */
@Composable
fun hbScreenBackground(): Brush = if (LocalDarkTheme.current) {
    // Reading LocalDarkTheme makes this composable, so the brush changes when the theme does. Stop
    // fractions must rise from 0 to 1. Here the first 45% of the height blends Black into Night.
    Brush.verticalGradient(
        0f    to HbColors.Black,
        0.45f to HbColors.Night,
        1f    to Color(0xFF150809)
    )
} else {
    // The colour stays close to white through 60% of the height before warming toward the bottom.
    Brush.verticalGradient(
        0f   to Color(0xFFFFFFFF),
        0.6f to Color(0xFFFFF7F8),
        1f   to Color(0xFFFFE9EC)
    )
}

/** Top app bar background */
@Composable
fun hbTopBarBrush(): Brush = if (LocalDarkTheme.current) {
    Brush.verticalGradient(0f to Color(0xFF310C12), 1f to Color(0xFF12060A))
} else {
    Brush.verticalGradient(0f to Color(0xFFFFE3E6), 1f to Color(0xFFFFFFFF))
}

/** Bottom navigation background */
@Composable
fun hbBottomBarBrush(): Brush = if (LocalDarkTheme.current) {
    Brush.verticalGradient(0f to Color(0xFF160608), 1f to HbColors.Black)
} else {
    Brush.verticalGradient(0f to Color(0xFFFFFFFF), 1f to Color(0xFFFFE4E8))
}

/** Static header card (always dark, independent of the theme) */
fun hbHeaderBrush(): Brush = Brush.linearGradient(
    listOf(Color(0xFF4A0C13), Color(0xFF1C060A), HbColors.Night)
)

/** Selected-item row: tint on left fading to transparent */
@Composable
fun hbSelectedRowBrush(): Brush = if (LocalDarkTheme.current) {
    // The tint weakens from 0.65 to 0.18 alpha by the midpoint and is gone at the right edge, so
    // most of the colour sits in the left half.
    Brush.horizontalGradient(
        0f to HbColors.RedDark.copy(alpha = 0.65f),
        0.5f to HbColors.RedDark.copy(alpha = 0.18f),
        1f to Color.Transparent
    )
} else {
    // This uses the same 0, 0.5 and 1 stops as the dark variant, with 0.90 and 0.25 alpha on a
    // pale tint.
    Brush.horizontalGradient(
        0f to Color(0xFFFFDADB).copy(alpha = 0.90f),
        0.5f to Color(0xFFFFDADB).copy(alpha = 0.25f),
        1f to Color.Transparent
    )
}

/** Config-type colour */
@Composable
fun configTypeColor(): Color = if (LocalDarkTheme.current) HbColors.RedSoft else Color(0xFFC00E1E)

/**
 * Thin red horizontal line used as a separator.
 * [alpha] is the opacity at the centre of the line.
 */
@Composable
fun HbRedLine(alpha: Float = 0.80f) {
    // The theme picks only the base colour. The line is transparent at both ends and peaks at
    // [alpha] in the middle, so the default 0.80 fades from 0 to 80% opacity and back.
    val base = if (LocalDarkTheme.current) HbColors.RedBright else Color(0xFFD31123)
    // The height is fixed at 1.dp and the width follows the parent. The gradient has no explicit
    // end, so it spans whatever width the Box gets.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(
                Brush.horizontalGradient(
                    listOf(
                        Color.Transparent,
                        base.copy(alpha = alpha),
                        Color.Transparent,
                    )
                )
            )
    )
}
