/*
 * The main screen: it picks a light or dark Material theme from the system, a top bar whose menu
 * sends MainMenuAction values to onMenuAction, and a bottom bar and row buttons that send
 * MainAction values to onViewAction. MainContent collects the view model's flows for UI state,
 * selection, running state, test delays and the active group's servers, and maps each server to a
 * ServerRowUiModel. It lays the rows out under header cards, in one column or in a two-column grid
 * on wide screens. Dragging turns item keys back into list indexes for moveServer, and a removal
 * is asked about in a dialog first.
 */
package com.belvetec.ang.ui.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belvetec.ang.R
import com.belvetec.ang.dto.entities.ServersCache
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.ui.compose.HbColors
import com.belvetec.ang.ui.compose.LocalDarkTheme
import com.belvetec.ang.ui.compose.configTypeColor
import com.belvetec.ang.ui.compose.hbScreenBackground
import com.belvetec.ang.ui.compose.hbSelectedRowBrush
import sh.calvin.reorderable.rememberReorderableLazyGridState
import sh.calvin.reorderable.rememberReorderableLazyListState

/** The main screen's view model; the Java files call it Coroutine. */
typealias MainViewModel = unnamed.Coroutine

/** What the bottom bar and the power button ask the activity to do. */
sealed interface MainAction {
    object OpenStats : MainAction
    object OpenCabinet : MainAction
    /**
     * MainContent sends this when the power control in the TUN header is tapped.
     */
    object ToggleService : MainAction
    /**
     * Carries the guid of the row whose edit icon was tapped; the class has identity equality, so
     * two instances are never equal.
     */
    class EditServer(val guid: String) : MainAction
}

/** The screens the navigation card opens. */
enum class MainDestination(@DrawableRes val iconRes: Int, @StringRes val labelRes: Int) {
    Routing(R.drawable.ic_routing_24dp, R.string.routing_settings_title),
    PerAppProxy(R.drawable.ic_per_apps_24dp, R.string.per_app_proxy_settings),
}

/** The entries of the main screen's menu. */
enum class MainMenuAction(@StringRes val labelRes: Int) {
    ImportClipboard(R.string.menu_import_clipboard),
    TestAll(R.string.title_real_ping_all_server),
    SortByTestResults(R.string.title_sort_by_test_results),
    AddVmess(R.string.menu_add_vmess),
    AddVless(R.string.menu_add_vless),
    AddTrojan(R.string.menu_add_trojan),
    AddShadowsocks(R.string.menu_add_shadowsocks),
    AddSocks(R.string.menu_add_socks),
    AddHttp(R.string.menu_add_http),
    AddWireguard(R.string.menu_add_wireguard),
    AddHysteria2(R.string.menu_add_hysteria2),
    AddCustomConfig(R.string.menu_add_custom_config),
    AddProxyChain(R.string.menu_add_proxy_chain),
    Settings(R.string.title_settings),
}

/** One server row: its name, type, address and last test delay (0 untested, below 0 failed). */
class ServerRowUiModel(
    val guid: String,
    val remarks: String,
    val typeName: String,
    val address: String,
    val testDelayMillis: Long,
)

/** What a tap on a row does: select it, edit it, or remove the server. */
class ServerRowActions(val onSelect: (String) -> Unit, val onRemove: (String) -> Unit, val onEdit: (String) -> Unit = {})

/**
 * The address is empty when there is no server, and it gets a trailing colon when the port is
 * null, for example "a.b:" rather than "a.b:443". The delay comes from the live test map first,
 * then from the stored affiliation info, and falls back to 0, which shows as untested.
 */
private fun ServersCache.toRow(delays: Map<String, Long>): ServerRowUiModel = ServerRowUiModel(
    guid = guid,
    remarks = profile.remarks,
    typeName = profile.configType.name,
    address = if (profile.server.isNullOrEmpty()) "" else "${profile.server}:${profile.serverPort.orEmpty()}",
    testDelayMillis = delays[guid] ?: MmkvManager.decodeServerAffiliationInfo(guid)?.testDelayMillis ?: 0L,
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(
    viewModel: MainViewModel,
    onMenuAction: (Any?) -> Any?,
    onViewAction: (Any?) -> Any?,
) {
    // The dark flag is read once and feeds both the color scheme and LocalDarkTheme, so the
    // Material colors and the custom drawing always agree.
    val dark = isSystemInDarkTheme()
    MaterialTheme(colorScheme = if (dark) darkColorScheme() else lightColorScheme()) {
        CompositionLocalProvider(LocalDarkTheme provides dark) {
            // The container is transparent, so the brush from hbScreenBackground on the Scaffold
            // shows behind the bars and content. The bottom bar collects isRunning inside its own
            // slot lambda.
            Scaffold(
                containerColor = Color.Transparent,
                modifier = Modifier.background(hbScreenBackground()),
                topBar = { MainTopBar(onMenuAction) },
                bottomBar = {
                    val isRunning by viewModel.isRunning.collectAsStateWithLifecycle()
                    MainBottomBar(statusText(isRunning), isRunning, dark, isRunning) { onViewAction(it) }
                },
            ) { padding ->
                MainContent(viewModel, onViewAction, Modifier.padding(padding))
            }
        }
    }
}

/**
 * Maps the running flag to the connected or not-connected label; the bottom bar and the TUN header
 * both use it.
 */
@Composable
private fun statusText(isRunning: Boolean): String =
    stringResource(if (isRunning) R.string.hb_status_connected else R.string.hb_status_not_connected)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MainTopBar(onMenuAction: (Any?) -> Any?) {
    // This is a plain remember, so an open menu closes after a configuration change.
    var menuOpen by remember { mutableStateOf(false) }
    TopAppBar(
        title = { Text(stringResource(R.string.app_name), fontWeight = FontWeight.Bold) },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
        actions = {
            IconButton(onClick = { menuOpen = true }) {
                Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.menu_more))
            }
            DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                // The menu lists the enum in declaration order, so reordering the entries reorders
                // the menu. Each item closes the menu before it passes the enum value itself to
                // onMenuAction.
                MainMenuAction.entries.forEach { action ->
                    DropdownMenuItem(
                        text = { Text(stringResource(action.labelRes)) },
                        onClick = {
                            menuOpen = false
                            onMenuAction(action)
                        },
                    )
                }
            }
        },
    )
}

/**
 * Every flow is collected with lifecycle awareness, so collection pauses while the screen is below
 * the started state.
 */
@Composable
private fun MainContent(viewModel: MainViewModel, onViewAction: (Any?) -> Any?, modifier: Modifier) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val selection by viewModel.stateHolder.selectionFlow.collectAsStateWithLifecycle()
    val isRunning by viewModel.isRunning.collectAsStateWithLifecycle()
    val delays by viewModel.testDelays.collectAsStateWithLifecycle()
    val activeId = uiState.activeSubscriptionId
    // Keying remember on activeId builds a new server flow only when the active group changes;
    // without the key, a group switch would keep showing the old group's servers.
    val servers by remember(activeId) { viewModel.serversForGroup(activeId) }.collectAsStateWithLifecycle()
    // The rows are rebuilt only when the server list or the delay map changes, so a test result
    // updates the delay text without new collection.
    val rows = remember(servers, delays) { servers.map { it.toRow(delays) } }
    // The expanded state is saveable and survives rotation, while a pending removal below resets
    // to null.
    var expanded by rememberSaveable { mutableStateOf(true) }
    var pendingRemove by remember { mutableStateOf<String?>(null) }
    // The actions are built once per view model, so row composables get the same instance on every
    // recomposition. onRemove only records the guid, which opens the confirm dialog; it does not
    // remove the server.
    val actions = remember(viewModel) {
        ServerRowActions(onSelect = { viewModel.selectServer(it) }, onRemove = { pendingRemove = it }, onEdit = { onViewAction(MainAction.EditServer(it)) })
    }
    // If the active id matches no subscription, indexOfFirst gives -1 and this is clamped to 0, so
    // the first tab shows as selected.
    val selectedIndex = uiState.subscriptions.indexOfFirst { it.id == activeId }.coerceAtLeast(0)
    val status = statusText(isRunning)

    // The headers above the servers, shared by the list and the grid.
    val headers: List<@Composable () -> Unit> = listOf<@Composable () -> Unit>(
        { HbTunHeader(isRunning, status) { onViewAction(MainAction.ToggleService) } },
        { HbNavCard { onViewAction(it) } },
        { HbConfigsHeader(rows.size, expanded) { expanded = !expanded } },
    ) + if (!expanded) emptyList() else listOfNotNull<@Composable () -> Unit>(
        if (uiState.subscriptions.isEmpty()) null else {
            { GroupTabBar(uiState.subscriptions, selectedIndex, viewModel, { viewModel.selectGroup(it) }) }
        },
        { HbCurrentSubCard(activeId, viewModel) },
        if (rows.isNotEmpty() || uiState.isLoading) null else {
            { EmptyServers() }
        },
    )
    // When the section is collapsed, the headers keep only the TUN, navigation and configs cards,
    // and no server rows are emitted. The configs count still shows rows.size.
    val shownRows = if (expanded) rows else emptyList()
    // Keys arrive as guids and are turned into indexes in the full rows list. A key that is not a
    // guid, such as a header's default key, gives -1, so a drop onto a header is ignored.
    val move: (Any, Any) -> Unit = { from, to ->
        val fromIndex = rows.indexOfFirst { it.guid == from }
        val toIndex = rows.indexOfFirst { it.guid == to }
        if (fromIndex >= 0 && toIndex >= 0) viewModel.moveServer(fromIndex, toIndex)
    }

    // Screens at least 600 dp wide get the two-column grid; narrower ones get the single list.
    // Both use the same headers, rows and move callback.
    if (LocalConfiguration.current.screenWidthDp >= 600) {
        val gridState = rememberLazyGridState()
        val reorderState = rememberReorderableLazyGridState(gridState) { from, to -> move(from.key, to.key) }
        LazyVerticalGrid(GridCells.Fixed(2), modifier.fillMaxSize(), gridState) {
            // Each header spans the full line of the grid, so only the server cells sit two to a
            // row.
            headers.forEach { header -> item(span = { GridItemSpan(maxLineSpan) }) { header() } }
            // Keying by guid lets the reorder state and item animations follow a server when its
            // position changes; this means guids must be unique within a group.
            items(shownRows.size, key = { shownRows[it].guid }) { index ->
                ServerGridItemsIndexed(shownRows, true, reorderState, selection.selectedGuid, actions)(this, index)
            }
        }
    } else {
        val listState = rememberLazyListState()
        val reorderState = rememberReorderableLazyListState(listState) { from, to -> move(from.key, to.key) }
        LazyColumn(modifier.fillMaxSize(), listState) {
            headers.forEach { header -> item { header() } }
            // This is the list counterpart of the grid block above, with the same guid keys that
            // move relies on.
            items(shownRows.size, key = { shownRows[it].guid }) { index ->
                ServerListItemsIndexed(shownRows, true, reorderState, selection.selectedGuid, actions)(this, index)
            }
        }
    }

    // The dialog shows while a guid is pending. Confirm clears the state before it calls
    // removeServer, and dismiss or cancel only clears it.
    pendingRemove?.let { guid ->
        AlertDialog(
            onDismissRequest = { pendingRemove = null },
            text = { Text(stringResource(R.string.confirm_delete_profile)) },
            confirmButton = {
                TextButton(onClick = {
                    pendingRemove = null
                    viewModel.removeServer(guid)
                }) { Text(stringResource(R.string.action_ok)) }
            },
            dismissButton = {
                TextButton(onClick = { pendingRemove = null }) { Text(stringResource(R.string.action_cancel)) }
            },
        )
    }
}

@Composable
private fun EmptyServers() {
    Text(
        stringResource(R.string.hb_no_servers),
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * Follows the ServerRowUiModel rule: 0 gives an empty string, -1 gives "timeout", and 120 gives
 * "120 ms".
 */
private fun delayText(delay: Long): String = when {
    delay == 0L -> ""
    delay < 0L -> "timeout"
    else -> "$delay ms"
}

/** A server as a list row: tap selects it, the bin removes it. */
@Composable
fun ServerItemRow(item: ServerRowUiModel, isSelected: Boolean, actions: ServerRowActions) {
    // The selection brush is applied before clickable and the padding, so the highlight fills the
    // whole row, padding included.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (isSelected) Modifier.background(hbSelectedRowBrush()) else Modifier)
            .clickable { actions.onSelect(item.guid) }
            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
    ) {
        // The weight gives the text all width left after the two icon buttons, so a long name or
        // address is cut off with an ellipsis instead of pushing the buttons off screen.
        ServerText(item, Modifier.weight(1f))
        IconButton(onClick = { actions.onEdit(item.guid) }) {
            Icon(Icons.Filled.Edit, contentDescription = stringResource(R.string.menu_edit_server))
        }
        // With the actions from MainContent, this opens the confirm dialog instead of removing at
        // once.
        IconButton(onClick = { actions.onRemove(item.guid) }) {
            Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.menu_delete_server), tint = HbColors.redSoft)
        }
    }
}

/** A server as a grid cell; [showRemove] adds the bin that removes it. */
@Composable
fun ServerItemColumn(item: ServerRowUiModel, isSelected: Boolean, showRemove: Boolean, actions: ServerRowActions) {
    // The outer 4 dp padding stays outside the highlight and touch area and keeps cells apart; the
    // inner 8 dp padding sits inside them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
            .then(if (isSelected) Modifier.background(hbSelectedRowBrush()) else Modifier)
            .clickable { actions.onSelect(item.guid) }
            .padding(8.dp),
    ) {
        ServerText(item, Modifier)
        // When showRemove is false, the cell shows only the text, with neither edit nor delete.
        if (showRemove) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                IconButton(onClick = { actions.onEdit(item.guid) }) {
                    Icon(Icons.Filled.Edit, contentDescription = stringResource(R.string.menu_edit_server))
                }
                IconButton(onClick = { actions.onRemove(item.guid) }) {
                    Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.menu_delete_server), tint = HbColors.redSoft)
                }
            }
        }
    }
}

@Composable
private fun ServerText(item: ServerRowUiModel, modifier: Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(2.dp)) {
        // Only the name is bold and limited to one line; the row below holds the type, address and
        // delay.
        Text(item.remarks, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(item.typeName, color = configTypeColor(), style = MaterialTheme.typography.bodySmall)
            Text(item.address, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The delay text is empty for an untested server, so spacedBy still adds the 8 dp gap
            // before an empty slot.
            Text(delayText(item.testDelayMillis), style = MaterialTheme.typography.bodySmall, color = HbColors.redSoft)
        }
    }
}
