/*
 * Builds the Compose screens of the user cabinet: the dashboard, the full news list, the news
 * image viewer, the service list and the service detail page. It also holds helpers that turn
 * image strings into image-loader models and that save or share news image bytes. Each screen owns
 * its remembered MutableState values and hands those state objects to its content composables, so
 * a click in a child writes the loading, error or dialog flags that the parent reads on its next
 * recomposition. The news and services screens call HbCabinetApi.request once from a
 * LaunchedEffect and call onSessionLost(true) on a 401 status instead of showing an error. Dialogs
 * are drawn after the screen body and close when their state is set back to null or false.
 */
package com.belvetec.ang.ui.cabinet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.belvetec.ang.R
import org.json.JSONObject
import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.belvetec.ang.ui.compose.HbColors
import com.belvetec.ang.ui.compose.LocalDarkTheme
import kotlinx.coroutines.CoroutineScope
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.style.TextOverflow
import kotlinx.coroutines.launch
import android.widget.Toast
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.content.ContentValues
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton

/**
 * Root of the dashboard. It owns the busy flag, the error text, the loaded dashboard JSON and a
 * sub-refresh flag, and it renders HbCabDashboardContent inside HbCabScreen.
 */
@Composable
fun HbCabDashboardScreen(
    token: String,
    onRoute: (HbCabRoute) -> Unit,
    onSessionLost: (Boolean) -> Unit,
    onOpenVpn: () -> Unit,
    onLogout: () -> Unit,
    onBack: () -> Unit,
    onOpenViewer: (newsId: String, title: String, bytes: ByteArray) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // busy starts as true. While data is still null, the content therefore shows no failure line
    // until something sets busy to false.
    val busy = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    
    val data = remember { mutableStateOf<JSONObject?>(null) }
    val subRefreshing = remember { mutableStateOf(false) }

    // Loads the session data once; an expired session hands over to onSessionLost.
    suspend fun load() = hbCabDashboardScreenLoad(token, onSessionLost, context, busy, error, data)

    // LaunchedEffect(Unit) runs once when the screen enters composition, so recompositions do not
    // repeat the load.
    LaunchedEffect(Unit) {
        load()
    }

    // Before data arrives the title is the login title. After that it greets the user with the
    // value jstr reads from the "email" and "login" keys of the user object, or with the generic
    // user string when that value is blank.
    val pp = data.value
    val hello = if (pp != null) {
        val u = jobj(pp.opt("user"))
        stringResource(
            R.string.hb_cab_dash_hello,
            jstr(u, "email", "login").ifBlank { context.getString(R.string.hb_cab_user) },
        )
    } else {
        stringResource(R.string.hb_cab_login_title)
    }
    // The progress indicator shows while either the main load or the sub-refresh flag is set.
    HbCabScreen(
        title = hello,
        onBack = onBack,
        busy = busy.value || subRefreshing.value,
    ) {
        // busy is passed as both the busy and the loading parameter. The state that the news image
        // opener receives is therefore the one that drives this screen's indicator and failure
        // line.
        HbCabDashboardContent(pp, onRoute, onOpenVpn, token, scope, context, onOpenViewer, onLogout, busy, busy, error, this)
    }

    // The error dialog is drawn after the screen, and dismissing it clears error.value.
    error.value?.let { msg ->
        HbCabErrorDialog(msg) { error.value = null }
    }
}

// Main content of the cabinet dashboard: balance, action rows, nodes, news and logout button.
@Composable
private fun HbCabDashboardContent(dashboard: JSONObject?, onNavigate: (HbCabRoute) -> Unit, onOpenVpn: () -> Unit, token: String, scope: CoroutineScope, context: Context, onOpenViewer: (String, String, ByteArray) -> Unit, onLogout: () -> Unit, busy: MutableState<Boolean>, loading: MutableState<Boolean>, error: MutableState<String?>, columnScope: ColumnScope) {
	// With no dashboard, the failure line shows only while busy is false. Returning here
	// also skips the action rows and the logout button.
	if (dashboard == null) {
		if (!busy.value) HbCabLine(stringResource(R.string.hb_cab_request_failed))
		return
	}
	// The balance card reads the "balance" and "forecast" fields from the nested balance object,
	// not from the dashboard root.
	val balance = jobj(dashboard.opt("balance"))
	HbCabCard(stringResource(R.string.hb_cab_balance)) {
		Text(
			stringResource(R.string.hb_cab_rub, jstr(balance, "balance")),
			color = if (LocalDarkTheme.current) HbColors.snow else Color(0xFF101418),
			fontSize = 28.sp,
			fontWeight = FontWeight.Bold,
		)
		// The due line shows only when forecast is not blank and is not literally "0" or "0.0".
		// For example, "150" shows it, and "0.00" also shows it because only those two exact
		// strings are excluded.
		val forecast = jstr(balance, "forecast")
		if (forecast.isNotBlank() && forecast != "0" && forecast != "0.0"
		) {
			Text(stringResource(R.string.hb_cab_pay_due, forecast), color = Color(0xFFFBBF24), fontSize = 14.sp)
		}
	}
	// Each action row sends one HbCabRoute to onNavigate. The VPN row is the exception and calls
	// onOpenVpn instead.
	HbCabActionRow(R.drawable.hb_cab_wallet, stringResource(R.string.hb_cab_balance), stringResource(R.string.hb_cab_balance_sub)) { onNavigate(HbCabRoute.Balance) }
	HbCabActionRow(R.drawable.hb_cab_key, stringResource(R.string.hb_cab_mysubs), stringResource(R.string.hb_cab_subs_sub)) { onNavigate(HbCabRoute.Services) }
	HbCabActionRow(R.drawable.hb_cab_add_circle, stringResource(R.string.hb_cab_buyplan), stringResource(R.string.hb_cab_buy_sub)) { onNavigate(HbCabRoute.Plans) }
	HbCabActionRow(R.drawable.ic_play_24dp, stringResource(R.string.hb_cab_openvpn), stringResource(R.string.hb_cab_openvpn_sub)) { onOpenVpn() }
	// Unread count; falls back to 0 when missing or not a number.
	val unreadCount = jstr(dashboard, "notification_count").toIntOrNull() ?: 0
	// A count that is missing, not numeric, zero or negative gives the empty subtitle and no
	// badge. For example, "1" gives the single-form badge and "5" gives the many-form badge with
	// 5, while "-2" is treated like 0.
	HbCabActionRow(
		R.drawable.hb_cab_notifications,
		stringResource(R.string.hb_cab_notif),
		stringResource(if (unreadCount > 0) R.string.hb_cab_notif_new else R.string.hb_cab_notif_empty),
		when {
			unreadCount <= 0 -> null
			unreadCount == 1 -> stringResource(R.string.hb_cab_notif_one)
			else -> stringResource(R.string.hb_cab_notif_many, unreadCount)
		},
	) { onNavigate(HbCabRoute.Notifications) }
	HbCabActionRow(R.drawable.hb_cab_history, stringResource(R.string.hb_cab_history), stringResource(R.string.hb_cab_history_sub)) { onNavigate(HbCabRoute.Payments) }
	HbCabActionRow(R.drawable.hb_cab_people, stringResource(R.string.hb_cab_ref), stringResource(R.string.hb_cab_ref_sub)) { onNavigate(HbCabRoute.Referrals) }
	HbCabActionRow(R.drawable.hb_cab_help, stringResource(R.string.hb_cab_help), stringResource(R.string.hb_cab_help_sub)) { onNavigate(HbCabRoute.Help) }
	// The nodes card appears only when the array has elements, and each element is drawn by
	// HbCabNodeRow after jobj wraps it.
	val nodes = jarr(dashboard.opt("nodes"))
	if (nodes.length() > 0) HbCabCard(stringResource(R.string.hb_cab_nodes)) {
		HbCabLine(stringResource(R.string.hb_cab_nodes_sub), 13)
		for (index in 0 until nodes.length()) {
			HbCabNodeRow(jobj(nodes.opt(index)))
		}
	}
	val news = jarr(dashboard.opt("news"))
	if (news.length() > 0) {
		Text(
			stringResource(R.string.hb_cab_news),
			color = if (LocalDarkTheme.current) HbColors.snow else Color(0xFF101418),
			fontSize = 21.sp,
			fontWeight = FontWeight.Bold,
		)
		// At most three news cards are shown. With 7 items, three cards appear and the show-more
		// button reads 4 (7 − 3) and routes to the full news screen.
		val toShow = minOf(news.length(), 3)
		for (index in 0 until toShow) {
			val item = jobj(news.opt(index))
			HbCabNewsCard(item, token) {
				// The clicked item and both states go to hbCabDashboardScreenOpenImage, which
				// decides what opening a story does.
				hbCabDashboardScreenOpenImage(scope, context, token, onOpenViewer, loading, error, item)
			}
		}
		if (news.length() > 3) HbCabButton(stringResource(R.string.hb_cab_show_more, news.length() - 3), danger = true) { onNavigate(HbCabRoute.News) }
	}
	// The logout button is reached only when the dashboard is non-null, because the null branch
	// returns earlier.
	HbCabButton(stringResource(R.string.hb_cab_logout), danger = true) { onLogout() }
}

/** Строка картинки → модель для Glide: байты из data-URI, абсолютный URL или путь относительно API. */
internal fun glideModel(raw: String?): Any? {
    // Null, empty or whitespace-only input gives null, and so does a data URI without a comma or
    // with undecodable Base64.
    val r = raw?.trim().orEmpty()
    if (r.isEmpty()) return null
    // The data-URI check ignores case. Everything before the first comma, including the media
    // type, is ignored, and only the text after the comma is decoded.
    if (r.startsWith("data:", ignoreCase = true)) {
        val comma = r.indexOf(',')
        if (comma < 0) return null
        return try {
            Base64.decode(r.substring(comma + 1).trim(), Base64.DEFAULT)
        } catch (_: Exception) {
            null
        }
    }
    // Absolute URLs are returned unchanged. This scheme check is case-sensitive, unlike the data
    // check above.
    if (r.startsWith("http://") || r.startsWith("https://")) return r
    // A relative path is joined to the API base with exactly one slash. For example, base "B/"
    // with "/img/1.jpg", or base "B" with "img/1.jpg", both give "B/img/1.jpg".
    return "${HbCabinetApi.MOBILE_API_BASE.trimEnd('/')}/${r.trimStart('/')}"
}

/**
 * Draws one node row: a coloured status dot, the title with a meta line, and a badge on the right.
 * A node without an "ok" field counts as offline.
 */
@Composable
private fun HbCabNodeRow(node: JSONObject) {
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
        // The dot is the same glyph in both states; only its colour shows whether the node is ok.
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
            // The online or offline status text appears as the subtitle only when both tier and
            // speed are blank.
            val subtitle = meta.ifBlank {
                stringResource(if (ok) R.string.hb_cab_online else R.string.hb_cab_offline)
            }
            Text(
                text = subtitle,
                color = if (LocalDarkTheme.current) HbColors.snow.copy(alpha = 0.6f) else Color(0xFF5A6068),
                fontSize = 12.sp
            )
        }
        // The badge for an ok node shows the latency string when latency_ms is present and
        // "ONLINE" when it is not. A node that is not ok always shows "OFFLINE", even if a latency
        // is present.
        val latency = jstr(node, "latency_ms")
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

/**
 * Draws one news card: an optional image loaded from image_endpoint, then the title, content and
 * date. Only the image calls onImageClick, so a card whose image never loads cannot open the
 * viewer.
 */
@Composable
fun HbCabNewsCard(
    item: JSONObject, token: String, onImageClick: () -> Unit
) {
    val imageEndpoint = jstr(item, "image_endpoint")
    // Both states are keyed on the endpoint, so a card reused for a different item starts again
    // without an old bitmap or failure flag.
    val bitmap = remember(imageEndpoint) { mutableStateOf<Bitmap?>(null) }
    val noImage = remember(imageEndpoint) { mutableStateOf(false) }
    val endpoint = jstr(item, "image_endpoint")
    // Once noImage is true, the effect leaves composition, so a failed endpoint is not retried
    // while the card stays shown.
    if (endpoint.isNotBlank() && !noImage.value) {
        // Load the image once per endpoint; a failed load hides the image slot.
        LaunchedEffect(endpoint) {
            val bytes = HbCabinetApi.loadImageBytes(endpoint, token)
            // Missing bytes and a failed decode both end in noImage, which keeps the image slot
            // hidden for good.
            val decoded = bytes?.let { HbCabinetApi.decodeSampled(it, 1080) }
            if (decoded != null) bitmap.value = decoded else noImage.value = true
        }
    }
    HbCabCard {
        bitmap.value?.let {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = stringResource(R.string.hb_cab_news_item),
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.Black)
                    .clickable(onClick = onImageClick),
                contentScale = ContentScale.FillWidth
            )
        }
        val title = jstr(item, "title")
        HbCabLine(title.ifBlank { stringResource(R.string.hb_cab_news_item) }, 17, true)
        val content = jstr(item, "content")
        if (content.isNotBlank()) HbCabLine(content, 14)
        // The first 16 characters of an ISO-style timestamp are kept and the 'T' is replaced by a
        // space, so "YYYY-MM-DDTHH:MM:SS" becomes "YYYY-MM-DD HH:MM".
        val date = jstr(item, "created_at")
        if (date.isNotBlank()) Text(
            date.take(16).replace('T', ' '), color = Color(0xFFB8828D), fontSize = 12.sp
        )
    }
}

/**
 * Full news list screen. It loads all news once, hands a 401 to onSessionLost(true), shows other
 * failures in an error dialog and shows the list through HbCabNewsScreenContent.
 */
@Composable
fun HbCabNewsScreen(
    token: String,
    onBack: () -> Unit,
    onSessionLost: (drop: Boolean) -> Unit,
    onOpenViewer: (newsId: String, title: String, bytes: ByteArray?) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var busy by remember { mutableStateOf(true) }
    // Each value is kept as both a MutableState object and a delegated var. The child content
    // needs the state objects, while this screen reads and writes through the delegates.
    val pendingState = remember { mutableStateOf(false) }
    var pending by pendingState
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState
    val itemsState = remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    var items by itemsState
    val loadedState = remember { mutableStateOf(false) }
    var loaded by loadedState

    // Loads the news list once when the screen is first shown.
    LaunchedEffect(Unit) {
        val r = HbCabinetApi.request("GET", "news", token = token)
        // busy is cleared before the branch, so the indicator stops on both success and failure.
        busy = false
        if (!r.success) {
            if (r.status == 401) onSessionLost(true) else error = r.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
        } else {
            // Each array element is wrapped with jobj into a plain list. loaded is set only on
            // success, so the empty-list message never appears after a failed request.
            items = jarr(r.data).let { a -> (0 until a.length()).map { jobj(a.opt(it)) } }
            loaded = true
        }
    }

    // The indicator also covers pending, the state the image opener receives as imgBusy.
    HbCabScreen(
        title = stringResource(R.string.hb_cab_news_all),
        subtitle = stringResource(R.string.hb_cab_news_sub),
        onBack = onBack,
        busy = busy || pending
    ) {
        HbCabNewsScreenContent(onBack, loadedState, itemsState, token, scope, context, onOpenViewer, pendingState, errorState)
    }

    error?.let { err ->
        HbCabErrorDialog(err) { error = null }
    }
}

/** Content of the news list screen. */
@Composable
private fun ColumnScope.HbCabNewsScreenContent(
    onBack: () -> Unit,
    loaded: MutableState<Boolean>,
    news: MutableState<List<JSONObject>>,
    token: String,
    scope: CoroutineScope,
    context: Context,
    onOpenViewer: (String, String, ByteArray) -> Unit,
    imgBusy: MutableState<Boolean>,
    imgError: MutableState<String?>,
) {
    // The empty message needs both loaded and an empty list, so it stays hidden while loading and
    // after a failure.
    if (loaded.value && news.value.isEmpty()) HbCabLine(stringResource(R.string.hb_cab_news_empty), 16)
    // A click on a card image goes through the same opener as on the dashboard, with this screen's
    // pending and error states.
    news.value.forEach { obj -> HbCabNewsCard(obj, token) { hbCabDashboardScreenOpenImage(scope, context, token, onOpenViewer, imgBusy, imgError, obj) } }
    HbCabButton(stringResource(R.string.hb_cab_back_home), onClick = onBack)
}

/** In-app news image viewer. The image is decoded from the in-memory bytes; zoom and pan
 *  state is owned by the viewer. */
@Composable
fun HbCabNewsViewerScreen(bytes: ByteArray, title: String, newsId: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Decoding is remembered per byte array, so recomposition does not decode again. A null result
    // makes the body show the broken-image line.
    val bitmap = remember(bytes) { HbCabinetApi.decodeSampled(bytes, 4096) }
    val viewerError = remember { mutableStateOf<String?>(null) }

    // Zoom and pan state owned by the viewer.
    val scale = remember { mutableStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }

    // The strings are resolved here during composition, because click handlers and coroutines
    // started later cannot call stringResource.
    val savedMsg = stringResource(R.string.hb_cab_saved)
    val saveFailedMsg = stringResource(R.string.hb_cab_save_failed)
    val shareFailedMsg = stringResource(R.string.hb_cab_share_failed)

    HbCabScreen(title.ifBlank { stringResource(R.string.hb_cab_news_item) }, onBack = onBack) {
        HbCabNewsViewerScreen(bitmap, bytes, title, newsId, savedMsg, shareFailedMsg, saveFailedMsg, viewerError, onBack)
    }

    // The dialog shows whatever text the save or share actions wrote into viewerError, and
    // dismissing it clears that text.
    viewerErrorOf(viewerError)?.let { msg -> HbCabErrorDialog(msg) { viewerError.value = null } }
}

/**
 * These helpers only read or assign the value of the given MutableState.
 */
private fun viewerErrorOf(state: MutableState<String?>): String? {
    return state.value
}

private fun zoomOf(state: MutableState<Float>): Float {
    return state.value
}

private fun setZoom(state: MutableState<Float>, v: Float) {
    state.value = v
}

private fun offsetOf(state: MutableState<Offset>): Offset {
    return state.value
}

private fun setOffset(state: MutableState<Offset>, v: Offset) {
    state.value = v
}

// Body of the news image viewer: a zoomable picture with zoom and reset
// controls, download and share actions, and a close button.
@Composable
private fun ColumnScope.HbCabNewsViewerScreen(
    bitmap: Bitmap?,
    imageBytes: ByteArray,
    contentDesc: String,
    rawUrl: String,
    shareFileName: String,
    shareTitle: String,
    saveFailedText: String,
    actionStatus: MutableState<String?>,
    onClose: () -> Unit
) {
    // Zoom and offset are local to this body, so they reset to 1x and zero whenever the viewer
    // leaves composition.
    var zoom by remember { mutableStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    if (bitmap == null) {
        HbCabLine(stringResource(R.string.hb_cab_img_broken))
    } else {
        // Pinch zoom is kept between 1x and 5x
        val transformState = rememberTransformableState { zoomChange, panChange, _ ->
            zoom = (zoom * zoomChange).coerceIn(1f, 5f)
            // Pan is added without any limit; only the reset button brings the offset back to
            // zero.
            offset += panChange
        }
        // clip comes before graphicsLayer in the chain, so the scaled and moved picture is still
        // cut to the rounded 420dp box.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = contentDesc,
            modifier = Modifier
                .fillMaxWidth()
                .height(420.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.Black)
                .graphicsLayer(
                    scaleX = zoom,
                    scaleY = zoom,
                    translationX = offset.x,
                    translationY = offset.y
                )
                .transformable(state = transformState),
            contentScale = ContentScale.Fit
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            Box(Modifier.weight(1f)) {
                // Each press multiplies zoom by 0.75 and clamps the result. For example, 1.35
                // becomes 1.0125, and 1 stays 1 because of the lower bound.
                HbCabButton("−") { zoom = (zoom * 0.75f).coerceIn(1f, 5f) }
            }
            Box(Modifier.weight(1.5f)) {
                HbCabButton(stringResource(R.string.hb_cab_zoom_reset)) {
                    // Zoom and offset are reset together, so the picture returns both to full size
                    // and to the centre.
                    zoom = 1f
                    offset = Offset.Zero
                }
            }
            Box(Modifier.weight(1f)) {
                // Each press multiplies zoom by 1.35. Starting from 1, the steps go 1.35, 1.82,
                // 2.46, 3.32, 4.48, and the next step (about 6.05) is clamped to 5.
                HbCabButton("+") { zoom = (zoom * 1.35f).coerceIn(1f, 5f) }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The lambda is rebuilt only when one of the listed inputs changes, and otherwise the
            // same instance is passed on across recompositions.
            val onDownload = remember(scope, context, imageBytes, rawUrl, shareFileName, saveFailedText) {
                { newsSaveTask(scope, context, imageBytes, rawUrl, shareFileName, saveFailedText, actionStatus) }
            }
            Box(Modifier.weight(1f)) {
                HbCabButton(stringResource(R.string.hb_cab_download)) { onDownload() }
            }
            val onShare = remember(context, imageBytes, rawUrl, contentDesc, shareTitle) {
                { newsShareTask(context, imageBytes, rawUrl, contentDesc, shareTitle, actionStatus) }
            }
            Box(Modifier.weight(1f)) {
                HbCabButton(stringResource(R.string.hb_cab_share)) { onShare() }
            }
        }
    }
    // The close button is drawn in both branches, so the screen can be left even when the image
    // could not be decoded.
    HbCabButton(stringResource(R.string.hb_cab_close), secondary = true, onClick = onClose)
}

// This file shows part of the HbCabinetMain top-level code: the news image saving and sharing
// helpers and the services screen with its loading and error state. Members it uses that are
// declared in other parts of the file:
//
// @Composable fun hbCabServicesContent(onRoute: (HbCabRoute) -> Unit, onBack: () -> Unit, loaded: MutableState<Boolean>, items: MutableState<List<JSONObject>>, scope: ColumnScope)
// fun setNewsViewerMessage(state: MutableState<String>, s: String)
// fun setServicesError(state: MutableState<String?>, s: String?)
// fun setServicesItems(state: MutableState<List<JSONObject>>, list: List<JSONObject>)

private fun newsSaveTask(
    scope: CoroutineScope,
    context: Context,
    imageBytes: ByteArray,
    id: String,
    savedText: String,
    errorText: String,
    setMessage: MutableState<String?>
) {
    // The save runs in the given coroutine scope. On success it writes savedText into the state,
    // and any exception writes errorText instead, which the viewer then shows in its dialog.
    scope.launch {
        try {
            saveNewsImage(context, imageBytes, id)
            setMessage.setViewerString(savedText)
        } catch (_: Exception) {
            setMessage.setViewerString(errorText)
        }
    }
}

private fun newsShareTask(
    context: Context,
    imageBytes: ByteArray,
    id: String,
    captionTitle: String,
    errorText: String,
    setError: MutableState<String?>
) {
    // The share runs at once on the calling thread. Only a failure writes to the state; a
    // successful share leaves the state untouched.
    try {
        shareNewsImage(context, imageBytes, id, captionTitle)
    } catch (_: Exception) {
        setError.setViewerString(errorText)
    }
}

internal fun saveNewsImage(context: Context, imageBytes: ByteArray, id: String) {
    // The file name joins a fixed prefix with the id. When the id is blank, the current epoch
    // milliseconds are used, so each save then gets a new name.
    val filename = "hardblockvpn-news-${id.ifBlank { System.currentTimeMillis().toString() }}.jpg"
    // On Android Q and later, the bytes go into the shared Downloads collection under a subfolder
    // through MediaStore. A null URI from insert makes error() throw IllegalStateException, which
    // newsSaveTask catches.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/HardBlockVPN")
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            ?: error("no uri")
        // A null output stream also throws through error(). The use block closes the stream on
        // both success and failure.
        resolver.openOutputStream(uri).use { out ->
            if (out != null) out.write(imageBytes) else error("no stream")
        }
    } else {
        // Before Q, the file goes to the app-specific external downloads folder. When
        // getExternalFilesDir returns null, it goes to internal filesDir instead.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: context.filesDir
        File(dir, filename).writeBytes(imageBytes)
    }
}

private fun shareNewsImage(context: Context, imageBytes: ByteArray, id: String, caption: String) {
    // Shared files are written into a cache subfolder. A second share with the same id overwrites
    // the earlier file.
    val dir = File(context.cacheDir, "shared-news").apply { mkdirs() }
    val filename = "hardblockvpn-news-${id.ifBlank { System.currentTimeMillis().toString() }}.jpg"
    val file = File(dir, filename)
    file.writeBytes(imageBytes)
    // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
    // covers the cache folder. newsShareTask catches that exception like any other.
    val uri = FileProvider.getUriForFile(context, context.packageName + ".cache", file)
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "image/jpeg"
        putExtra(Intent.EXTRA_STREAM, uri)
        putExtra(Intent.EXTRA_TEXT, caption.ifBlank { "HardBlockVPN" })
        // The read grant lets the receiving app open the content URI. NEW_TASK lets startActivity
        // work when the context is not an Activity.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(
        Intent.createChooser(intent, caption).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    )
}

/* ===================== services ===================== */

@Composable
fun HbCabServicesScreen(
    token: String,
    onRoute: (HbCabRoute) -> Unit,
    onSessionLost: (Boolean) -> Unit,
    onBack: () -> Unit
) {
    // Service list screen: it loads the services once, hands a 401 to onSessionLost(true), shows
    // other failures in a dialog and shows the list through HbCabServicesContent.
    val context = LocalContext.current
    val loading = remember { mutableStateOf(true) }
    val errorLoad = remember { mutableStateOf<String?>(null) }
    val devices = remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    val devicesLoaded = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        val response = HbCabinetApi.request("GET", "services", token = token)
        // loading is cleared before any branch, so the indicator stops on success, on failure and
        // on a lost session alike.
        loading.value = false
        if (!response.success) {
            // On a 401 the effect returns early, so no error dialog is shown and the list stays
            // empty.
            if (response.status == 401) { onSessionLost(true); return@LaunchedEffect }
            errorLoad.setServicesString(response.errorMessage ?: context.getString(R.string.hb_cab_request_failed))
            return@LaunchedEffect
        }
        // Each element is wrapped with jobj. devicesLoaded becomes true only after a successful
        // response, so the content can tell an empty result apart from a failed one.
        devices.setServicesList(
            jarr(response.data).let { arr -> (0 until arr.length()).map { jobj(arr.opt(it)) } }
        )
        devicesLoaded.value = true
    }

    // The arguments are given by position: title, subtitle, back action and busy flag.
    HbCabScreen(stringResource(R.string.hb_cab_services_title), stringResource(R.string.hb_cab_services_sub), onBack, loading.value) {
        HbCabServicesContent(onRoute, onBack, devicesLoaded, devices)
    }
    val err = errorLoad.value
    // Dismissing the dialog sets the error back to null, which removes it on the next
    // recomposition.
    if (err != null) HbCabErrorDialog(err) { errorLoad.setServicesString(null) }
}

/**
 * Detail screen of one service: loads it on entry and shows the QR, rename, delete and error dialogs.
 */
@Composable
fun HbCabServiceDetailScreen(
    usi: String,
    token: String,
    onSessionLost: (Boolean) -> Unit,
    onBack: () -> Unit,
    onImportSub: (String) -> Unit,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    val item = remember { mutableStateOf<JSONObject?>(null) }
    val showQr = remember { mutableStateOf<String?>(null) }
    val showEdit = remember { mutableStateOf(false) }
    val showDelete = remember { mutableStateOf(false) }

    // The effect is keyed on usi, so a change of service id starts a new load while the same id
    // loads only once.
    LaunchedEffect(usi) {
        loadServiceDetail(usi, token, onSessionLost, ctx, loading, error, item)
    }

    // The title prefers a non-blank custom_label, then the value jstr reads from "name" and
    // "service_name", and then "US #" with the id. For example, usi "42" with no names gives "US
    // #42".
    val it = item.value
    val title = if (it != null) {
        val label = jstr(it, "custom_label")
        if (label.isNotBlank()) label else jstr(it, "name", "service_name").ifBlank { "US #$usi" }
    } else {
        stringResource(R.string.hb_cab_service_title)
    }

    HbCabScreen(
        title = title,
        onBack = onBack,
        busy = loading.value,
    ) {
        // The body gets the raw item, which may be null, and handles that case itself.
        hbCabServiceDetailBody(it, onImportSub, ctx, onBack, loading, showEdit, showQr, showDelete)
    }

    // The QR dialog shows while showQr holds a link; the body fills it and closing it sets it back
    // to null.
    showQr.value?.let { link ->
        HbCabQrDialog(link, stringResource(R.string.hb_cab_qr_title)) { showQr.value = null }
    }

    // The rename dialog needs a loaded item. Its first text is the current custom label, which may
    // be blank.
    if (showEdit.value && it != null) {
        HbCabTextDialog(
            title = stringResource(R.string.hb_cab_myname),
            initial = jstr(it, "custom_label"),
            hint = stringResource(R.string.hb_cab_name_hint),
            confirmLabel = stringResource(R.string.hb_cab_save),
            onConfirm = { v -> renameSubmit(scope, showEdit, usi, token, onSessionLost, ctx, loading, error, item, v) },
            onDismiss = { showEdit.value = false },
        )
    }

    if (showDelete.value) {
        // The done text is resolved here because deleteSubmit runs outside composition and cannot
        // read resources through stringResource.
        val deleted = stringResource(R.string.hb_cab_deleted)
        HbCabConfirmDialog(
            title = stringResource(R.string.hb_cab_delete_title),
            body = stringResource(R.string.hb_cab_delete_msg),
            confirmText = stringResource(R.string.hb_cab_delete),
            onConfirm = { deleteSubmit(scope, showDelete, usi, token, onSessionLost, ctx, deleted, onBack, loading, error) },
            onDismiss = { showDelete.value = false },
        )
    }
    // The error dialog comes last, so it is drawn above the QR, rename and delete dialogs when
    // more than one is open.
    error.value?.let { msg ->
        HbCabErrorDialog(msg) { error.value = null }
    }
}

// Body of the service detail screen: info card, subscription actions, rename and delete buttons.
@Composable
internal fun ColumnScope.hbCabServiceDetailBody(
    obj: JSONObject?,
    onAddVpn: (String) -> Unit,
    context: Context,
    onToServices: () -> Unit,
    loading: MutableState<Boolean>,
    renameOpen: MutableState<Boolean>,
    qrUrl: MutableState<String?>,
    deleteOpen: MutableState<Boolean>,
) {
    // With no item, the failure line shows only once loading has ended. The return also hides the
    // rename, delete and back-to-services buttons.
    if (obj == null) {
        if (!loading.value) {
            HbCabLine(stringResource(R.string.hb_cab_request_failed))
        }
        return
    }
    HbCabCard(stringResource(R.string.hb_cab_info)) {
        HbCabLine(stringResource(R.string.hb_cab_service_id, obj.jstr("usi")))
        // The icon and status label are joined by one space, so a blank icon leaves a leading
        // space.
        HbCabLine("${obj.jstr("icon")} ${obj.jstr("status_label")}", 16, bold = true)
        // The paid-till line appears only when expire is not blank.
        if (obj.jstr("expire").isNotBlank()) {
            HbCabLine(stringResource(R.string.hb_cab_paid_till, obj.jstr("expire")))
        }
    }
    HbCabButton(stringResource(R.string.hb_cab_rename), outline = true) { renameOpen.value = true }
    // The add, copy and QR actions exist only when a subscription URL is present; otherwise the
    // card shows the shared no-URL content.
    val url = obj.jstr("subscription_url")
    if (url.isNotBlank()) {
        HbCabCard(stringResource(R.string.hb_cab_suburl)) {
            Text(
                url,
                color = if (LocalDarkTheme.current) HbColors.Snow else Color(0xFF101418),
                fontSize = 13.sp,
            )
        }
        // The raw URL goes to onAddVpn without changes.
        HbCabButton(stringResource(R.string.hb_cab_add_vpn)) { onAddVpn(url) }
        HbCabButton(stringResource(R.string.hb_cab_copy_link), outline = true) {
            copyText(context, "Subscription URL", url)
        }
        // Only the parent's QR state is set here; the parent screen draws the dialog itself.
        HbCabButton(stringResource(R.string.hb_cab_show_qr), outline = true) { qrUrl.setQrUrl(url) }
    } else {
        HbCabCard(stringResource(R.string.hb_cab_suburl), content = ComposableSingletonsHbCabinetMain.noUrl)
    }
    HbCabCard(stringResource(R.string.hb_cab_how), content = ComposableSingletonsHbCabinetMain.howSteps)
    // This button only opens the confirm dialog; the delete itself starts from the parent's
    // onConfirm.
    HbCabButton(stringResource(R.string.hb_cab_delete_service), danger = true) { deleteOpen.value = true }
    HbCabButton(stringResource(R.string.hb_cab_to_services), outline = true, onClick = onToServices)
}

// Closes the rename dialog and renames the service in the background.
private fun renameSubmit(
    scope: CoroutineScope,
    renameOpen: MutableState<Boolean>,
    sid: String,
    token: String,
    onAuthFail: (Boolean) -> Unit,
    context: Context,
    loading: MutableState<Boolean>,
    message: MutableState<String?>,
    obj: MutableState<JSONObject?>,
    label: String,
) {
    // The dialog is closed before the launch, so it disappears at once. The rename runs in the
    // parent's composition scope and is cancelled if that screen leaves composition.
    renameOpen.value = false
    scope.launch {
        hbCabServiceLabel(context, sid, label, token, onAuthFail, loading, message, obj)
    }
}

// Closes the delete dialog and deletes the service in the background.
private fun deleteSubmit(
    scope: CoroutineScope,
    deleteOpen: MutableState<Boolean>,
    sid: String,
    token: String,
    onAuthFail: (Boolean) -> Unit,
    context: Context,
    doneText: String,
    onToServices: () -> Unit,
    loading: MutableState<Boolean>,
    message: MutableState<String?>,
) {
    // The dialog is closed first, and hbCabServiceDelete receives onToServices along with the done
    // text. The launch runs in the parent's composition scope, which is cancelled if that screen
    // leaves composition.
    deleteOpen.value = false
    scope.launch {
        hbCabServiceDelete(sid, token, onAuthFail, context, doneText, onToServices, loading, message)
    }
}

// --- state setters -----------------------------------------------------------------------------

private fun MutableState<String?>.setDashboardString(value: String?) {
    // Each of these extension setters only assigns the given value to its receiver state.
    this.value = value
}

private fun MutableState<JSONObject?>.setDashboardObject(value: JSONObject?) {
    this.value = value
}

private fun MutableState<Bitmap?>.setNewsBitmap(value: Bitmap?) {
    this.value = value
}

private fun MutableState<String?>.setNewsString(value: String?) {
    this.value = value
}

private fun MutableState<List<JSONObject>>.setNewsList(value: List<JSONObject>) {
    this.value = value
}

internal fun MutableState<String?>.setViewerString(value: String?) {
    this.value = value
}

private fun MutableState<String?>.setServicesString(value: String?) {
    this.value = value
}

private fun MutableState<List<JSONObject>>.setServicesList(value: List<JSONObject>) {
    this.value = value
}

internal fun MutableState<String?>.setDetailString(value: String?) {
    this.value = value
}

internal fun MutableState<JSONObject?>.setDetailObject(value: JSONObject?) {
    this.value = value
}

private fun MutableState<String?>.setQrUrl(value: String?) {
    this.value = value
}

/** A one-line text entry in a dialog: [confirmLabel] hands the text to [onConfirm], Cancel dismisses. */
@Composable
private fun HbCabTextDialog(
    title: String,
    initial: String,
    hint: String,
    confirmLabel: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The text state has no key. The initial value applies each time the dialog enters
    // composition, because the dialog leaves composition whenever it is closed.
    val text = remember { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton({ onConfirm(text.value) }) { Text(confirmLabel) } },
        dismissButton = { TextButton(onDismiss, content = ComposableSingletonsHbCabinetUi.cancel) },
        title = { Text(title) },
        text = { HbCabInput(text.value, { text.value = it }, hint) },
    )
}
