/*
 * Renders a Compose card for the subscription selected by group id, looking the item up through
 * MainViewModel and drawing nothing when there is no id, when the id is the default-subscription
 * sentinel, when no item is found or when its url is empty. Inside a gradient column it shows the
 * name and update time in one row, then whichever traffic lines the item's counters allow, then an
 * expiry line when HbSubInfo gives a date.
 */
package com.belvetec.ang.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.belvetec.ang.R
import com.belvetec.ang.ui.compose.HbColors
import com.belvetec.ang.util.HbSubInfo
import com.belvetec.ang.util.Utils

/**
 * Red gradient card showing the CURRENT subscription's
 * name, last-updated time, expiry, and a traffic-used progress bar.
 *
 * Data comes from the subscription_items columns (lastUpdated always; expireAt /
 * trafficUsed / trafficTotal are only shown when they are set).
 */
@Composable
fun HbCurrentSubCard(groupId: String, mainViewModel: MainViewModel) {
    // An early return here emits no UI at all, so the caller gets no empty placeholder card.
    if (groupId.isEmpty() || groupId == "__default_subscription__") return
    val sub = mainViewModel.getSubscriptionItem(groupId) ?: return
    if (sub.url.isEmpty()) return // not an HTTP subscription

    // Modifier order matters: the first padding is an outer margin left outside the gradient, the
    // border is drawn over the background, and the last padding insets the content inside the
    // border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .background(
                Brush.horizontalGradient(
                    listOf(Color(0xFF1C060A), Color(0xFF2A0A0E), Color(0xFF1C060A))
                ),
                RoundedCornerShape(14.dp)
            )
            .border(1.dp, HbColors.redBright.copy(alpha = 0.35f), RoundedCornerShape(14.dp))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The weight makes the name take only the space the updated-time text leaves, so a
            // long name is ellipsized while the time stays whole.
            Text(
                text = sub.remarks,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
            Text(
                text = stringResource(R.string.hb_sub_updated, Utils.formatTimestamp(sub.lastUpdated)),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }

        if (sub.trafficTotal > 0) {
            // Usage becomes a percentage of the total, e.g. 512 used of 2048 gives 51200 / 2048 =
            // 25, while 3000 used of 2048 gives 146 and is clamped to 100 so neither the label nor
            // the bar overshoots.
            val percent = ((sub.trafficUsed * 100) / sub.trafficTotal).toInt().coerceIn(0, 100)
            Text(
                text = stringResource(
                    R.string.hb_sub_traffic,
                    HbSubInfo.formatBytes(sub.trafficUsed),
                    HbSubInfo.formatBytes(sub.trafficTotal),
                    percent
                ),
                color = HbColors.redSoft,
                style = MaterialTheme.typography.bodyMedium
            )
            // The bar reuses the clamped percent, so 25 becomes a progress of 0.25 and it always
            // agrees with the text above.
            LinearProgressIndicator(
                progress = { (percent / 100f) },
                color = HbColors.redBright,
                trackColor = Color(0xFF3A1418),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp))
            )
        } else if (sub.trafficUsed > 0) {
            // Reached when the total is zero or negative but some usage was recorded, so only the
            // used amount is shown; when both are zero no traffic line appears.
            Text(
                text = stringResource(R.string.hb_sub_traffic_used, HbSubInfo.formatBytes(sub.trafficUsed)),
                color = HbColors.redSoft,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // A null from formatExpire skips the expiry line entirely.
        HbSubInfo.formatExpire(sub.expireAt)?.let { date ->
            Text(
                text = stringResource(R.string.hb_sub_expires, date),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
