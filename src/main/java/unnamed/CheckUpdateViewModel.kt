/*
 * Holds the update check's state as flows that the screen collects, and runs the check in
 * viewModelScope, so the check is cancelled when the model is cleared. Setting message through
 * either helper takes the screen off its spinner.
 */
package unnamed

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.belvetec.ang.dto.CheckUpdateResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The update check screen's model. The check (SuspendActionRunner kind 6) writes a newer release to
 * [updateResult] and [updateAvailable], or a message to [message].
 */
class CheckUpdateViewModel(application: Application) : AndroidViewModel(application) {
    /** Read by the check before it starts. */
    val checkUpdateFlag = MutableStateFlow(false)
    val updateResult = MutableStateFlow<CheckUpdateResult?>(null)
    val updateAvailable = MutableStateFlow(false)

    /** The outcome the screen shows when there is no newer release; null while the check runs. */
    val message = MutableStateFlow<String?>(null)

    /** Runs the suspend block in the model's scope. */
    fun execute(block: SuspendActionRunner) {
        // The runner is cast unchecked to a suspend block with a CoroutineScope receiver, so at
        // runtime it must be one.
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = block as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Sets the screen text as well as the toast, so the outcome stays visible after the toast
     * fades.
     */
    fun showToast(resId: Int) {
        val text = getApplication<Application>().getString(resId)
        message.value = text
        Toast.makeText(getApplication(), text, Toast.LENGTH_SHORT).show()
    }

    fun showMessage(resId: Int) {
        message.value = getApplication<Application>().getString(resId)
    }
}
