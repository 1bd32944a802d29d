/*
 * Keeps three composable lambdas as shared single instances. Each one reads a string resource
 * during composition and passes it to HbCabLine within a ColumnScope.
 */
package com.belvetec.ang.ui.cabinet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvetec.ang.R

internal object ComposableSingletonsHbCabinetAuth {
    @JvmField
    val tgSteps: @Composable ColumnScope.() -> Unit = @Composable {
        HbCabLine(stringResource(id = R.string.hb_cab_tg_steps))
    }

    @JvmField
    val legGuideText: @Composable ColumnScope.() -> Unit = @Composable {
        HbCabLine(stringResource(id = R.string.hb_cab_leg_guide_text))
    }

    @JvmField
    val legWhatText: @Composable ColumnScope.() -> Unit = @Composable {
        HbCabLine(stringResource(id = R.string.hb_cab_leg_what_text))
    }
}
