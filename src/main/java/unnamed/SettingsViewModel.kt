/*
 * Checks and stores settings edits, then tells the screen to read them again through the changes
 * counter. Invalid input is not stored. Its message goes through an unbounded channel that
 * showToasts drains on the activity's coroutine, so messages sent before collection starts are
 * kept and shown later.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import com.hardblockvpn.android.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The settings screen's view model (ToastSink in the Java file): reads and stores the settings
 * where their readers look (the SETTING store), and hands the screen's messages to the activity.
 */
class SettingsViewModel : ViewModel() {
    /** Counts the stored changes, so the screen reads the values again. */
    val changes = MutableStateFlow(0)

    /**
     * Unlimited capacity means trySend never waits and never drops a message while the channel is
     * open.
     */
    private val toasts = Channel<Int>(Channel.UNLIMITED)

    fun string(key: String, default: String): String = SettingsStore.settings().decodeString(key) ?: default

    fun bool(key: String, default: Boolean): Boolean = SettingsStore.settings().decodeBool(key, default)

    fun setBool(key: String, value: Boolean) {
        SettingsStore.settings().encode(key, value)
        // The bump is what makes the screen read again; the counter's value itself carries no
        // meaning.
        changes.value++
    }

    /** Stores the text unless it is no valid value for the key, which shows a message instead. */
    fun setString(key: String, value: String) {
        // Trimmed before checking and storing, so " 1080 " is stored as "1080".
        val text = value.trim()
        // A port that is not a number becomes null, which is not in 1..65535, so "abc" and "0"
        // fail. For the MTU a non-number counts as 0 and fails, while "1500" passes.
        val valid = when (key) {
            "pref_socks_port" -> text.toIntOrNull() in 1..65535
            "pref_vpn_mtu" -> (text.toIntOrNull() ?: 0) > 0
            else -> true
        }
        if (!valid) {
            toasts.trySend(R.string.toast_invalid_value)
            return
        }
        SettingsStore.settings().encode(key, text)
        // The logger reads its level once; a new level takes effect from the next message on.
        if (key == "pref_core_loglevel") {
            RootManagerLogger.cachedLogLevel = Int.MIN_VALUE
        }
        changes.value++
    }

    /** Shows each message as a toast while the caller's scope lives. */
    suspend fun showToasts(context: Context) {
        // The loop ends only when the channel closes or the caller is cancelled.
        for (message in toasts) {
            Toasts.show(context, message)
        }
    }
}
