package com.belvetec.ang.ui.cabinet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvetec.ang.R
import kotlinx.coroutines.launch
import org.json.JSONObject

@Composable
fun HbCabNewsScreen(
    token: String,
    onBack: () -> Unit,
    onSessionLost: (drop: Boolean) -> Unit,
    onOpenViewer: (title: String, body: String, icon: ByteArray?) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var busy by remember { mutableStateOf(true) }
    var pending by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var items by remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    var loaded by remember { mutableStateOf(false) }

    // Loads the news list once when the screen is first shown.
    LaunchedEffect(Unit) {
        val r = HbCabinetApi.request("GET", "news", token = token)
        busy = false
        if (!r.success) {
            // A 401 reports the session as lost with drop set to true. Any other failure shows the
            // server message, or a generic one if it sent none.
            if (r.status == 401) onSessionLost(true) else error = r.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
        } else {
            items = jarr(r.data).let { a -> (0 until a.length()).map { jobj(a.opt(it)) } }
            loaded = true
        }
    }

    // The spinner covers both the first load and a back-content fetch.
    HbCabScreen(
        title = stringResource(R.string.hb_cab_news_all),
        subtitle = stringResource(R.string.hb_cab_news_sub),
        onBack = onBack,
        busy = busy || pending
    ) {
        Filled(border = true) {
            // Deleted notes are left out of the count, so the header number and the empty state
            // match the rows that are drawn.
            val shown = items.count { !hbIsDeleted(it) }
            Text(
                stringResource(
                        R.string.hb_cab_news_count,
                        shown
                    ),
                color = HbCab.hint,
                fontSize = 12.sp,
                letterSpacing = 0.5.sp
            )
            // loaded is set only on success, so after a failed load the skeleton stays behind the
            // error dialog instead of showing an empty state.
            if (!loaded) {
                Spacer(Modifier.height(6.dp))
                SkeletonRows(count = 3)
            } else if (shown == 0) {
                HbCabEmpty(R.string.hb_cab_news_empty)
            } else {
                items.forEach { note ->
                    if (hbIsDeleted(note)) return@forEach
                    Spacer(Modifier.height(4.dp))
                    Box(Modifier.fillMaxWidth().height(1.dp).background(HbCab.divider))
                    val backName = hbIsTrue(note, "has_back_content")
                    val title = hbStr(note, "title")
                    val body = hbStr(note, "body_text")
                    val noteId = hbStr(note, "id")
                    Row(
                        Modifier.fillMaxWidth()
                            .clickable {
                                if (backName) {
                                    // The pending flag stops repeated taps from starting a second
                                    // fetch while one is running, and a note without an id never
                                    // fetches.
                                    if (!pending && noteId != null) {
                                        pending = true
                                        scope.launch {
                                            val b = HbCabinetApi.fetchBackBytes(noteId, "news", token)
                                            pending = false
                                            // A null result and an unsuccessful one show the same
                                            // error. On success the viewer gets an empty body and
                                            // the fetched bytes instead of the text.
                                            if (b == null || !b.success) error = context.getString(R.string.hb_cab_news_load_failed)
                                            else onOpenViewer(title, "", b.bytes)
                                        }
                                    }
                                } else {
                                    onOpenViewer(title, body, null)
                                }
                            }
                            .padding(vertical = 9.dp),
                        horizontalArrangement = Arrangement.spacedBy(9.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Read notes keep a transparent dot of the same size, so all titles start
                        // at the same position.
                        Box(Modifier.size(12.dp).clip(CircleShape)
                            .background(if (hbUnread(note)) HbCab.gold500 else Color.Transparent),
                            contentAlignment = Alignment.Center) {}
                        Box(Modifier.weight(1f)) {
                            Text(title, color = HbCab.text, fontSize = 14.sp,
                                fontWeight = if (hbUnread(note)) FontWeight.Bold else FontWeight.Normal,
                                maxLines = 1, overflow = TextOverflow.Ellipsis)
                            Text(context.getString(hbEventType(note)), color = HbCab.hint, fontSize = 11.sp)
                        }
                        // The arrow is drawn in the brand colour when tapping will fetch back
                        // content.
                        Text(
                            "›",
                            color = if (backName) HbCab.brand else HbCab.hint,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }

    error?.let { err ->
        HbCabErrorDialog(err) { error = null }
    }
}
