/*
 * Draws the update check screen from CheckUpdateViewModel's three state flows, which the check
 * fills in while the screen only reads them. Each change to a flow recomposes the screen. The
 * column shows one of three views: the release once one is available, else the message once set,
 * else the spinner.
 */
@file:JvmName("Styles")

package unnamed

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvetec.ang.R

/**
 * The update check screen: while the check runs, a spinner; then the newer release (version,
 * notes, the APK to download in the browser) or the check's message.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CheckUpdateScreen(viewModel: CheckUpdateViewModel, onBack: Navigator) {
    val available by viewModel.updateAvailable.collectAsState()
    val result by viewModel.updateResult.collectAsState()
    val message by viewModel.message.collectAsState()
    val context = LocalContext.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.update_screen_title)) },
                navigationIcon = {
                    IconButton(onClick = { onBack.invoke() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
                    }
                },
            )
        },
    ) { padding ->
        Column(
            Modifier.padding(padding).padding(16.dp).fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Copied into a local because a delegated property cannot be smart-cast, so release is
            // known to be non-null inside the branch.
            val release = result
            // Both must hold: with updateAvailable true but no result yet, the message or the
            // spinner shows instead.
            if (available && release != null) {
                // A missing version formats as an empty string rather than failing.
                Text(stringResource(R.string.update_screen_new_version, release.latestVersion ?: ""), style = MaterialTheme.typography.titleMedium)
                if (release.isPreRelease) {
                    Text(stringResource(R.string.update_screen_prerelease))
                }
                release.releaseNotes?.let { Text(it) }
                // Hands the download URL to the system as an ACTION_VIEW intent, so another app
                // opens it.
                Button(onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(release.downloadUrl))) }) {
                    Text(stringResource(R.string.update_screen_download))
                }
            } else if (message != null) {
                // message is delegated too and is not smart-cast here; the empty fallback never
                // shows, since this branch needs a non-null message.
                Text(message ?: "")
            } else {
                // Neither a release nor a message yet means the check is still running; this stays
                // until the model sets one of them.
                CircularProgressIndicator()
                Text(stringResource(R.string.update_screen_checking))
            }
        }
    }
}
