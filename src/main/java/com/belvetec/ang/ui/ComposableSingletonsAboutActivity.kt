/*
 * Top-level composable lambdas supply text and content slots: two identical OK labels, two titles,
 * a WebView showing a licenses page and a scrollable privacy text, each reading its string
 * resource at composition.
 */
package com.belvetec.ang.ui

import android.webkit.WebView
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.belvetec.ang.R

/**
 * The RowScope receiver lets this lambda be passed where a Row-based content slot, such as a
 * button's, is expected.
 */
val okButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.action_ok))
}

val ossLicenseTitle = @Composable {
    Text(text = stringResource(R.string.title_oss_license))
}

val openSourceLicensesWebView = @Composable {
    // Shows the bundled open source licenses page from local assets;
    // no WebViewClient is set and JavaScript is not enabled.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // The URL is loaded inside the factory, which runs once when the view is created,
                // so recomposition does not reload the page.
                loadUrl("file:///android_asset/open_source_licenses.html")
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 300.dp)
    )
}

val okButtonTextInDialog: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.action_ok))
}

val privacyPolicyTitle = @Composable {
    Text(text = stringResource(R.string.title_privacy_policy))
}

/**
 * rememberScrollState keeps the scroll position across recompositions, and the vertical scroll
 * lets a long body fit a limited height.
 */
val privacyPolicyBody = @Composable {
    Text(
        text = stringResource(R.string.hb_privacy_body),
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    )
}
