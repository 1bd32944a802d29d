package com.belvetec.ang.ui.cabinet

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvetec.ang.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Body of the news image viewer: a zoomable picture with zoom and reset
// controls, download and share actions, and a close button.
@Composable
private fun ColumnScope.HbCabNewsViewerScreen(
    bitmap: Bitmap?,
    imageBytes: ByteArray?,
    contentDesc: String,
    rawUrl: String,
    shareFileName: String,
    shareTitle: String,
    onClose: () -> Unit
) {
    var zoom by remember { mutableStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    var actionStatus by remember { mutableStateOf<String?>(null) }
    // Sniffed once per byte array; null when there are no bytes.
    val mime = remember(imageBytes) { imageBytes?.let { HbCabUtils.sniffImageMime(it) } }

    // Without a bitmap, only the broken-image line and the close button are shown.
    if (bitmap == null) {
        HbCabLine(stringResource(R.string.hb_cab_img_broken))
    } else {
        // Pinch zoom is kept between 1x and 5x
        val transformState = rememberTransformableState { zoomChange, panChange, _ ->
            zoom = (zoom * zoomChange).coerceIn(1f, 5f)
            // Pan is added without bounds; only the reset button brings the offset back to zero.
            offset += panChange
        }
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
                // Each press multiplies by 0.75: 2x becomes 1.5x, and 1.2x becomes 0.9, clamped to
                // 1x.
                HbCabButton("−") { zoom = (zoom * 0.75f).coerceIn(1f, 5f) }
            }
            Box(Modifier.weight(1.5f)) {
                HbCabButton(stringResource(R.string.hb_cab_zoom_reset)) {
                    zoom = 1f
                    offset = Offset.Zero
                }
            }
            Box(Modifier.weight(1f)) {
                // Each press multiplies by 1.35: from 1x, six presses give about 6.05, clamped to
                // 5x.
                HbCabButton("+") { zoom = (zoom * 1.35f).coerceIn(1f, 5f) }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Keyed on every captured value, so the lambda is rebuilt whenever any of them
            // changes.
            val onDownload = remember(scope, context, imageBytes, rawUrl, shareFileName, mime) {
                {
                    // Saving runs on the IO dispatcher, and the status is written back on Main so
                    // the state change happens on the UI thread.
                    scope.launch(Dispatchers.IO) {
                        val r = HbCabImageShare.saveToGallery(context, imageBytes, rawUrl, shareFileName, mime)
                        // A failure whose message is null sets the status to null.
                        withContext(Dispatchers.Main) { actionStatus = r.fold(onSuccess = { it }, onFailure = { it.message }) }
                    }
                }
            }
            Box(Modifier.weight(1f)) {
                HbCabButton(stringResource(R.string.hb_cab_download)) { onDownload() }
            }
            // Unlike download, share runs directly in the click handler on the calling thread,
            // with no coroutine.
            val onShare = remember(context, imageBytes, rawUrl, contentDesc, shareTitle) {
                {
                    val r = HbCabImageShare.share(context, imageBytes, rawUrl, contentDesc, shareTitle)
                    actionStatus = r.fold(onSuccess = { it }, onFailure = { it.message })
                }
            }
            Box(Modifier.weight(1f)) {
                HbCabButton(stringResource(R.string.hb_cab_share)) { onShare() }
            }
        }
    }
    // Shown in both branches so the viewer can always be closed.
    HbCabButton(stringResource(R.string.hb_cab_close), secondary = true, onClick = onClose)
}
