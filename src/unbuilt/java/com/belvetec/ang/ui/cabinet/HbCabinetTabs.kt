/*
 * Renders the cabinet's bottom tab bar and swaps the screen body between five tabs, while the
 * selected tab itself belongs to the caller. HbCabinetScreen puts HbCabBottomNav in the Scaffold's
 * bottom bar and passes it activeTab and onTabChange unchanged. A tap therefore only reports the
 * chosen tab, and the body changes once the caller composes again with the new activeTab. One
 * HbCabViewModel is remembered for the whole screen, handed to whichever tab is showing, and
 * bootstrapped once on entry.
 */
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
 * Кабинет пользователя: нижняя навигация [HbCabBottomNav] и router вкладок [HbCabinetScreen].
 */

@Composable
internal fun HbCabBottomNav(active: HbCabTab, onSelect: (HbCabTab) -> Unit) {
    // Every button gets weight(1f), so the five buttons share the row width equally after the
    // 10.dp side padding, whatever the length of their labels.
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
            // Only the button equal to active gets the panel background and white text. All others
            // keep the row's beige and ink, so exactly one button is highlighted at a time.
            val isActive = tab == active
            // clip comes before background and clickable, so both the highlight and the press
            // feedback stay inside the 12.dp rounded shape. padding comes after clickable, so the
            // padded area is part of the tap target.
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

    // Applying innerPadding to the Box keeps tab content from being drawn under the navigation row
    // that the Scaffold reserves at the bottom.
    androidx.compose.material3.Scaffold(
        bottomBar = { HbCabBottomNav(activeTab, onTabChange) },
        containerColor = HbColors.beige
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            when (activeTab) {
                // The dashboard is the only tab given onTabChange, so it alone can move the user
                // to another tab. The rest receive just the shared view model.
                HbCabTab.SCREEN -> HbCabDashboardScreen(viewModel, onSwitchTab = onTabChange)
                HbCabTab.PROFILE -> HbCabProfileScreen(viewModel)
                HbCabTab.BALANCE -> HbCabBalanceCompose(viewModel)
                HbCabTab.TARIFFS -> HbCabTariffsTabCompose(viewModel)
                HbCabTab.INSTALL -> HbInstallTabContent(viewModel)
            }
        }
    }
}
