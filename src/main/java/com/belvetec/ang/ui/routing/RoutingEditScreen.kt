/*
 * Edits one routing ruleset as plain text. The composable seeds saveable text states from the
 * given RulesetItem and lets the user change them through full-width text fields, a row of
 * outbound-tag chips and a lock switch. On the check button it rebuilds a fresh RulesetItem from
 * those states and passes it to onSave. Lists round-trip through a comma join on load and
 * splitList on save, so the saved item never carries blank list entries or blank port and network
 * values. Back and delete only call their callbacks, leaving storage and navigation to the caller.
 */
@file:JvmName("RoutingEditContent")

package com.belvetec.ang.ui.routing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AssistChip
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvetec.ang.R
import com.belvetec.ang.dto.entities.RulesetItem

/**
 * The routing editor for the ruleset at [index] ([ruleset] null and a negative index: a new one).
 * The lists are typed comma separated; the outbound takes a typed tag or one of [suggestions].
 * [routeOnly] says sniffed domains serve only routing. Delete shows for a stored ruleset.
 */
@OptIn(ExperimentalMaterial3Api::class, androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun RoutingEditScreen(
    index: Int,
    ruleset: RulesetItem?,
    suggestions: List<*>,
    routeOnly: Boolean,
    onBack: () -> Any?,
    onSave: (Any?) -> Any?,
    onDelete: () -> Any?,
) {
    // Each state is seeded from ruleset only the first time this call site is composed and then
    // survives recreation. rememberSaveable gets no keys, so a different ruleset passed later
    // leaves the typed text as it was.
    var remarks by rememberSaveable { mutableStateOf(ruleset?.remarks.orEmpty()) }
    // A list is edited as one string: domain ["a.com", "b.com"] shows as "a.com,b.com" and a null
    // list as "". On save splitList reverses this: " a.com , ,b.com" gives ["a.com", "b.com"], and
    // an all-blank string gives null.
    var domain by rememberSaveable { mutableStateOf(ruleset?.domain.orEmpty().joinToString(",")) }
    var ip by rememberSaveable { mutableStateOf(ruleset?.ip.orEmpty().joinToString(",")) }
    // Port and network are single strings: a null from the ruleset shows as empty, and a blank
    // field is saved back as null.
    var port by rememberSaveable { mutableStateOf(ruleset?.port.orEmpty()) }
    var protocol by rememberSaveable { mutableStateOf(ruleset?.protocol.orEmpty().joinToString(",")) }
    var network by rememberSaveable { mutableStateOf(ruleset?.network.orEmpty()) }
    var outboundTag by rememberSaveable { mutableStateOf(ruleset?.outboundTag.orEmpty()) }
    // Only an explicit true starts the switch on; a null locked value counts as unlocked.
    var locked by rememberSaveable { mutableStateOf(ruleset?.locked == true) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.routing_settings_title)) },
                navigationIcon = {
                    IconButton(onClick = { onBack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
                    }
                },
                actions = {
                    if (index >= 0) {
                        IconButton(onClick = { onDelete() }) {
                            Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.routing_edit_delete))
                        }
                    }
                    IconButton(onClick = {
                        onSave(
                            RulesetItem(
                                remarks = remarks.trim(),
                                ip = splitList(ip),
                                domain = splitList(domain),
                                outboundTag = outboundTag.trim(),
                                port = port.trim().ifEmpty { null },
                                network = network.trim().ifEmpty { null },
                                protocol = splitList(protocol),
                                enabled = ruleset?.enabled ?: true,
                                locked = locked,
                            )
                        )
                    }) {
                        // The save action builds a new RulesetItem on every tap rather than
                        // copying ruleset, so any RulesetItem field not named there takes its
                        // default. enabled is carried over from the stored ruleset, or true for a
                        // new one, because this screen has no control for it. onSave never
                        // receives the index.
                        Icon(Icons.Filled.Check, contentDescription = stringResource(R.string.routing_edit_save))
                    }
                },
            )
        },
    ) { padding ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Every keystroke goes straight into its state; nothing is trimmed or split until
            // save, so stray spaces and empty entries stay visible while typing.
            Field(R.string.routing_edit_remarks, remarks) { remarks = it }
            Field(R.string.routing_edit_domain, domain) { domain = it }
            Field(R.string.routing_edit_ip, ip) { ip = it }
            Field(R.string.routing_edit_port, port) { port = it }
            Field(R.string.routing_edit_protocol, protocol) { protocol = it }
            Field(R.string.routing_edit_network, network) { network = it }
            Field(R.string.routing_edit_outbound_tag, outboundTag) { outboundTag = it }
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // suggestions is untyped, so each chip shows and applies the entry's toString(). A
                // tap replaces the whole outbound tag, which stays editable in the field above.
                suggestions.forEach { tag ->
                    AssistChip(onClick = { outboundTag = tag.toString() }, label = { Text(tag.toString()) })
                }
            }
            // The lock switch changes only the local state; nothing is stored until the check
            // button.
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.routing_edit_locked), modifier = Modifier.weight(1f))
                Switch(checked = locked, onCheckedChange = { locked = it })
            }
            // The route-only note is text alone and changes neither the fields nor the saved item.
            if (routeOnly) {
                Text(
                    stringResource(R.string.routing_edit_route_only),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

@Composable
private fun Field(label: Int, value: String, onChange: (String) -> Unit) {
    // One layout for every text field: label is a string resource id resolved on each composition,
    // and onChange receives the raw text.
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = { Text(stringResource(label)) },
        modifier = Modifier.fillMaxWidth(),
    )
}

/** The comma separated entries of [text], trimmed; null when there are none. */
private fun splitList(text: String): List<String>? =
    text.split(',').map { it.trim() }.filter { it.isNotEmpty() }.ifEmpty { null }
