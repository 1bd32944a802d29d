/*
 * Holds shared composable lambdas for row slots and plain slots. Two of them draw nothing. Each of
 * the others shows a single Text with a string resource resolved for the current configuration.
 */
package com.belvetec.ang.ui.cabinet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvetec.ang.R

internal object ComposableSingletonsHbCabinetUi {
    /**
     * The empty body composes no UI, so passing it fills a RowScope slot without showing anything.
     */
    @JvmField
    val emptyRow: @Composable RowScope.() -> Unit = @Composable {
    }

    @JvmField
    val empty: @Composable () -> Unit = @Composable {
    }

    @JvmField
    val errorTitle: @Composable () -> Unit = @Composable {
        Text(stringResource(R.string.hb_cab_error_title))
    }

    @JvmField
    val ok: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.hb_cab_ok))
    }

    @JvmField
    val cancel: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.hb_cab_cancel))
    }

    /**
     * This shows the same text as cancel, but the two stay distinct instances.
     */
    @JvmField
    val cancelButton: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.hb_cab_cancel))
    }

    @JvmField
    val close: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.hb_cab_close))
    }
}
