/*
 * Keeps the subscriptions in memory and publishes them to the list screen again each time reload
 * reads storage.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.belvetec.ang.dto.entities.SubscriptionCache
import com.belvetec.ang.handler.MmkvManager

/** The subscription list's model: the stored subscriptions, and [state] that the screen shows. */
class SubscriptionsViewModel : ViewModel() {
    @JvmField
    val subscriptions = ArrayList<SubscriptionCache>()

    @JvmField
    val state = ListState(emptyList<SubscriptionCache>())

    /** Reads the subscriptions from storage again. */
    fun reload() {
        subscriptions.clear()
        subscriptions.addAll(MmkvManager.getSubscriptions())
        // toList gives the state its own copy, so the next reload's clear does not change the list
        // already shown.
        state.update(null, subscriptions.toList())
    }
}
