/*
 * Lets the user pick app packages and returns the choice to the caller. onCreate seeds the view
 * model's selection from the "selected_packages" extra once per view model, then either relabels
 * and re-sorts an app list already held by the view model or starts a single load through
 * AppPickerLoader. Content draws AppPickerScreen from the view model's state flows and sends
 * query, toggle, select-all and clear actions back to it. finish returns the sorted selection.
 */
package com.belvetec.ang.ui.apppicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.hardblockvpn.android.R
import java.text.Collator
import java.util.ArrayList
import unnamed.AppPickerScreen
import unnamed.AppPickerViewModel
import unnamed.BaseComposeActivity

class AppPickerActivity : BaseComposeActivity() {

    private val viewModel: AppPickerViewModel by viewModels()

    /**
     * Every exit through finish reports RESULT_OK. Sorting makes the returned order independent of
     * the order in which packages were toggled.
     */
    override fun finish() {
        val result =
            Intent().apply {
                putStringArrayListExtra(
                    "selected_packages",
                    ArrayList(viewModel.mutableSelection.value.sorted())
                )
            }
        setResult(Activity.RESULT_OK, result)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val selectedList =
            intent.getStringArrayListExtra("selected_packages") ?: emptyList()
        val vm = viewModel

        // selected once per instance
        if (!vm.selectionRestored) {
            // The flag lives in the view model, which outlives recreation, so a recreated activity
            // keeps the user's edits instead of resetting to the intent's list.
            vm.selectionRestored = true
            vm.mutableSelection.value = selectedList.toSet()
        }

        // relabel and resort apps already loaded, otherwise start loading once per instance
        if (vm.allApps != null) {
            // Re-reading the label after recreation gives "__unknown_app__" entries the current
            // resource string. The list is then re-sorted with pinnedPackages and a locale
            // Collator.
            val unknownLabel = vm.appContext().getString(R.string.app_picker_unknown_app)
            vm.allApps = vm.allApps?.map { app ->
                if (app.packageName == "__unknown_app__") {
                    app.copy(unknownLabel)
                } else {
                    app
                }
            }?.sortedWith(
                unnamed.ComparatorWrapper(
                    unnamed.ListComparator(vm.pinnedPackages, Collator.getInstance())
                )
            )
            vm.mutableApps.value = vm.filterApps(vm.query) // update observable to recompose ui
            return
        }

        // Prevents a second load when the activity is recreated before the first load has set
        // allApps.
        if (vm.loadStarted) {
            return
        }
        // The loader receives the application context, so it holds no reference to this activity.
        val app = applicationContext
        val unknownLabel = vm.appContext().getString(R.string.app_picker_unknown_app)
        vm.loadStarted = true
        val action =
            unnamed.AppPickerLoader(
                vm,
                app,
                unknownLabel,
                null,
            )
        vm.launchLoad(action)
    }

    @Composable
    override fun Content() {
        val apps = viewModel.apps.collectAsState()
        val isLoading = viewModel.isLoading.collectAsState()
        val selection = viewModel.selection.collectAsState()
        // Falls back to the per-app proxy title when the caller passes no "picker_title".
        val title = intent.getStringExtra("picker_title")
            ?: getString(R.string.per_app_proxy_settings)
        AppPickerScreen(
            title,
            apps.value,
            isLoading.value,
            selection.value,
            { finish() },
            { query -> viewModel.updateQuery(query) },
            { packageName -> viewModel.togglePackage(packageName) },
            { viewModel.selectAll() },
            { viewModel.clearSelection() },
        )
    }
}
