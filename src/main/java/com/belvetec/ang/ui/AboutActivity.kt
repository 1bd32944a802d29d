/*
 * Renders the About screen as a scrollable column inside a Scaffold with a back-button top bar,
 * showing a bold title, a tagline, four menu entries, version details and a bottom spacer. Two
 * remembered boolean flags decide whether the license or the privacy dialog is drawn. The matching
 * menu tap sets a flag true, and the dialog's OK button or dismissal sets it false. Back
 * navigation and the translators entry go to caller-supplied callbacks, while the channel entry
 * opens a web link through Utils.openUri.
 */
package com.belvetec.ang.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvetec.ang.R
import com.belvetec.ang.core.CoreNativeManager
import com.belvetec.ang.ui.compose.AppTopBar
import com.belvetec.ang.ui.compose.NavigationBarsSpacer
import com.belvetec.ang.ui.compose.SettingsMenuItem
import com.belvetec.ang.ui.compose.VersionInfoBlock
import com.belvetec.ang.util.Utils

/**
 * The caller owns navigation, so back and Translators only invoke the lambdas passed in here.
 */
@Composable
fun AboutScreen(
    onBackClick: () -> Unit,
    onTranslatorsClick: () -> Unit,
) {
    // Read during composition because LocalContext is only available inside a composable; the
    // channel entry's click lambda captures it for later use.
    val context = LocalContext.current
    // remember keeps the flag across recompositions but not across configuration changes, so
    // rotating the device closes an open license dialog.
    var showLicense by remember { mutableStateOf(false) }
    // Independent of showLicense; each menu entry sets only its own flag, and each dialog reads
    // only its own.
    var showPrivacy by remember { mutableStateOf(false) }
    // Rebuilt on every composition, so getLibVersion is called on each recomposition; a library
    // version of 1.8 would put "(1.8)" after the fixed app version text.
    val appVersion = "v2.0.4 (${CoreNativeManager.getLibVersion()})"

    // Zero contentWindowInsets stop the Scaffold from adding system-bar padding, so innerPadding
    // covers only the top bar and NavigationBarsSpacer supplies the bottom gap.
    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(R.string.title_about),
                onBackClick = onBackClick,
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
        ) {
            // Brand block at top of About
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 16.dp),
            ) {
                // The heading is a string literal rather than a resource, so it is not translated
                // like the surrounding text.
                androidx.compose.material3.Text(
                    text = "SampleShield",
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                    style = androidx.compose.material3.MaterialTheme.typography.headlineSmall,
                )
                // The tagline comes from resources, so it follows the device locale.
                androidx.compose.material3.Text(
                    text = stringResource(R.string.hb_about_tagline),
                    style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
                )
            }

            // OSS License
            SettingsMenuItem(
                icon = painterResource(R.drawable.license_24px),
                title = stringResource(R.string.title_oss_license),
                onClick = { showLicense = true },
            )
            // Translators
            SettingsMenuItem(
                icon = painterResource(R.drawable.ic_translate_24dp),
                title = stringResource(R.string.title_translators),
                onClick = onTranslatorsClick,
            )
            // Telegram Channel
            SettingsMenuItem(
                icon = painterResource(R.drawable.ic_telegram_24dp),
                title = stringResource(R.string.title_tg_channel),
                onClick = { Utils.openUri(context, "https://t.me/sampleshield") },
            )
            // Privacy Policy
            SettingsMenuItem(
                icon = painterResource(R.drawable.ic_privacy_24dp),
                title = stringResource(R.string.title_privacy_policy),
                onClick = { showPrivacy = true },
            )
            // Version info
            VersionInfoBlock(
                appVersion = appVersion,
                appId = "com.sampleshield.android",
            )
            // Bottom nav bar spacing
            NavigationBarsSpacer()
        }
    }

    // License dialog
    if (showLicense) {
        // Placed after the Scaffold so it composes over the whole screen; the 60 dp bottom padding
        // lifts it slightly.
        AlertDialog(
            onDismissRequest = { showLicense = false },
            confirmButton = {
                TextButton(onClick = { showLicense = false }) {
                    // Uses the platform's own OK string, so the label is localized by the system.
                    Text(stringResource(android.R.string.ok))
                }
            },
            modifier = Modifier.padding(bottom = 60.dp),
            title = { Text(stringResource(R.string.title_oss_license)) },
            text = { Text(stringResource(R.string.hb_oss_license_message)) },
            containerColor = MaterialTheme.colorScheme.surface,
        )
    }

    // Privacy dialog
    if (showPrivacy) {
        // Same layout as the license dialog; only the flag and the two text resources differ.
        AlertDialog(
            onDismissRequest = { showPrivacy = false },
            confirmButton = {
                TextButton(onClick = { showPrivacy = false }) {
                    // Both the OK button and an outside dismissal clear the same flag, so the
                    // dialog leaves composition on the next recomposition.
                    Text(stringResource(android.R.string.ok))
                }
            },
            modifier = Modifier.padding(bottom = 60.dp),
            title = { Text(stringResource(R.string.title_privacy_policy)) },
            text = { Text(stringResource(R.string.hb_privacy_policy_message)) },
            containerColor = MaterialTheme.colorScheme.surface,
        )
    }
}
