/*
 * Holds one shared composable lambda that reads a string resource during composition and passes it
 * to HbCabLine inside a ColumnScope.
 */
package com.belvetec.ang.ui.cabinet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvetec.ang.R

internal object ComposableSingletonsHbCabinetBilling {
    @JvmField
    val howSteps: @Composable ColumnScope.() -> Unit = @Composable {
        HbCabLine(stringResource(id = R.string.hb_cab_how_steps))
    }
}
