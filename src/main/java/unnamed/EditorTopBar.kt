/*
 * Frames the profile editor screen with a top app bar and a scrolling column for the fields, plus
 * two shared icon lambdas for delete and save. SettingsScreenContent fills the bar's action slot,
 * using the activity, confirmState and onSave it is given.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvetec.ang.R

/** The editors' top bar and scrolling body ([EditorTopBarLambda], [EditorBodyLambda]). */
object EditorTopBar {
    /** The title with a back arrow; the actions are [SettingsScreenContent] kind 3 (delete, save). */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun render(title: String, activity: ProfileEditorActivity, confirmState: MutableState<*>, onSave: () -> Any?) {
        // The back arrow calls finish() directly rather than onSave, so leaving this way does not
        // store the fields.
        TopAppBar(
            title = { Text(title) },
            navigationIcon = {
                IconButton(onClick = { activity.finish() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
                }
            },
            actions = {
                SettingsScreenContent(activity, confirmState, onSave, 3.toByte()).invoke(this, Composer(currentComposer), 0)
            },
        )
    }

    /**
     * The caller owns scrollState, so the scroll position lasts as long as the caller keeps that
     * state.
     */
    @JvmStatic
    @Composable
    fun body(padding: PaddingValues, scrollState: ScrollState, content: ComposableLambda) {
        // The Scaffold padding sits outside the scroll, so fields never slide under the bar. The
        // 16dp padding inside verticalScroll scrolls with the fields, and children are 8dp apart.
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(scrollState).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // content runs with the Column as its receiver and the current composer, and gets 0 as
            // its changed flags.
            content.invoke(this, currentComposer, 0)
        }
    }
}

/** The top bar's action icons: delete (PRIMARY) and save (SECONDARY). */
object ComposeSingletons {
    /**
     * Held in fields, so every use shares one lambda instance; contentDescription gives screen
     * readers a label.
     */
    @JvmField
    val PRIMARY: @Composable () -> Unit = {
        Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.menu_delete_config))
    }

    @JvmField
    val SECONDARY: @Composable () -> Unit = {
        Icon(Icons.Filled.Check, contentDescription = stringResource(R.string.menu_save_config))
    }
}
