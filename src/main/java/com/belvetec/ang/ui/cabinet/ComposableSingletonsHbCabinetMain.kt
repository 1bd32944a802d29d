/*
 * Holds two shared composable lambdas for ColumnScope content. Each one reads a string resource
 * during composition and passes it to HbCabLine.
 */
package com.belvetec.ang.ui.cabinet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvetec.ang.R

internal object ComposableSingletonsHbCabinetMain {
    @JvmField
    val noUrl: @Composable ColumnScope.() -> Unit = @Composable {
        HbCabLine(stringResource(id = R.string.hb_cab_no_url))
    }

    /**
     * This uses the same resource as howSteps in the billing object, but it is a separate
     * instance.
     */
    @JvmField
    val howSteps: @Composable ColumnScope.() -> Unit = @Composable {
        HbCabLine(stringResource(id = R.string.hb_cab_how_steps))
    }
}
