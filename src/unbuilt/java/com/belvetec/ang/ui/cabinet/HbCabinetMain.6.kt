package com.belvetec.ang.ui.cabinet

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belvetec.ang.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/** Loads the image of a news item with the auth token and opens it in the in-app viewer;
 *  on failure an error message is set instead. */
private fun openNewsImage(
    scope: CoroutineScope,
    context: Context,
    token: String,
    onOpenViewer: (String, String, ByteArray) -> Unit,
    imgBusy: MutableState<Boolean>,
    imgError: MutableState<String>,
    item: JSONObject,
) {
    val endpoint = item.jstr("image_endpoint")
    // A blank endpoint does nothing: no busy flag, notice or error.
    if (endpoint.isBlank()) return
    scope.launch {
        // The busy flag is cleared in finally, so it resets even if loading throws or the
        // coroutine is cancelled.
        imgBusy.value = true
        try {
            // Short notice while the image loads.
            Toast.makeText(context, context.getString(R.string.hb_cab_img_open), Toast.LENGTH_SHORT).show()
            val bytes = HbCabinetApi.loadImageBytes(endpoint, token)
            // The viewer opens only when bytes arrive; a null result sets the error message
            // instead.
            if (bytes != null) onOpenViewer(item.jstr("id"), item.jstr("title"), bytes)
            else imgError.value = context.getString(R.string.hb_cab_img_failed)
        } finally {
            imgBusy.value = false
        }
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
    imgError: MutableState<String>,
) {
    // The empty notice needs the load to have finished, so an empty list shows nothing while
    // loading.
    if (loaded.value && news.value.isEmpty()) HbCabLine(stringResource(R.string.hb_cab_news_empty), 16)
    news.value.forEach { obj -> HbCabNewsCard(obj, token) { openNewsImage(scope, context, token, onOpenViewer, imgBusy, imgError, obj) } }
    HbCabButton(stringResource(R.string.hb_cab_back_home), onClick = onBack)
}

/** In-app news image viewer. The image is decoded from the in-memory bytes; zoom and pan
 *  state is owned by the viewer. */
@Composable
fun HbCabNewsViewerScreen(bytes: ByteArray, title: String, newsId: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Decoding is cached per byte array and reruns only when the bytes change. A null result shows
    // the failure text instead of the image.
    val bitmap = remember(bytes) { HbCabinetApi.decodeSampled(bytes, 4096) }
    val viewerError = remember { mutableStateOf<String?>(null) }

    // Zoom and pan state owned by the viewer.
    val scale = remember { mutableStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }

    // stringResource is composable and cannot be called inside the launched coroutines below, so
    // the messages are resolved during composition.
    val savedMsg = stringResource(R.string.hb_cab_saved)
    val saveFailedMsg = stringResource(R.string.hb_cab_save_failed)
    val shareFailedMsg = stringResource(R.string.hb_cab_share_failed)

    HbCabScreen(title.ifBlank { stringResource(R.string.hb_cab_news_item) }, onBack = onBack) {
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (bitmap == null) {
                // Shown when the bytes could not be decoded.
                Text(
                    text = stringResource(R.string.hb_cab_img_load_failed),
                    color = HbText,
                    fontFamily = HbFont,
                    fontWeight = FontWeight.SemiBold,
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clip(RoundedCornerShape(8.dp))
                        // Double-tap toggles between the minimum and the double-tap scale; pinch zooms
                        // around the centroid within the scale limits and drag pans.
                        .pointerInput(bitmap) {
                            detectTapGestures(
                                onDoubleTap = {
                                    if (zoomOf(scale) > HbnImageViewer.MIN_SCALE) {
                                        setZoom(scale, HbnImageViewer.MIN_SCALE)
                                        setOffset(offset, Offset.Zero)
                                    } else {
                                        setZoom(scale, HbnImageViewer.DOUBLE_TAP_SCALE)
                                    }
                                },
                            )
                        }
                        .pointerInput(bitmap) {
                            detectTransformGestures { centroid, pan, zoomDelta, _ ->
                                val newScale = (zoomOf(scale) * zoomDelta).coerceIn(HbnImageViewer.MIN_SCALE, HbnImageViewer.MAX_SCALE)
                                val isZoomingOut = newScale < zoomOf(scale)
                                // Any zoom-out re-centres the image, so shrinking never leaves it
                                // shifted off-centre.
                                val newOffset = if (isZoomingOut) Offset.Zero
                                else {
                                    // The centroid is measured from the box's top-left corner, but
                                    // the graphics layer scales around the centre, so it is
                                    // converted to a centre-relative offset.
                                    val centroidPx = centroid - Offset(size.width / 2f, size.height / 2f)
                                    // Keeps the content point under the pinch centroid fixed while
                                    // scaling. With an old offset of zero, no pan, a zoomDelta of
                                    // 2 and a centroid 100 px right of centre, the result is -100
                                    // px: the point moves to 200 px and is shifted back to 100 px.
                                    offsetOf(offset) * zoomDelta + pan + centroidPx * (1f - zoomDelta)
                                }
                                setZoom(scale, newScale)
                                setOffset(offset, newOffset)
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = title,
                        contentScale = ContentScale.Fit,
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                // Scale and offset are read inside the layer block, so zoom and
                                // pan changes update the layer without recomposing the image.
                                val s = zoomOf(scale)
                                scaleX = s
                                scaleY = s
                                translationX = offsetOf(offset).x
                                translationY = offsetOf(offset).y
                            },
                    )
                }
            }

            HbCabButton(stringResource(R.string.hb_cab_save), onClick = {
                scope.launch {
                    when (saveNewsImage(context, bytes, newsId)) {
                        HbCabNewsSaveResult.SAVED -> Toast.makeText(context, savedMsg, Toast.LENGTH_SHORT).show()
                        else -> Toast.makeText(context, saveFailedMsg, Toast.LENGTH_SHORT).show()
                    }
                }
            })
            HbCabButton(stringResource(R.string.hb_cab_share), onClick = {
                scope.launch {
                    val intent = shareNewsImageIntent(context, bytes, newsId)
                    if (intent != null) context.startActivity(intent) else Toast.makeText(context, shareFailedMsg, Toast.LENGTH_SHORT).show()
                }
            })
            HbCabButton(stringResource(R.string.hb_cab_back_home), onClick = onBack)
        }
    }

    // Dismissing clears the message, which removes the dialog.
    viewerErrorOf(viewerError)?.let { msg -> HbCabErrorDialog(msg) { viewerError.value = null } }
}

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
