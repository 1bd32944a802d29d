package com.belvetec.ang.ui.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.belvetec.ang.dto.entities.SubscriptionCache
import com.belvetec.ang.dto.entities.SubscriptionItem

/** The subscription editor's fields and flags, as the edit body remembers them. */
class SubEditFields(
    val remarks: MutableState<String>,
    val url: MutableState<String>,
    val enabled: MutableState<Boolean>,
    val autoUpdate: MutableState<Boolean>,
    val interval: MutableState<String>,
    val filter: MutableState<String>,
    val prevProfile: MutableState<String>,
    val nextProfile: MutableState<String>,
    val allowInsecure: MutableState<Boolean>,
    val userAgent: MutableState<String>,
    val comment: MutableState<String>,
    val remarksError: MutableState<Boolean>,
    val urlError: MutableState<Boolean>,
    val intervalError: MutableState<Boolean>,
) {
    /**
     * The edited subscription, or null when a field is wrong (the remarks are blank, the URL is
     * no http(s) URL, the interval no number of minutes of at least 15); the wrong fields are
     * marked.
     */
    fun toItem(): SubscriptionItem? {
        val url = url.value.trim()
        val interval = interval.value.trim().toLongOrNull()
        remarksError.value = remarks.value.isBlank()
        urlError.value = url.isNotEmpty() && !(url.startsWith("http://", true) || url.startsWith("https://", true))
        intervalError.value = interval == null || interval < 15
        if (remarksError.value || urlError.value || intervalError.value) return null
        return SubscriptionItem(
            remarks.value.trim(), url, enabled.value, System.currentTimeMillis(), 0L, autoUpdate.value, interval!!,
            filter.value.ifBlank { null }, prevProfile.value.ifBlank { null }, nextProfile.value.ifBlank { null },
            allowInsecure.value, userAgent.value.ifBlank { null }, comment.value.ifBlank { null },
        )
    }
}

/** The edited [item] with what the editor does not show (times, traffic, expiry) kept from [old]. */
fun keepState(item: SubscriptionItem, old: SubscriptionItem?): SubscriptionItem {
    if (old == null) return item
    return item.copy(addedTime = old.addedTime, lastUpdated = old.lastUpdated).also {
        it.trafficUsed = old.trafficUsed
        it.trafficTotal = old.trafficTotal
        it.expireAt = old.expireAt
    }
}

/** The editor's top bar: back, delete (a stored subscription only; asks first when [confirmRemove]) and save. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubEditTopBar(
    fields: SubEditFields,
    onBack: () -> Unit,
    subId: String,
    confirmRemove: Boolean,
    showDeleteConfirm: MutableState<Boolean>,
    onDelete: () -> Unit,
    onSave: (Any?) -> Any?,
) {
    TopAppBar(
        title = { Text(stringResource(R.string.title_sub_setting)) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
            }
        },
        actions = {
            if (subId.isNotEmpty()) {
                IconButton(onClick = { if (confirmRemove) showDeleteConfirm.value = true else onDelete() }) {
                    Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.menu_delete_config))
                }
            }
            IconButton(onClick = { fields.toItem()?.let { onSave(it) } }) {
                Icon(Icons.Filled.Check, contentDescription = stringResource(R.string.menu_save_config))
            }
        },
    )
}

@Composable
private fun Field(label: Int, state: MutableState<String>, error: Boolean = false) {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = { Text(stringResource(label)) },
        isError = error,
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
private fun SwitchRow(label: Int, state: MutableState<Boolean>) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(label), Modifier.weight(1f))
        Switch(checked = state.value, onCheckedChange = { state.value = it })
    }
}

/** A field for a profile's remarks with the group and chain profiles to pick from. */
@Composable
private fun ProfileField(label: Int, state: MutableState<String>, suggestions: List<*>) {
    Field(label, state)
    val typed = state.value.trim()
    val matches = suggestions.map { it.toString() }.filter { it != typed && (typed.isEmpty() || it.contains(typed, true)) }
    if (matches.isNotEmpty()) {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            matches.take(3).forEach { name -> TextButton(onClick = { state.value = name }) { Text(name) } }
        }
    }
}

/** The editor's fields: remarks, URL, the options, the profiles before and after it, user agent, comment. */
@Composable
fun SubEditBody(fields: SubEditFields, padding: PaddingValues, scroll: ScrollState, suggestions: List<*>) {
    Column(
        Modifier.fillMaxSize().padding(padding).verticalScroll(scroll).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Field(R.string.sub_setting_remarks, fields.remarks, fields.remarksError.value)
        Field(R.string.title_url, fields.url, fields.urlError.value)
        SwitchRow(R.string.sub_setting_enable, fields.enabled)
        SwitchRow(R.string.sub_auto_update, fields.autoUpdate)
        Field(R.string.sub_setting_interval, fields.interval, fields.intervalError.value)
        Field(R.string.sub_setting_filter, fields.filter)
        ProfileField(R.string.sub_setting_pre_profile, fields.prevProfile, suggestions)
        ProfileField(R.string.sub_setting_next_profile, fields.nextProfile, suggestions)
        SwitchRow(R.string.server_lab_allow_insecure, fields.allowInsecure)
        Field(R.string.sub_setting_user_agent, fields.userAgent)
        Field(R.string.sub_setting_comment, fields.comment)
    }
}

/**
 * The subscription list: each subscription with its URL and its edit, copy-id and delete buttons
 * (delete asks first when [confirmRemove]); the top bar adds one and updates them all.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubSettingScreen(
    subscriptions: List<SubscriptionCache>,
    confirmRemove: Boolean,
    onBack: () -> Unit,
    onAdd: () -> Unit,
    onUpdate: () -> Unit,
    onEdit: (Any?) -> Any?,
    onDelete: (Any?) -> Any?,
    onCopy: (Any?) -> Any?,
) {
    var pendingDelete by remember { mutableStateOf<String?>(null) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.title_sub_setting)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
                    }
                },
                actions = {
                    IconButton(onClick = onUpdate) {
                        Icon(Icons.Filled.Refresh, contentDescription = stringResource(R.string.title_sub_update))
                    }
                    IconButton(onClick = onAdd) {
                        Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.menu_add_subscription))
                    }
                },
            )
        },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            items(subscriptions, key = { it.guid }) { sub ->
                Row(Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(sub.subscription.remarks, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        if (sub.subscription.url.isNotEmpty()) {
                            Text(sub.subscription.url, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        }
                    }
                    IconButton(onClick = { onEdit(sub.guid) }) {
                        Icon(Icons.Filled.Edit, contentDescription = stringResource(R.string.menu_edit_subscription, sub.subscription.remarks))
                    }
                    val copyLabel = stringResource(R.string.sub_copy_id_of, sub.subscription.remarks)
                    TextButton(onClick = { onCopy(sub.guid) }, modifier = Modifier.semantics { contentDescription = copyLabel }) {
                        Text(stringResource(R.string.sub_copy_id))
                    }
                    IconButton(onClick = { if (confirmRemove) pendingDelete = sub.guid else onDelete(sub.guid) }) {
                        Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.menu_delete_subscription, sub.subscription.remarks))
                    }
                }
            }
        }
    }
    pendingDelete?.let { guid ->
        AlertDialog(
            onDismissRequest = { pendingDelete = null },
            text = { Text(stringResource(R.string.confirm_delete_subscription_group)) },
            confirmButton = {
                TextButton(onClick = {
                    pendingDelete = null
                    onDelete(guid)
                }) { Text(stringResource(R.string.action_ok)) }
            },
            dismissButton = { TextButton(onClick = { pendingDelete = null }) { Text(stringResource(R.string.action_cancel)) } },
        )
    }
}
