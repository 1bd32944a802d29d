/*
 * Holds the logcat screen's state in two state flows: the lines read from DeviceLog and the filter
 * text. Reads and clears run on the IO dispatcher inside viewModelScope, so they are cancelled
 * when the model is cleared. Their results are published back on the scope's main dispatcher.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import devicelog.DeviceLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The logcat screen's model: the device log's lines (where the app logger's lines go, see
 * RootManagerLogger.logMessage), the filter, and the lines that pass it.
 */
class LogcatViewModel : ViewModel() {
    val lines = MutableStateFlow<List<String>>(emptyList())
    val filter = MutableStateFlow("")

    init {
        // Loading in init reads the log once per model, so an activity recreated with the same
        // model does not read again.
        load()
    }

    /** Reads the log again. */
    fun load() {
        viewModelScope.launch {
            lines.value = withContext(Dispatchers.IO) { DeviceLog.read() }
        }
    }

    /** Empties the log and the list. */
    fun clear() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { DeviceLog.clear() }
            // The list is emptied only after the clear on the IO dispatcher has returned.
            lines.value = emptyList()
        }
    }

    /** The lines that contain the filter text (any case); all with an empty filter. */
    fun shownLines(): List<String> = lines.value.filter { it.contains(filter.value, ignoreCase = true) }
}
