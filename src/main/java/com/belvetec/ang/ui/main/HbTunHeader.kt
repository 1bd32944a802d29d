/*
 * Compose pieces for the main screen: a tunnel header with a connected-time counter and a power
 * button, a navigation card with two destination rows, and a collapsible configurations header.
 * HbTunHeader builds elapsed seconds from a saved connect timestamp and a clock that ticks once a
 * second, and formatElapsed turns them into text. None of these composables changes its own input:
 * taps are only reported through onToggle or onNavigate. The caller must flip isRunning or
 * expanded for the UI to change.
 */
package com.belvetec.ang.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.belvetec.ang.R
import com.belvetec.ang.ui.compose.HbColors
import com.belvetec.ang.ui.compose.HbRedLine
import com.belvetec.ang.ui.compose.hbButtonBrush
import com.belvetec.ang.ui.compose.hbButtonIdleBrush
import com.belvetec.ang.ui.compose.hbFabGlow

import kotlinx.coroutines.delay

@Composable
fun HbTunHeader(
    isRunning: Boolean,
    displayText: String,
    onToggle: () -> Unit
) {
    // Uptime: the connect timestamp is kept with rememberSaveable so it is not
    // reset on recreation; `now` is refreshed every second while running.
    var connectedAt by rememberSaveable { mutableStateOf(0L) }
    // `now` is not saved across recreation because the effect below sets it as soon as it starts.
    var now by remember { mutableStateOf(0L) }

    // Keyed on isRunning, so a change cancels the running coroutine and launches a new one. The
    // endless loop stops only through that cancellation or when the header leaves composition.
    LaunchedEffect(isRunning) {
        if (isRunning) {
            // Set only when zero, so a timestamp restored by rememberSaveable after recreation is
            // kept and the counter carries on instead of restarting.
            if (connectedAt == 0L) connectedAt = System.currentTimeMillis()
            while (true) {
                now = System.currentTimeMillis()
                delay(1000)
            }
        } else {
            // Clearing both values shows 00:00:00 and makes the next connect take a fresh
            // timestamp.
            connectedAt = 0L
            now = 0L
        }
    }

    // Derived on every recomposition (recomputed whenever `now` ticks).
    val elapsedSec = if (isRunning && connectedAt > 0) {
        ((now - connectedAt) / 1000L).coerceAtLeast(0)
    } else 0L

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.hb_tun_connected_time),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // Before the first tick `now` can still be 0 while connectedAt is set, and the clamp to
        // zero hides that negative gap. The monospace font keeps the width steady as digits
        // change, for example 3725 seconds shows as 01:02:05.
        Text(
            formatElapsed(elapsedSec),
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Monospace,
            style = MaterialTheme.typography.headlineSmall,
        )

        Spacer(Modifier.height(10.dp))

        // Power button — a centered disc with a glow behind it and a status
        // pill below (see HbStatusPill). A tap toggles the VPN.
        Box(
            modifier = Modifier.size(112.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Glow
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(112.dp)
                    .background(hbFabGlow, CircleShape),
            )
            // The 88dp disc sits centered on the 112dp glow, so a 12dp ring of glow shows around
            // it. Clipping before clickable keeps the press ripple inside the circle. When running
            // it uses the active brush with a faint white border; when idle it uses the idle brush
            // with a red border.
            Box(
                modifier = Modifier
                    .size(88.dp)
                    .clip(CircleShape)
                    .background(if (isRunning) hbButtonBrush else hbButtonIdleBrush, CircleShape)
                    .border(
                        2.dp,
                        if (isRunning) Color.White.copy(alpha = 0.35f) else HbColors.redBright.copy(alpha = 0.7f),
                        CircleShape
                    )
                    .clickable { onToggle() },
                contentAlignment = Alignment.Center,
            ) {
                // The status text doubles as the icon's accessibility label, so screen readers
                // announce the current state rather than a fixed name.
                Icon(
                    painter = painterResource(R.drawable.ic_power_24dp),
                    contentDescription = displayText,
                    modifier = Modifier.size(40.dp),
                    tint = if (isRunning) Color.White else HbColors.redGlow,
                )
            }
        }

        Spacer(Modifier.height(10.dp))
        // The pill receives the same text and running flag as the button, so both always show the
        // same state.
        HbStatusPill(displayText, isRunning)
    }
}

/**
 * Hours are not wrapped at 24, so 90000 seconds gives 25:00:00, and past 99 hours the first field
 * grows beyond two digits. format uses the default locale.
 */
private fun formatElapsed(totalSec: Long): String {
    val h = totalSec / 3600
    val m = (totalSec % 3600) / 60
    val s = totalSec % 60
    return "%02d:%02d:%02d".format(h, m, s)
}

/**
 * Navigation card — a dark card with a stroke and quiet rows separated by
 * divider lines.
 */
@Composable
fun HbNavCard(onNavigate: (MainDestination) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .background(HbColors.panel.copy(alpha = 0.7f), RoundedCornerShape(14.dp))
            .border(1.dp, HbColors.redBright.copy(alpha = 0.25f), RoundedCornerShape(14.dp))
            .padding(vertical = 4.dp)
    ) {
        // Rows appear in a fixed order, Routing first, with a divider only between the two rows.
        HbNavRow(MainDestination.Routing, onNavigate)
        // Divider
        HbRedLine(0.3f)
        HbNavRow(MainDestination.PerAppProxy, onNavigate)
    }
}

@Composable
private fun HbNavRow(dest: MainDestination, onNavigate: (MainDestination) -> Unit) {
    // Padding comes after clickable, so the tap area includes the padding around the icon and
    // label.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onNavigate(dest) }
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(dest.iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = HbColors.redSoft,
        )
        Spacer(Modifier.width(12.dp))
        Text(
            stringResource(dest.labelRes),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleSmall,
        )
        // The back arrow is turned 180 degrees to act as a forward chevron. Both icons have no
        // description because the label text carries the meaning.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back_24dp),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .graphicsLayer { rotationZ = 180f },
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * The list header: "Configurations (N)" as a title + chevron; tapping it
 * toggles the expanded state.
 */
@Composable
fun HbConfigsHeader(count: Int, expanded: Boolean, onToggle: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onToggle() }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // count fills the format argument of the string resource.
        Text(
            stringResource(R.string.hb_tun_configurations, count),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleSmall,
        )
        // The chevron points down when collapsed and is turned 180 degrees when expanded,
        // following only the expanded value the caller passes in.
        Icon(
            painter = painterResource(R.drawable.ic_expand_more_24dp),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .graphicsLayer { rotationZ = if (expanded) 180f else 0f },
            tint = HbColors.redSoft,
        )
    }
}
