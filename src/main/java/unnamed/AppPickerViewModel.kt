/*
 * Keeps the app picker's data in state flows: all apps, the filtered list the screen shows, the
 * loading flag and the picked package names. The loader, run through launchLoad, fetches the
 * installed apps off the main thread and adds one entry for unknown apps. It then snapshots the
 * current selection as pinned, sorts with ListComparator inside ComparatorWrapper, filters by the
 * stored query and clears isLoading. updateQuery and the selection calls work on that data, and a
 * query typed before loading ends is applied once the list arrives.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.belvetec.ang.dto.AppInfo
import java.text.Collator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** One app of the picker: its name and package ("__unknown_app__" stands for apps without one). */
data class AppItem(val label: String, val packageName: String)

/** The app picker's state: the installed apps, the search and the picked packages. */
class AppPickerViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Public so the loader can read and write it; the screen reads selection, the read-only view.
     */
    val mutableSelection = MutableStateFlow<Set<String>>(emptySet())
    val selection: StateFlow<Set<String>> = mutableSelection
    var selectionRestored = false

    /** All apps, sorted: [pinnedPackages] first, then by name; null until loaded. */
    var allApps: List<AppItem>? = null

    /** The packages picked when the apps loaded, listed first. */
    var pinnedPackages: Set<String> = emptySet()
    var query = ""
    var loadStarted = false

    val mutableApps = MutableStateFlow<List<AppItem>>(emptyList())
    val apps: StateFlow<List<AppItem>> = mutableApps
    val isLoading = MutableStateFlow(true)

    fun appContext(): Context = getApplication()

    /** The apps whose name or package contains [query] (case ignored). */
    fun filterApps(query: String): List<AppItem> =
        allApps.orEmpty().filter { query.isBlank() || it.label.contains(query, true) || it.packageName.contains(query, true) }

    fun launchLoad(action: suspend CoroutineScope.() -> Unit) {
        // Runs in viewModelScope, so the load is cancelled when the view model is cleared.
        viewModelScope.launch(block = action)
    }

    fun updateQuery(query: String) {
        this.query = query
        // The query is stored so that a load finishing later filters with it.
        mutableApps.value = filterApps(query)
    }

    fun togglePackage(packageName: String) {
        val current = mutableSelection.value
        // Adds a package that is not picked and removes one that is, so the value always differs
        // and collectors see the change.
        mutableSelection.value = if (packageName in current) current - packageName else current + packageName
    }

    /** Picks every app the search shows. */
    fun selectAll() {
        // Adds the shown packages to the current picks, so picks hidden by the search stay picked.
        mutableSelection.value = mutableSelection.value + mutableApps.value.map { it.packageName }
    }

    fun clearSelection() {
        mutableSelection.value = emptySet()
    }
}

/**
 * Loads the picker's apps: the installed ones (InstalledAppsCollector kind 0) and the unknown app,
 * sorted with the picked ones first.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun AppPickerLoader(vm: AppPickerViewModel, context: Context, unknownLabel: String, completion: Any?): suspend CoroutineScope.() -> Unit = {
    @Suppress("UNCHECKED_CAST")
    val installed = withContext(Dispatchers.IO, InstalledAppsCollector(context, null, 0) as suspend CoroutineScope.() -> List<AppInfo>)
    vm.pinnedPackages = vm.mutableSelection.value
    val items = installed.map { AppItem(it.appName, it.packageName) } + AppItem(unknownLabel, "__unknown_app__")
    vm.allApps = items.sortedWith(ComparatorWrapper(ListComparator(vm.pinnedPackages, Collator.getInstance())))
    vm.mutableApps.value = vm.filterApps(vm.query)
    vm.isLoading.value = false
}

/** Orders apps: the [pinned] packages first, then by name in the [collator]'s order. */
class ListComparator(private val pinned: Set<String>, private val collator: Collator) : Comparator<AppItem> {
    override fun compare(a: AppItem, b: AppItem): Int {
        // false sorts before true, so comparing b's flag with a's puts pinned apps first. For
        // example, with a pinned and b not, false.compareTo(true) gives -1, so a comes first.
        val pinnedOrder = (b.packageName in pinned).compareTo(a.packageName in pinned)
        // Apps in the same group compare by label, in the collator's order.
        return if (pinnedOrder != 0) pinnedOrder else collator.compare(a.label, b.label)
    }
}

/** A comparator with the package name as the last tie-break, so the order is the same each time. */
class ComparatorWrapper(private val comparator: Comparator<AppItem>) : Comparator<AppItem> {
    override fun compare(a: AppItem, b: AppItem): Int {
        val order = comparator.compare(a, b)
        // Two apps with the same label, such as two named Camera, fall back to package name order.
        return if (order != 0) order else a.packageName.compareTo(b.packageName)
    }
}
