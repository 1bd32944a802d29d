package com.belvetec.ang.ui.cabinet

import android.util.Base64
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvetec.ang.R
import com.belvetec.ang.ui.compose.HbColors
import com.belvetec.ang.ui.compose.LocalDarkTheme
import org.json.JSONObject

/*
 * Кабинет пользователя: нижняя навигация [HbCabBottomNav], router вкладок [HbCabinetScreen]
 * и строка узла [HbCabNodeRow].
 */

/** Строка картинки → модель для Glide: байты из data-URI, абсолютный URL или путь относительно API. */
internal fun glideModel(raw: String?): Any? {
    val r = raw?.trim().orEmpty()
    // Null or blank input gives a null model, so Glide gets nothing to load.
    if (r.isEmpty()) return null
    if (r.startsWith("data:", ignoreCase = true)) {
        val comma = r.indexOf(',')
        // A data URI with no comma has no payload, so there is nothing to load.
        if (comma < 0) return null
        return try {
            // Everything after the first comma is decoded as Base64, so the media type and any
            // ";base64" flag before it are ignored. Malformed Base64 makes decode throw, and that
            // yields null instead of a crash.
            Base64.decode(r.substring(comma + 1).trim(), Base64.DEFAULT)
        } catch (_: Exception) {
            null
        }
    }
    if (r.startsWith("http://") || r.startsWith("https://")) return r
    // Any other string is a path under the mobile API base. Trimming both sides leaves exactly one
    // slash: "a/" and "/b.png" give "a/b.png".
    return "${HbCabinetApiParseUtil.MOBILE_API_BASE.trimEnd('/')}/${r.trimStart('/')}"
}

@Composable
private fun HbCabNodeRow(node: JSONObject) {
    // A node without "ok" is shown as offline.
    val ok = node.optBoolean("ok", false)
    val green = HbColors.neonGreen
    val red = HbColors.redBright
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (LocalDarkTheme.current) HbColors.panel else Color(0xFFF4F6F8),
                RoundedCornerShape(12.dp)
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = "\u25cf", color = if (ok) green else red, fontSize = 22.sp)
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = jstr(node, "title").ifBlank { "VPN" },
                color = if (LocalDarkTheme.current) HbColors.snow else Color(0xFF101418),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            // Тариф и скорость через «·»; если обоих нет — статус узла
            val meta = listOf(jstr(node, "tier"), jstr(node, "speed"))
                .filter { it.isNotBlank() }
                .joinToString(" \u00b7 ")
            val subtitle = meta.ifBlank {
                stringResource(if (ok) R.string.hb_cab_online else R.string.hb_cab_offline)
            }
            Text(
                text = subtitle,
                color = if (LocalDarkTheme.current) HbColors.snow.copy(alpha = 0.6f) else Color(0xFF5A6068),
                fontSize = 12.sp
            )
        }
        val latency = jstr(node, "latency_ms")
        // Latency is shown only for a live node. An offline node always shows "OFFLINE".
        val badge = if (ok) {
            if (latency.isBlank()) "ONLINE" else stringResource(R.string.hb_cab_ms, latency)
        } else {
            "OFFLINE"
        }
        Text(
            text = badge,
            modifier = Modifier
                .background(Color(if (ok) 0xFF15362D else 0xFF47121F), RoundedCornerShape(9.dp))
                .padding(horizontal = 9.dp, vertical = 6.dp),
            color = if (ok) green else red,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
internal fun HbCabBottomNav(active: HbCabTab, onSelect: (HbCabTab) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(HbColors.beige)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Enum order sets the button order. The exhaustive when means a new tab will not compile
        // until it gets a label.
        HbCabTab.values().forEach { tab ->
            val label = when (tab) {
                HbCabTab.SCREEN -> HbI18n.get("cab.tab.screen")
                HbCabTab.PROFILE -> HbI18n.get("cab.tab.profile")
                HbCabTab.BALANCE -> HbI18n.get("cab.tab.balance")
                HbCabTab.TARIFFS -> HbI18n.get("cab.tab.tariffs")
                HbCabTab.INSTALL -> HbI18n.get("cab.tab.install")
            }
            val isActive = tab == active
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .then(
                        if (isActive) Modifier.background(HbColors.panel, RoundedCornerShape(12.dp))
                        else Modifier
                    )
                    .clickable { onSelect(tab) }
                    .padding(horizontal = 8.dp, vertical = 10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = label,
                    fontSize = 11.sp,
                    color = if (isActive) Color.White else HbColors.ink,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

@Composable
internal fun HbCabinetScreen(activeTab: HbCabTab, onTabChange: (HbCabTab) -> Unit) {
    // The view model is kept for as long as this screen stays in composition. Switching tabs only
    // changes the content below, so every tab shares this one instance and its loaded data.
    val viewModel = remember { HbCabViewModel() }
    // The Unit key runs bootstrap once each time the screen enters composition, not on every tab
    // change.
    LaunchedEffect(Unit) { viewModel.bootstrap() }

    androidx.compose.material3.Scaffold(
        bottomBar = { HbCabBottomNav(activeTab, onTabChange) },
        containerColor = HbColors.beige
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            when (activeTab) {
                HbCabTab.SCREEN -> HbCabDashboardScreen(viewModel, onSwitchTab = onTabChange)
                HbCabTab.PROFILE -> HbCabProfileScreen(viewModel)
                HbCabTab.BALANCE -> HbCabBalanceCompose(viewModel)
                HbCabTab.TARIFFS -> HbCabTariffsTabCompose(viewModel)
                HbCabTab.INSTALL -> HbInstallTabContent(viewModel)
            }
        }
    }
}
