package com.belvetec.ang.ui.cabinet

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvetec.ang.R
import org.json.JSONObject

@Composable
fun HbCabNewsCard(
    item: JSONObject, token: String, onImageClick: () -> Unit
) {
    val imageEndpoint = jstr(item, "image_endpoint")
    // Both states are keyed by the endpoint, so a new endpoint clears the old bitmap and the
    // failure flag and triggers a fresh load.
    val bitmap = remember(imageEndpoint) { mutableStateOf<Bitmap?>(null) }
    val noImage = remember(imageEndpoint) { mutableStateOf(false) }
    val endpoint = jstr(item, "image_endpoint")
    if (endpoint.isNotBlank() && !noImage.value) {
        // Load the image once per endpoint; a failed load hides the image slot.
        LaunchedEffect(endpoint) {
            val bytes = HbCabinetApi.loadImageBytes(endpoint, token)
            val decoded = bytes?.let { HbCabinetApi.decodeSampled(it, 1080) }
            // Missing bytes or a failed decode set noImage, which drops the effect from
            // composition, so that endpoint is not retried while it stays unchanged.
            if (decoded != null) bitmap.value = decoded else noImage.value = true
        }
    }
    HbCabCard {
        // Nothing is drawn while the image loads or after it fails.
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
        val date = jstr(item, "created_at")
        // Keeps the first 16 characters and swaps 'T' for a space, so an ISO-style
        // "YYYY-MM-DDTHH:MM:SS" value shows as "YYYY-MM-DD HH:MM".
        if (date.isNotBlank()) Text(
            date.take(16).replace('T', ' '), color = Color(0xFFB8828D), fontSize = 12.sp
        )
    }
}
