/*
 * Supplies the lambdas the cabinet activity hands its screens, as small classes, one per kind of
 * action. Most hold the screen stack and login token, which the activity keeps as Compose
 * MutableState. They forward to the activity's static helpers that push, pop or reset that stack.
 * RetryCallback instead stores a new subscription and returns to the main screen, and
 * StateEffectTask sends the user back to login when the token is gone.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import com.belvetec.ang.dto.entities.SubscriptionItem
import com.belvetec.ang.handler.MmkvManager
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.belvetec.ang.ui.cabinet.HbCabRoute
import com.belvetec.ang.ui.cabinet.HbCabinetActivity
import com.belvetec.ang.ui.cabinet.HbCabinetApi
import com.belvetec.ang.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope

/*
 * The merged lambdas that HbCabinetActivity hands its screens, one class per shape; the kind is
 * the activity's number for the lambda, and lambdas of one shape do the same thing.
 */

/** Kind 0: the cabinet's back (it closes); 1 and 3: sign-in's skip and 2 and 4: "open VPN", both open the main screen. */
class CabinetCallbacks(private val activity: HbCabinetActivity, private val kind: Byte) : Navigator {
    override fun execute(): Any {
        // Every kind but 0 opens the main screen. CLEAR_TOP with SINGLE_TOP brings back a running
        // main screen and closes whatever is above it, instead of stacking a new one.
        if (kind.toInt() != 0) {
            activity.startActivity(
                Intent(activity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
            )
        }
        // The cabinet closes for every kind, also after opening the main screen.
        activity.finish()
        return Unit
    }
}

/** A sign-in step's onLoggedIn: the activity takes the stored token (from the gate it opens the main screen). */
class LoginCallbacks(
    private val activity: HbCabinetActivity,
    private val fromBootstrap: Boolean,
    private val token: MutableState<*>,
    private val stack: MutableState<*>,
    private val kind: Byte,
) : Navigator {
    override fun execute(): Any {
        // The activity uses fromBootstrap to decide whether the main screen opens next.
        HbCabinetActivity.onLoginSuccess(token, stack, activity, fromBootstrap)
        return Unit
    }
}

/** A screen's onRoute: pushes the route. */
class StateUpdater(private val stack: MutableState<*>, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(route: Any?): Any {
        // The route must be an HbCabRoute; any other value throws ClassCastException.
        HbCabinetActivity.pushItem(stack, route as HbCabRoute)
        return Unit
    }
}

/** A screen's back: pops it; kind 2 (after a password reset) goes back to the login screen. */
class SetterCallbacks(private val stack: MutableState<Any?>, private val kind: Byte) : Navigator {
    override fun execute(): Any {
        // Kind 2 replaces the whole stack with the login screen instead of popping one: a
        // three-screen stack becomes just the login screen, not two screens.
        if (kind.toInt() == 2) stack.value = listOf(HbCabRoute.Login) else HbCabinetActivity.trimStack(stack)
        return Unit
    }
}

/** A screen's back, under the other name the activity gives it. */
class ListCallbacks(private val stack: MutableState<*>, private val kind: Byte) : Navigator {
    override fun execute(): Any {
        HbCabinetActivity.trimStack(stack)
        return Unit
    }
}

/** A signed-in screen's onSessionLost(showToast): the session ends. */
class ActionCallbacks(
    private val activity: HbCabinetActivity,
    private val token: MutableState<*>,
    private val stack: MutableState<*>,
    private val kind: Byte,
) : (Any?) -> Any? {
    override fun invoke(showToast: Any?): Any {
        // The argument must be a Boolean, and it is passed on as whether to show a toast.
        HbCabinetActivity.handleSessionExpired(token, stack, activity, showToast as Boolean)
        return Unit
    }
}

/** The dashboard's onLogout. */
class ScopedCallbacks(
    private val activity: HbCabinetActivity,
    private val scope: CoroutineScope,
    private val token: MutableState<*>,
    private val stack: MutableState<*>,
    private val kind: Byte,
) : Navigator {
    override fun execute(): Any {
        HbCabinetActivity.performLogout(activity, scope, token, stack)
        return Unit
    }
}

/** A screen's onOpenViewer(newsId, title, bytes): pushes the image viewer. */
class ReplaceCallbacks(private val stack: MutableState<*>, private val kind: Byte) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(newsId: Any?, title: Any?, bytes: Any?): Any {
        // All three arguments are cast first, so a wrongly typed id, title or bytes throws before
        // anything is pushed.
        HbCabinetActivity.pushItem(stack, HbCabRoute.NewsViewer(newsId as String, title as String, bytes as ByteArray))
        return Unit
    }
}

/**
 * The service detail's "Add to VPN" (kind 22): the subscription link becomes one of the app's
 * subscriptions (named after its host), the main screen reloads its groups and opens.
 */
class RetryCallback(private val activity: HbCabinetActivity, private val scope: CoroutineScope, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(url: Any?): Any {
        val link = url as String
        scope.launch {
            withContext(Dispatchers.IO) {
                // The subscription is named after the link's host; a link with no host part keeps
                // the whole link as its name.
                val subscription = SubscriptionItem(Uri.parse(link).host ?: link).apply { this.url = link }
                // Each call stores a new subscription under a fresh random id (32 hex digits once
                // the dashes go), so adding the same link twice gives two entries.
                MmkvManager.encodeSubscription(UUID.randomUUID().toString().replace("-", ""), subscription)
                AppPrefs.prefsStore().putBoolean("hardblockvpn_subs_dirty", true)
            }
            // This runs after withContext returns, back on the scope's dispatcher, so the stores
            // are written before the main screen starts.
            activity.startActivity(
                Intent(activity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
            )
            activity.finish()
        }
        // Returns at once; the save and the navigation happen later, in the launched coroutine.
        return Unit
    }
}

/** The effect keyed on the token: without a token only the login screen may stand. */
class StateEffectTask(
    private val token: MutableState<String?>,
    private val stack: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Byte,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any {
        // A null, empty or whitespace-only token resets the stack to the login screen; with a
        // token the stack is left as it is.
        if (token.value.isNullOrBlank()) stack.value = listOf(HbCabRoute.Login)
        return Unit
    }
}

/** Tells the server that the session [token] ends (logout); the answer does not matter. */
class LogoutAction(private val token: String, @Suppress("UNUSED_PARAMETER") continuation: Any?, private val kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Whatever the request returns is discarded here.
        HbCabinetApi.request("POST", "auth/logout", token = token)
    }
}

/** Composes the cabinet again with the arguments it had (renderCabinet's restart). */
class RenderCabinetAction(
    private val activity: HbCabinetActivity,
    private val fromBootstrap: Boolean,
    private val route: String?,
    private val openNotifications: Boolean,
    private val onBack: Navigator,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // Calls renderCabinet again with the arguments captured on the first call, wraps the raw
        // composer in UiComposer, and sets the lowest bit of changed on top of the first call's
        // flags.
        activity.renderCabinet(
            fromBootstrap, route, openNotifications, onBack, UiComposer(composer),
            changed or 1,
        )
    }
}
