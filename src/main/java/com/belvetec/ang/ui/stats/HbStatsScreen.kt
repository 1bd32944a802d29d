package com.belvetec.ang.ui.stats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belvetec.ang.R
import com.belvetec.ang.ui.compose.AppTopBar
import com.belvetec.ang.util.HbStats
import com.belvetec.ang.util.HbSubInfo
import unnamed.StatsInfo
import unnamed.ConnectionTestState
import unnamed.ConnectionTestWaiting

/** The stats screen's top bar: its title and the back arrow, which closes it. */
@Composable
fun HbStatsTopBar(activity: HbStatsActivity) {
    AppTopBar(title = stringResource(R.string.hb_stats_title), onBackClick = { activity.finish() })
}

/**
 * The stats screen (HbStatsActivity): the selected server, the session's state and timer, the
 * proxy and direct totals and speeds, and the connection test with its outcome.
 */
@Composable
fun HbStatsBody(
    padding: PaddingValues,
    info: StatsInfo?,
    state: ConnectionTestState,
    activity: HbStatsActivity,
    elapsedText: String,
    alive: MutableState<*>,
    speed: MutableState<*>,
    totals: MutableState<*>,
    statusText: String,
) {
    val running = alive.value as Boolean
    val speedNow = speed.value as HbStats.Quad
    val total = totals.value as HbStats.Quad
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                if (info == null) {
                    Text(stringResource(R.string.hb_stats_no_server))
                } else {
                    Text(info.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    if (!info.subtitle.isNullOrBlank()) {
                        Text(info.subtitle, style = MaterialTheme.typography.bodySmall)
                    }
                    StatsRow(stringResource(R.string.hb_stats_route), info.route)
                    // 0 is untested, below 0 a failed test.
                    StatsRow(
                        stringResource(R.string.hb_stats_test_delay),
                        when {
                            info.delayMillis > 0 -> "${info.delayMillis} ms"
                            info.delayMillis < 0 -> stringResource(R.string.hb_stats_test_failed)
                            else -> "—"
                        },
                    )
                }
            }
        }
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    stringResource(if (running) R.string.hb_status_connected else R.string.hb_status_not_connected),
                    style = MaterialTheme.typography.titleMedium,
                )
                // Stopped, the timer and totals are those of the last session.
                StatsRow(stringResource(R.string.hb_stats_session), elapsedText)
            }
        }
        TrafficCard(stringResource(R.string.hb_stats_proxy), total.proxyUp, total.proxyDown, speedNow.proxyUp, speedNow.proxyDown)
        TrafficCard(stringResource(R.string.hb_stats_direct), total.directUp, total.directDown, speedNow.directUp, speedNow.directDown)
        val testing = state == ConnectionTestWaiting
        Button(
            onClick = { activity.restartSession() },
            enabled = running && !testing,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(if (testing) R.string.hb_stats_testing else R.string.hb_stats_test))
        }
        if (statusText.isNotEmpty()) {
            Text(statusText)
        }
    }
}

/** One outbound group's traffic: the session's totals and the speed of the last second, up and down. */
@Composable
private fun TrafficCard(title: String, up: Long, down: Long, upSpeed: Long, downSpeed: Long) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            StatsRow(stringResource(R.string.hb_stats_total), "\u2191 ${HbSubInfo.formatBytes(up)}  \u2193 ${HbSubInfo.formatBytes(down)}")
            StatsRow(
                stringResource(R.string.hb_stats_speed),
                "\u2191 ${HbSubInfo.formatBytes(upSpeed)}/s  \u2193 ${HbSubInfo.formatBytes(downSpeed)}/s",
            )
        }
    }
}

@Composable
private fun StatsRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, style = MaterialTheme.typography.bodyMedium)
        Text(value, style = MaterialTheme.typography.bodyMedium)
    }
}
