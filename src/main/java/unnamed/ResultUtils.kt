@file:JvmName("ResultUtils")

package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belvetec.ang.R
import com.belvetec.ang.dto.TranslatorsParser
import com.belvetec.ang.ui.compose.AppTopBar
import com.belvetec.ang.ui.compose.NavigationBarsSpacer

/** The translators screen: each language of assets/translators.json with the people who translated it. */
@Composable
fun translatorsScreen(onBackClick: () -> Unit) {
    val context = LocalContext.current
    val credits = remember {
        val json = context.assets.open("translators.json").bufferedReader().use { it.readText() }
        TranslatorsParser.INSTANCE.parse(json)
    }
    Scaffold(
        topBar = { AppTopBar(title = stringResource(R.string.title_translators), onBackClick = onBackClick) },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { innerPadding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            items(credits) { credit ->
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp)) {
                    Text(
                        text = credit.language,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        text = credit.contributors.joinToString(", "),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            item { NavigationBarsSpacer() }
        }
    }
}
