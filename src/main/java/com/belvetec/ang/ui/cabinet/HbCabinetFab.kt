/*
 * Shows a round account button with a small balance badge under it. HbAccountFab creates an
 * HbCabinetSession for the current context and runs a loop that calls loadAccountDock every 60
 * seconds. That helper reads the stored token and reports the login state and balance through two
 * callbacks, which write the composable's state. The badge then shows a login prompt, the
 * formatted balance, or otherwise a placeholder. formatHbBalance turns the raw balance string into
 * space-grouped digits with a comma decimal part.
 */
package com.belvetec.ang.ui.cabinet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvetec.ang.R
import com.belvetec.ang.ui.compose.HbColors
import com.belvetec.ang.ui.compose.HbPowerButton
import com.belvetec.ang.ui.compose.LocalDarkTheme
import com.belvetec.ang.ui.compose.hbFabGlow
import kotlinx.coroutines.delay

@Composable
fun HbAccountFab(
    onClick: () -> Unit
) {
    val ctx = LocalContext.current
    // The session is keyed on ctx, so a different context gets a new session instead of reusing
    // the old one.
    val session = remember(ctx) { HbCabinetSession(ctx) }
    // Null means the token has not been checked yet, which lets the badge tell "unknown" apart
    // from "logged out".
    var loggedIn by remember { mutableStateOf<Boolean?>(null) }
    var balance by remember { mutableStateOf<String?>(null) }

    // Refresh the balance once a minute
    LaunchedEffect(Unit) {
        // Keyed on Unit, so recomposition does not restart the loop; leaving composition cancels
        // the effect at the delay call.
        while (true) {
            loadAccountDock(session, { loggedIn = it }, { balance = it })
            delay(60_000)
        }
    }

    val darkTheme = LocalDarkTheme.current

    Column(
        modifier = Modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.size(64.dp),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(hbFabGlow, CircleShape)
            )
            HbPowerButton(
                true,
                R.drawable.hb_cab_person,
                R.drawable.hb_cab_person,
                stringResource(R.string.hb_cab_drawer),
                0f,
                onClick
            )
        }

        Row(
            modifier = Modifier
                .padding(top = 2.dp)
                .background(
                    if (darkTheme) Color(0xFF121318) else Color.White,
                    RoundedCornerShape(12.dp)
                )
                .border(1.dp, HbColors.redBright.copy(alpha = 0.45f), RoundedCornerShape(12.dp))
                .padding(horizontal = 10.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val textPrimary = if (darkTheme) HbColors.snow else Color(0xFF101418)

            when {
                // Tested first, so a logged-out state always shows the login prompt;
                // loadAccountDock also clears the balance in that case.
                loggedIn == false -> {
                    Text(
                        stringResource(R.string.hb_cab_login_btn),
                        color = HbColors.redSoft,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // A failed refresh never clears the balance, so the last good value stays on
                // screen.
                balance != null -> {
                    Text(
                        formatHbBalance(balance!!),
                        color = textPrimary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        " ₽",
                        color = HbColors.redSoft,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                else -> {
                    // Shown before the first check finishes, or while logged in with no balance
                    // received yet.
                    Text(
                        "···",
                        color = textPrimary.copy(alpha = 0.5f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

private suspend fun loadAccountDock(
    session: HbCabinetSession,
    onLogged: (Boolean) -> Unit,
    onBalance: (String?) -> Unit
) {
    val token = session.getToken()
    // A missing or blank token counts as logged out.
    if (token.isNullOrBlank()) {
        onLogged(false)
        onBalance(null)
        return
    }
    onLogged(true)
    // Any exception from the request or the parsing is swallowed, so one failed refresh does not
    // end the polling loop.
    runCatching {
        val r = HbCabinetApi.request("GET", "billing/summary", token = token)
        if (r.success) {
            val b = jstr(jobj(r.data), "balance")
            if (!b.isNullOrBlank()) onBalance(b)
        }
    }
}

/**
 * For example, "1234567.50" splits into "1234567" and "50"; the reversed digits "7654321" chunk to
 * "765 432 1", which reverses to "1 234 567"; "50" trims to "5", giving "1 234 567,5". An integer
 * part with a sign or letters returns the input unchanged.
 */
fun formatHbBalance(raw: String): String {
    // Removes plain and non-breaking spaces, so input that is already grouped gets regrouped the
    // same way.
    val t = raw.trim().replace(" ", "").replace("\u00A0", "")
    // Either a dot or a comma counts as the decimal separator; parts after the second are ignored.
    val parts = t.split(".", ",")
    val intPart = parts.getOrNull(0) ?: ""
    if (intPart.isEmpty()) return raw
    if (!intPart.all { it.isDigit() }) return raw
    val grouped = intPart
        .reversed()
        .chunked(3)
        .joinToString(" ")
        .reversed()
    // Trailing zeros are dropped, so "100.00" gives just "100".
    val frac = parts.getOrNull(1)?.filter { it.isDigit() }?.trimEnd('0').orEmpty()
    return if (frac.isEmpty()) grouped else "$grouped,$frac"
}
