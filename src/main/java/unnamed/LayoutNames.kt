/*
 * Exposes Compose building blocks to Java callers as static members. These are a composable label
 * for a row slot, a padding helper that takes plain floats as dp, and a spacedBy arrangement
 * helper.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvetec.ang.R
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The label of the TLS section's certificate button. */
object EditorLabels {
    @JvmField
    val fetchCertHash: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.server_lab_fetch_cert_hash)) }
}

/** Modifier.padding(start, top, end, bottom) in dp. */
object Paddings {
    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)
}

/** Arrangement.spacedBy(dp), for the editors' sections. */
object Arrangements {
    @JvmStatic
    fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}
