/*
 * Builds a bottom bar from a full-width background strip and three floating controls that are
 * pinned to its top edge and lifted by negative offsets so they overlap it. Every tap goes out
 * through the single onAction callback: the strip and the status pill send OpenStats, the left
 * button sends OpenCabinet and the power button sends ToggleService. MainBottomBar takes the first
 * line of displayText and, while showTimer is true, appends the elapsed time from HbStats once a
 * second before passing it to HbStatusPill. HbStatusPill pulses its dot and border while isRunning
 * is true. The power icon's angle lives in an Animatable that a start tap spins and a stopped
 * state resets.
 */
package com.belvetec.ang.ui.main

import android.os.SystemClock
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.belvetec.ang.R
import com.belvetec.ang.ui.cabinet.HbAccountFab
import com.belvetec.ang.ui.compose.HbColors
import com.belvetec.ang.ui.compose.HbPowerButton
import com.belvetec.ang.ui.compose.HbRedLine
import com.belvetec.ang.ui.compose.hbBottomBarBrush
import com.belvetec.ang.ui.compose.hbFabGlow
import com.belvetec.ang.ui.compose.hbFabGlowGo
import com.belvetec.ang.ui.compose.hbStatusConnectedBrush
import com.belvetec.ang.ui.compose.hbStatusIdleBrush
import com.belvetec.ang.util.HbDiag
import com.belvetec.ang.util.HbStats

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * HB bottom bar: red top line over a strip that opens stats, with the account FAB on the left,
 * the status pill in the centre and the power button on the right, all overlapping the top edge.
 */
@Composable
fun MainBottomBar(
    displayText: String,
    isRunning: Boolean,
    isDarkTheme: Boolean,
    showTimer: Boolean,
    onAction: (MainAction) -> Unit,
) {
    // Scope tied to this composition, so the click callback, which is not a suspend context, can
    // launch the spin animation.
    val fabScope = rememberCoroutineScope()
    // Read on every recomposition as iconRotation. After a spin it stays at 720 until isRunning
    // turns false or the next start tap resets it.
    val powerRotation = remember { Animatable(0f) }
    // Ticks every second while the timer is shown so the pill text is recomputed.
    var nowTick by remember { mutableStateOf(0L) }
    // Keyed on showTimer, so a change cancels the old loop. When the timer is hidden the effect
    // returns at once and nowTick stops changing.
    LaunchedEffect(showTimer) {
        if (!showTimer) return@LaunchedEffect
        while (true) {
            // The tick value is never shown. Writing it only invalidates the remember below, so
            // HbStats.elapsedMillis() is read again.
            nowTick = SystemClock.elapsedRealtime()
            delay(1000L)
        }
    }
    // For example, with the timer on, "Connected.\nmore" keeps "Connected.", drops the trailing
    // dots and then adds " • " and HbStats.formatShort of the elapsed millis. With the timer off
    // only the first line is kept.
    val pillText = remember(displayText, showTimer, nowTick) {
        val base = displayText.substringBefore("\n")
        if (showTimer) "${base.trimEnd('.')} • ${HbStats.formatShort(HbStats.elapsedMillis())}" else base
    }
    // Only the false case acts, snapping the icon upright when the service stops. A true value
    // leaves a running or finished spin as it is.
    LaunchedEffect(isRunning) {
        if (!isRunning) powerRotation.snapTo(0f)
    }
    Box(modifier = Modifier.fillMaxWidth()) {
        // The inset padding comes after background and clickable, so the gradient and the tap area
        // reach under the navigation bar while the content sits above it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(hbBottomBarBrush())
                .clickable(onClick = { onAction(MainAction.OpenStats) })
                .windowInsetsPadding(WindowInsets.navigationBars),
        ) {
            HbRedLine()
            // The row has no children and only gives the strip its 64dp height.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .padding(start = 96.dp, end = 88.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
            }
        }
        Column(
            Modifier
                .align(Alignment.TopStart)
                .padding(start = 16.dp)
                .offset(y = (-28).dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HbAccountFab(onClick = { onAction(MainAction.OpenCabinet) })
        }
        // Centred and lifted 26dp. Its own clickable sends the same OpenStats as the strip.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = (-26).dp)
                .navigationBarsPadding()
                .clickable(onClick = { onAction(MainAction.OpenStats) }),
            contentAlignment = Alignment.Center,
        ) {
            HbStatusPill(displayText = pillText, isRunning = isRunning)
        }
        // 72dp slot lifted 30dp. The glow circle fills it behind the button.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 16.dp)
                .offset(y = (-30).dp)
                .navigationBarsPadding()
                .size(72.dp),
            contentAlignment = Alignment.Center,
        ) {
            // hbFabGlow is used while running and hbFabGlowGo otherwise.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = if (isRunning) hbFabGlow else hbFabGlowGo,
                        shape = CircleShape,
                    ),
            )
            // The label names what a tap will do: acc_stop while running, acc_start otherwise.
            val stopContentDescription = stringResource(
                if (isRunning) R.string.acc_stop else R.string.acc_start,
            )
            // onClick sees isRunning as it was at the last composition. The spin starts only when
            // that value was false, but ToggleService is sent in both cases, right after the spin
            // is launched.
            HbPowerButton(
                isRunning = isRunning,
                stopIconRes = R.drawable.ic_stop_24dp,
                playIconRes = R.drawable.ic_play_24dp,
                contentDescription = stopContentDescription,
                iconRotation = powerRotation.value,
                onClick = {
                    HbDiag.log("FAB tap isRunning=$isRunning")
                    if (!isRunning) {
                        // Spin the power icon two turns over 3s while the service starts.
                        fabScope.launch {
                            // From 0 again: a start that failed left isRunning false and the
                            // rotation at 720.
                            powerRotation.snapTo(0f)
                            // Takes 3000 ms. If isRunning turns false before then, the snapTo(0f)
                            // in the effect above interrupts this animation.
                            powerRotation.animateTo(
                                targetValue = 720f,
                                animationSpec = tween(durationMillis = 3000),
                            )
                        }
                    }
                    onAction(MainAction.ToggleService)
                },
            )
        }
    }
}

/**
 * Draws a rounded pill holding a dot and one line of text. While running, the dot and border alpha
 * follow a pulse that goes from 0.55 to 1 and back, 1100 ms each way; otherwise both use a fixed
 * 0.85, and the accent switches from neon green to bright red.
 */
@Composable
fun HbStatusPill(displayText: String, isRunning: Boolean) {
    // The transition keeps running when the service is not running; its value is simply ignored
    // then.
    val infinite = rememberInfiniteTransition(label = "hb-pulse")
    val pulse by infinite.animateFloat(
        initialValue = 0.55f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1100), RepeatMode.Reverse),
        label = "hb-pulse-a",
    )
    val pulseAlpha = if (isRunning) pulse else 0.85f
    val accent = if (isRunning) HbColors.neonGreen else HbColors.redBright
    // Border alpha is 0.25 + 0.45 × pulseAlpha: 0.4975 at pulse 0.55, 0.7 at 1, and a steady
    // 0.6325 when idle. The semantics description gets the full displayText, including any lines
    // the Text hides.
    Row(
        modifier = Modifier
            .background(
                brush = if (isRunning) hbStatusConnectedBrush else hbStatusIdleBrush,
                shape = RoundedCornerShape(20.dp),
            )
            .border(
                width = 1.dp,
                color = accent.copy(alpha = 0.25f + 0.45f * pulseAlpha),
                shape = RoundedCornerShape(20.dp),
            )
            .padding(horizontal = 14.dp, vertical = 9.dp)
            .semantics { contentDescription = displayText },
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .size(10.dp)
                .background(accent.copy(alpha = pulseAlpha), CircleShape),
        )
        // Repeats MainBottomBar's cut at the first newline, so multi-line text passed in directly
        // also shows only its first line. Text that is too wide ends in an ellipsis and never
        // wraps.
        Text(
            text = displayText.substringBefore("\n"),
            style = MaterialTheme.typography.bodyMedium,
            color = HbColors.snow,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
        )
    }
}
