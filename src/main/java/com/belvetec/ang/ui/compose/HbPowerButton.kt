/*
 * Draws a round toggle button whose colors and icon follow isRunning, while the caller owns that
 * state and the click action. One interaction source reports presses to an animated scale, and
 * that scale is applied in a graphics layer so the painted circle, border and icon shrink together
 * without changing layout. The background is painted in two passes, a diagonal gradient and then a
 * soft white highlight, with the border and the centered icon drawn over it.
 */
package com.belvetec.ang.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * Round power button:
 *   - 56dp circle
 *   - Running: red gradient with the stop icon
 *   - Stopped: green gradient with the play icon
 *   - Pressed: scale 1.0 → 0.9 via tween(120ms)
 *   - Icon rotated by [iconRotation]
 */
@Composable
fun HbPowerButton(
    isRunning: Boolean,
    @DrawableRes stopIconRes: Int,
    @DrawableRes playIconRes: Int,
    contentDescription: String,
    iconRotation: Float,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps one source across recompositions; it must be the same object passed to
    // clickable, or the pressed state below would never change.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // Each flip of pressed retargets the animation, so releasing mid-shrink animates back from the
    // current value instead of jumping.
    val scale by animateFloatAsState(
        targetValue = if (pressed) 0.9f else 1f,
        animationSpec = tween(120),
        label = "hb-press",
    )

    // Stops run light to dark, so with the top-left to bottom-right gradient the upper-left is
    // brightest.
    val accents = if (isRunning) listOf(
        Color(0xFFFF3B47),
        Color(0xFFD31123),
        Color(0xFF8F0E1A),
    ) else listOf(
        Color(0xFF00E676),
        Color(0xFF00A152),
        Color(0xFF005E36),
    )

    // clickable sits before graphicsLayer, so the touch area stays the full 56dp while only the
    // drawing shrinks to 0.9.
    Box(
        modifier = modifier
            .size(56.dp)
            .clip(CircleShape)
            .clickable(
                interactionSource = interaction,
                indication = null, // scale handles it
                role = Role.Button,
                onClick = onClick,
            )
            .graphicsLayer { scaleX = scale; scaleY = scale }
            .drawBehind {
                // linear gradient base
                drawCircle(
                    brush = Brush.linearGradient(
                        colors = accents,
                        start = Offset.Zero,
                        end = Offset(size.width, size.height),
                    ),
                )
                // radial highlight sweep
                val hlX = size.width * 0.36f
                // On a 56dp box the highlight centre lands about 20dp across and 17dp down, up and
                // left of the middle.
                val hlY = size.height * 0.30f
                // The radius is 0.62 × 56dp, about 35dp, so the glow fades out before the
                // lower-right rim, about 42dp away.
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(Color.White.copy(alpha = 0.30f), Color.Transparent),
                        center = Offset(hlX, hlY),
                        radius = size.minDimension * 0.62f,
                    ),
                )
            }
            // Thin translucent white outline
            .border(1.dp, Color.White.copy(alpha = 0.35f), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The rotation has its own layer, so only the 24dp icon turns and the gradient stays
        // fixed.
        Icon(
            painter = painterResource(if (isRunning) stopIconRes else playIconRes),
            contentDescription = contentDescription,
            modifier = Modifier
                .size(24.dp)
                .graphicsLayer { rotationZ = iconRotation },
            tint = Color.White,
        )
    }
}
