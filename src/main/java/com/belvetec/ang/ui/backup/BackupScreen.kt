package com.belvetec.ang.ui.backup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.belvetec.ang.R
import com.belvetec.ang.dto.entities.WebDavConfig
import unnamed.BackupUiState

/**
 * The backup screen: the stored servers' count, the local backup and restore (document pickers),
 * the WebDAV account with backup and restore, and the profile storage cleanup.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun backupScreen(
    uiState: MutableState<BackupUiState>,
    profiles: MutableState<Int>,
    onSaveWebDav: (WebDavConfig) -> Unit,
    onBackupLocal: () -> Unit,
    onBackupWebDav: (WebDavConfig) -> Unit,
    onCleanup: () -> Unit,
    onRestoreWebDav: (WebDavConfig) -> Unit,
    onRestoreLocal: () -> Unit,
) {
    val state = uiState.value
    val stored = state.webDavConfig
    val url = remember(stored) { mutableStateOf(stored.url) }
    val user = remember(stored) { mutableStateOf(stored.username) }
    val password = remember(stored) { mutableStateOf(stored.password) }
    val folder = remember(stored) { mutableStateOf(stored.remoteBasePath) }
    fun config() = stored.copy(url = url.value.trim(), username = user.value.trim(), password = password.value, remoteBasePath = folder.value.trim())
    Scaffold(topBar = { TopAppBar(title = { Text(stringResource(R.string.backup_screen_title)) }) }) { padding ->
        Column(
            Modifier.padding(padding).padding(16.dp).fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(stringResource(R.string.backup_screen_profiles, profiles.value))
            if (state.busy) {
                Text(stringResource(R.string.backup_screen_working))
            }
            state.message?.let { Text(it) }
            HorizontalDivider()
            Text(stringResource(R.string.backup_screen_local), style = MaterialTheme.typography.titleMedium)
            Button(onClick = onBackupLocal, enabled = !state.busy, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.backup_screen_create))
            }
            OutlinedButton(onClick = onRestoreLocal, enabled = !state.busy, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.backup_screen_restore))
            }
            HorizontalDivider()
            Text(stringResource(R.string.backup_screen_webdav), style = MaterialTheme.typography.titleMedium)
            Field(url, R.string.backup_screen_webdav_url)
            Field(user, R.string.backup_screen_webdav_user)
            Field(password, R.string.backup_screen_webdav_password, secret = true)
            Field(folder, R.string.backup_screen_webdav_folder)
            OutlinedButton(onClick = { onSaveWebDav(config()) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.backup_screen_webdav_save))
            }
            Button(onClick = { onBackupWebDav(config()) }, enabled = !state.busy, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.backup_screen_webdav_upload))
            }
            OutlinedButton(onClick = { onRestoreWebDav(config()) }, enabled = !state.busy, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.backup_screen_webdav_restore))
            }
            HorizontalDivider()
            OutlinedButton(onClick = onCleanup, enabled = !state.busy, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.backup_screen_cleanup))
            }
        }
    }
}

@Composable
private fun Field(value: MutableState<String>, label: Int, secret: Boolean = false) {
    OutlinedTextField(
        value = value.value,
        onValueChange = { value.value = it },
        label = { Text(stringResource(label)) },
        singleLine = true,
        visualTransformation = if (secret) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
        modifier = Modifier.fillMaxWidth(),
    )
}
