/*
 * These are the callable objects the profile editors' Compose screens hold. They include field
 * setters writing into a ProfileConfigState; save, delete and confirmation actions; intent
 * readers; and restarts that call a screen's composable again with its saved flags. Most take a
 * kind byte that picks a branch in invoke, and an unknown kind throws
 * UnsupportedOperationException, so a wrong pairing fails at once. Restarts adapt the raw composer
 * through ti or ui and pass flags(changed). Only the certificate-hash action does work off the
 * main thread, setting the form's busy flag around it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.belvetec.ang.R
import com.belvetec.ang.ui.server.ServerCustomConfigActivity
import com.belvetec.ang.ui.server.ServerHttpActivity
import com.belvetec.ang.ui.server.ServerHysteria2Activity
import com.belvetec.ang.ui.server.ServerProxyChainActivity
import com.belvetec.ang.ui.server.ServerShadowsocksActivity
import com.belvetec.ang.ui.server.ServerSocksActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Function2 as the proxy chain editor names it */
interface BiCallback : Function2<Any?, Any?, Any?>

/**
 * An existing ti1 is reused; a raw Composer is wrapped in a new one. Anything else fails the cast.
 */
private fun ti(composer: Any?): ti1 = composer as? ti1 ?: ti1(composer as Composer)

/**
 * An existing UiComposer is reused. Otherwise the Composer is taken from a ti1's delegate, or the
 * raw Composer is used, and it is wrapped.
 */
private fun ui(composer: Any?): UiComposer = composer as? UiComposer ?: UiComposer((composer as? ti1)?.delegate ?: composer as Composer)

/**
 * The lowest bit is set before ChangedFlags.update, so changed 6 goes in as 7.
 */
private fun flags(changed: Int) = ChangedFlags.update(changed or 1)

/** The editor's intent extras: kind 0 the guid, 1 whether the VPN service is to restart, 3 the group. */
class StateInitializer(private val activity: Activity, private val kind: Byte) : () -> Any? {
    /**
     * A missing guid gives an empty string and a missing restart flag gives false, but a missing
     * group id gives null. Kind 2 and any other kind throw.
     */
    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> activity.intent.getStringExtra("guid").orEmpty()
        1 -> activity.intent.getBooleanExtra("restartService", false)
        3 -> activity.intent.getStringExtra("subscriptionId")
        else -> throw UnsupportedOperationException("StateInitializer kind $kind")
    }
}

/** The base editor's field setters; the kind picks the field ([ProfileEditorActivity] sections). */
class zt(private val state: ProfileConfigState, private val kind: Byte) : Function1<Any?, Any?> {
    /**
     * The as? cast turns any non-String value into null text. Kind 16 is the exception: it casts
     * to Boolean and throws on anything else.
     */
    override fun invoke(value: Any?): Any? {
        val text = value as? String
        // The value from getServer is read before the switch, so kinds 1 to 3 route the same text
        // to different fields by transport.
        val network = state.getServer()
        when (kind.toInt()) {
            0 -> state.server.value = text
            // With grpc, kind 1 sets grpcMode; with xhttp it sets xhttpMode; any other value, null
            // included, sets headerType.
            1 -> when (network) {
                "grpc" -> state.grpcMode.value = text
                "xhttp" -> state.xhttpMode.value = text
                else -> state.headerType.value = text
            }
            // For kinds 2 and 3, grpc writes the authority or service name, and every other
            // transport writes requestHost or path.
            2 -> if (network == "grpc") state.grpcAuthority.value = text else state.requestHost.value = text
            3 -> if (network == "grpc") state.grpcServiceName.value = text else state.path.value = text
            4 -> state.xhttpExtra.value = text
            5 -> state.kcpSeed.value = text
            6 -> state.kcpMtu.value = text
            7 -> state.kcpTti.value = text
            8 -> state.finalMask.value = text
            9 -> state.browserDialer.value = text
            10 -> state.streamSecurity.value = text
            11 -> state.shortId.value = text
            12 -> state.spiderX.value = text
            13 -> state.mldsa65Verify.value = text
            14 -> state.sni.value = text
            15 -> state.fingerprint.value = text
            16 -> state.allowInsecure.value = value as Boolean
            17 -> state.alpn.value = text
            18 -> state.echConfigList.value = text
            19 -> state.verifyPeerCertByName.value = text
            20 -> state.pinnedCa256.value = text
            21 -> state.publicKey.value = text
            // userId never holds null: a null text is stored as an empty string.
            22 -> state.userId.value = text.orEmpty()
            23 -> state.encryption.value = text
            24 -> state.flow.value = text
            else -> throw UnsupportedOperationException("zt kind $kind")
        }
        return Unit
    }
}

/** The Shadowsocks, SOCKS and Hysteria2 editors' field setters. */
class FieldCallback(private val state: ProfileConfigState, private val kind: Byte) : Consumer2 {
    /**
     * The as String? cast throws for a non-null value that is not a String, unlike zt's as?.
     */
    override fun invoke(value: Any?): Any? {
        val text = value as String?
        when (kind.toInt()) {
            0 -> state.fingerprintHash.value = text
            1 -> state.multiplexMode.value = text
            2 -> state.tag.value = text
            // Kinds 3, 8 and 11 all write the same remarks state.
            3, 8, 11 -> state.remarks.value = text
            4 -> state.path.value = text
            5 -> state.obfs.value = text
            6 -> state.obfsParam.value = text
            7 -> state.ports.value = text
            9 -> state.password.value = text
            10 -> state.network.value = text
            else -> throw UnsupportedOperationException("FieldCallback kind $kind")
        }
        return Unit
    }
}

/** The Hysteria2 editor's bandwidth fields (27, 28) and its insecure switch (29). */
class BandwidthCallback(private val state: ProfileConfigState, private val kind: Byte) : Consumer2 {
    /**
     * Only kinds 27 to 29 are accepted. 27 and 28 need text or null, and 29 needs a Boolean or the
     * cast throws.
     */
    override fun invoke(value: Any?): Any? {
        when (kind.toInt()) {
            27 -> state.upMbps.value = value as String?
            28 -> state.downMbps.value = value as String?
            29 -> state.allowInsecure.value = value as Boolean
            else -> throw UnsupportedOperationException("BandwidthCallback kind $kind")
        }
        return Unit
    }
}

/** The HTTP editor's user (25) and password (26) fields. */
class ServerHttpCallback(private val state: ProfileConfigState, private val kind: Byte) : Function1<Any?, Any?> {
    /**
     * Kind 25 stores the value in state.network and kind 26 in state.remarks; other kinds throw.
     */
    override fun invoke(value: Any?): Any? {
        when (kind.toInt()) {
            25 -> state.network.value = value as String?
            26 -> state.remarks.value = value as String?
            else -> throw UnsupportedOperationException("ServerHttpCallback kind $kind")
        }
        return Unit
    }
}

/** Composes the base editor's basic fields again (kind 3). */
class vk4(private val kind: Byte, private val changed: Int, private val activity: ProfileEditorActivity, private val state: ProfileConfigState) : Function2<Any?, Any?, Any?> {
    /**
     * The second invoke argument is ignored. The saved changed value, with its lowest bit set, is
     * passed on instead, as in every restart here.
     */
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        activity.ComposeBasicFields(state, ti(composer), flags(changed))
        return Unit
    }
}

/** Composes the base editor's transport fields again (kind 4). */
class r2(private val activity: ProfileEditorActivity, private val state: ProfileConfigState, private val options: NetworkOptions, private val changed: Int, private val kind: Byte) : Function2<Any?, Any?, Any?> {
    /**
     * Same restart pattern, also passing the transport options saved at construction.
     */
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        activity.ComposeTransportFields(state, options, ti(composer), flags(changed))
        return Unit
    }
}

/** Composes the base editor's security fields again (kind 0). */
class SecurityFieldsRestart(
    private val activity: ProfileEditorActivity,
    private val state: ProfileConfigState,
    private val options: NetworkOptions,
    private val scope: CoroutineScope,
    private val callback: Function0<*>,
    private val changed: Int,
    private val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    /**
     * The saved scope and callback are passed back in, so the recomposed security section keeps
     * the same fetch wiring.
     */
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        activity.ComposeSecurityFields(state, options, scope, callback, ti(composer), flags(changed))
        return Unit
    }
}

/** Composes the base editor's scaffold with its delete confirmation again (kind 1). */
class EditorScaffoldRestart(
    private val activity: ProfileEditorActivity,
    private val title: String,
    private val onSave: Function0<*>,
    private val content: androidx.compose.runtime.internal.ComposableLambda,
    private val changed: Int,
    private val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        activity.ComposeDeleteConfirm(title, onSave, content, ti(composer), flags(changed))
        return Unit
    }
}

/**
 * The TLS section's button: reads the SHA-256 of the server's certificate through the core and
 * puts it in the pinned-certificate field; [callback] runs once it is there. The button is off
 * while the lookup runs.
 */
class FetchCertHashAction(
    private val state: ProfileConfigState,
    private val context: Context,
    private val callback: Function0<*>,
    private val scope: CoroutineScope,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The address comes from state.encryption and the port from state.flow. A missing or
        // non-numeric port falls back to 443, so "8443" gives 8443 and "abc" gives 443.
        val address = state.encryption.value.orEmpty()
        val port = state.flow.value?.toIntOrNull() ?: 443
        // An empty or null SNI falls back to the address.
        val sni = state.sni.value.orEmpty().ifEmpty { address }
        // busy is set before the launch. Both the success and the failure paths pass the line that
        // clears it.
        state.busy.value = true
        scope.launch {
            val hash = withContext(Dispatchers.IO) {
                // The core call runs on IO, and runCatching turns any exception into null. A null
                // or empty hash counts as failure and shows a toast.
                runCatching { libv2ray.Libv2ray.certSha256(address, port.toLong(), sni) }.getOrNull()
            }
            state.busy.value = false
            if (hash.isNullOrEmpty()) {
                Toasts.showError(context, R.string.toast_failure)
            } else {
                state.pinnedCa256.value = hash
                // The callback runs only after a non-empty hash is stored.
                callback.invoke()
            }
        }
        return Unit
    }
}

/** Deletes the edited server after the confirmation (kind 9). */
class DeleteProfileAction(private val activity: ProfileEditorActivity, private val confirmState: MutableState<Boolean>, private val kind: Byte) : Function0<Any?> {
    /**
     * The confirmation state is cleared before deleteProfile is called.
     */
    override fun invoke(): Any? {
        confirmState.value = false
        activity.deleteProfile()
        return Unit
    }
}

/** Closes the confirmation (kind 18). */
class CloseConfirmAction(private val confirmState: MutableState<Boolean>, private val kind: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        confirmState.value = false
        return Unit
    }
}

/** Opens the delete confirmation (kind 19). */
class ClearAction(private val confirmState: MutableState<Boolean>, private val kind: Byte) : Navigator {
    /**
     * This object's entry point is Navigator's execute, not invoke.
     */
    override fun execute(): Any? {
        confirmState.value = true
        return Unit
    }
}

/** The editors' save actions: each stores the form ([ProfileEditorActivity.saveProfile]). */
class ProfileSetup(private val activity: ProfileEditorActivity, private val state: ProfileConfigState) : ActionCallback {
    override fun invoke(): Any? {
        activity.saveProfile(state)
        return Unit
    }
}

/**
 * Behaves exactly like ProfileSetup: saveProfile with the held state.
 */
class CallbackLambda(private val activity: ProfileEditorActivity, private val state: ProfileConfigState, private val kind: Byte) : ActionCallback {
    override fun invoke(): Any? {
        activity.saveProfile(state)
        return Unit
    }
}

/**
 * Same save as ProfileSetup, typed as a plain Function0.
 */
class ServerHttpHandler(private val activity: ProfileEditorActivity, private val state: ProfileConfigState, private val kind: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        activity.saveProfile(state)
        return Unit
    }
}

/** The form of a stored profile, or a new one (Hysteria2 kind 29, HTTP kind 28). */
class ProtocolCallback(private val activity: ProfileEditorActivity, private val kind: Byte) : ActionCallback {
    /**
     * getInitialConfig is called afresh on every invocation and its result is wrapped.
     */
    override fun invoke(): Any? = wrap(activity.getInitialConfig())
}

/**
 * Same as ProtocolCallback, typed as a plain Function0.
 */
class ServerHttpFactory(private val activity: ProfileEditorActivity, private val kind: Byte) : Function0<Any?> {
    override fun invoke(): Any? = wrap(activity.getInitialConfig())
}

/** The bodies of the SOCKS (12) and Hysteria2 (11) editors: the basic fields, then their own. */
class ContentLambda(private val activity: ProfileEditorActivity, private val state: ProfileConfigState, private val kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The changed argument must be an Int. R receives its lowest bit and whether its 0x11 bits
     * differ from 16; when R gives false, U is called instead of composing.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = ti(composer)
        // For example, changed 16 gives (0, false) and changed 17 gives (1, true).
        if (c.R((changed as Int) and 1, (changed and 0x11) != 16)) {
            // The basic fields always come first, with 0 as their flags. The activity cast must
            // match the kind (11 Hysteria2, 12 SOCKS), otherwise it throws ClassCastException.
            activity.ComposeBasicFields(state, c, 0)
            when (kind.toInt()) {
                11 -> (activity as ServerHysteria2Activity).composeHysteria2Settings(state, ui(composer), 0)
                12 -> (activity as ServerSocksActivity).composeSocksSettings(state, ui(composer), 0)
                else -> throw UnsupportedOperationException("ContentLambda kind $kind")
            }
        } else {
            c.U()
        }
        return Unit
    }
}

/** The HTTP editor's body: the basic fields, then the credentials (kind 10). */
class ServerHttpBlock(private val activity: ServerHttpActivity, private val state: ProfileConfigState, private val kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Uses the same R gate as ContentLambda. The credentials follow the basic fields, and both get
     * 0 as flags.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = ti(composer)
        if (c.R((changed as Int) and 1, (changed and 0x11) != 16)) {
            activity.ComposeBasicFields(state, c, 0)
            activity.showCredentialFields(state, c, 0)
        } else {
            c.U()
        }
        return Unit
    }
}

/** The Shadowsocks editor's body: basic fields, cipher and password, transport, security (kind 1). */
class ShadowsocksContent(
    private val activity: ServerShadowsocksActivity,
    private val state: ProfileConfigState,
    private val ciphers: List<*>,
    private val options: NetworkOptions,
    private val scope: CoroutineScope,
    private val kind: Byte,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The column scope argument is never read. The sections compose in a fixed order: basic,
     * Shadowsocks settings, transport, then security.
     */
    override fun invoke(column: Any?, composer: Any?, changed: Any?): Any? {
        val c = ti(composer)
        if (c.R((changed as Int) and 1, (changed and 0x11) != 16)) {
            activity.ComposeBasicFields(state, c, 0)
            activity.composeShadowsocksSettings(state, ciphers, ui(composer), 0)
            activity.ComposeTransportFields(state, options, c, 0)
            // Security gets NoAction as its after-fetch callback, so a fetched hash is stored with
            // nothing else run.
            activity.ComposeSecurityFields(state, options, scope, NoAction, c, 0)
        } else {
            c.U()
        }
        return Unit
    }
}

/**
 * A callback that does nothing when invoked.
 */
private object NoAction : () -> Unit {
    override fun invoke() {}
}

/** Restarts of the editors' own sections: 1 Hysteria2, 3 SOCKS ([ShareRunnable]), 0 HTTP, 21 Shadowsocks. */
class ShareRunnable(private val kind: Byte, private val changed: Int, private val activity: ProfileEditorActivity, private val state: ProfileConfigState) : Function2<Any?, Any?, Any?> {
    /**
     * Only kinds 1 and 3 are handled, and each casts the activity to that editor's class. Other
     * kinds throw.
     */
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        when (kind.toInt()) {
            1 -> (activity as ServerHysteria2Activity).composeHysteria2Settings(state, ui(composer), flags(changed))
            3 -> (activity as ServerSocksActivity).composeSocksSettings(state, ui(composer), flags(changed))
            else -> throw UnsupportedOperationException("ShareRunnable kind $kind")
        }
        return Unit
    }
}

/**
 * Recomposes the HTTP editor's credentials section with the saved flags.
 */
class ServerHttpRestart(private val kind: Byte, private val changed: Int, private val activity: ServerHttpActivity, private val state: ProfileConfigState) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        activity.showCredentialFields(state, ti(composer), flags(changed))
        return Unit
    }
}

/**
 * Recomposes the Shadowsocks settings with the cipher list saved at construction.
 */
class SettingsBlock(
    private val activity: ServerShadowsocksActivity,
    private val state: ProfileConfigState,
    private val ciphers: List<*>,
    private val changed: Int,
    private val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        activity.composeShadowsocksSettings(state, ciphers, ui(composer), flags(changed))
        return Unit
    }
}

/** Restarts of the editors' whole screens: 13 Hysteria2, 14 Shadowsocks, 15 SOCKS. */
class UpdateBlock(private val activity: BaseActivity, private val changed: Int, private val kind: Byte) : Function2<Any?, Any?, Any?> {
    /**
     * composeContent takes the flags first and the composer second, the reverse of most restarts
     * here.
     */
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        activity.composeContent(flags(changed), ui(composer))
        return Unit
    }
}


/**
 * The custom config editor's callbacks: 0 the guid extra, 1 whether a stored config is edited,
 * 2 close, 3 delete.
 */
class ConfigCallbacks(private val activity: ServerCustomConfigActivity, private val kind: Byte) : Function0<Any?> {
    /**
     * Kind 1 is true only when profileId is non-empty. Kinds 2 and 3 return whatever finish and
     * deleteConfig return.
     */
    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> activity.intent.getStringExtra("guid").orEmpty()
        1 -> activity.profileId.isNotEmpty()
        2 -> activity.finish()
        3 -> activity.deleteConfig()
        else -> throw UnsupportedOperationException("ConfigCallbacks kind $kind")
    }
}

/** The custom config editor's save (remarks, JSON), and with the flags, its restart. */
class ConfigRefresh private constructor(private val activity: ServerCustomConfigActivity, private val changed: Int, private val restart: Boolean) : Function2<Any?, Any?, Any?> {
    /**
     * The one-argument constructor makes the save callback; the two-argument one makes the
     * restart, which needs the flags.
     */
    constructor(activity: ServerCustomConfigActivity) : this(activity, 0, false)
    constructor(activity: ServerCustomConfigActivity, changed: Int) : this(activity, changed, true)

    /**
     * In restart mode, first is the composer and second is unused. In save mode, first is the
     * remarks and second the JSON; both are cast to String, so null throws.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        if (restart) {
            activity.Content(flags(changed), ti(first))
        } else {
            activity.saveConfig(first as String, second as String)
        }
        return Unit
    }
}

/**
 * The proxy chain editor's callbacks: 0 the guid extra, 1 whether it makes a new chain, 2 whether
 * it waits for the stored profiles (never here: they are read in onCreate), 3 close, 4 delete.
 */
class ProxyChainCallback(private val activity: ServerProxyChainActivity, private val kind: Byte) : ActionCallback {
    /**
     * Kinds 0 and 1 read the same guid extra: a missing guid gives "" for kind 0 and true for kind
     * 1, so the two agree. Kinds 3 and 4 return what finish and deleteChain return.
     */
    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> activity.intent.getStringExtra("guid").orEmpty()
        1 -> activity.intent.getStringExtra("guid").isNullOrEmpty()
        2 -> false
        3 -> activity.finish()
        4 -> activity.deleteChain()
        else -> throw UnsupportedOperationException("ProxyChainCallback kind $kind")
    }
}

/** The proxy chain editor's save (remarks, members), and with the flags, its restart. */
class ProxyChainContent private constructor(private val activity: ServerProxyChainActivity, private val changed: Int, private val restart: Boolean) : BiCallback {
    constructor(activity: ServerProxyChainActivity) : this(activity, 0, false)
    constructor(activity: ServerProxyChainActivity, changed: Int) : this(activity, changed, true)

    /**
     * The restart calls composeContent with the flags first, through ui. The save path passes the
     * remarks and the chain members.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        if (restart) {
            activity.composeContent(flags(changed), ui(first))
        } else {
            // The cast checks only that second is a List; its element types are not checked here.
            @Suppress("UNCHECKED_CAST")
            activity.saveChain(first as String, second as List<String>)
        }
        return Unit
    }
}
