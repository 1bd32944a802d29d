/*
 * Backs an abstract Android screen that edits one stored proxy profile, drawn with Jetpack Compose
 * and saved or deleted through AppPrefs and ResultUtils. onCreate loads the profile for the lazy
 * guid, or creates a blank one of the subclass's config type, into initialConfig, which the save
 * path and the delete dialog read later. The Compose methods draw the basic, transport and
 * security fields from a shared ProfileConfigState and the option lists made by buildOptions.
 * saveProfile checks that same state and writes a result Intent before finishing; deleteProfile
 * writes the same extras after a removal.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hardblockvpn.android.R;
import com.belvetec.ang.dto.entities.ProfileItem;

import java.util.List;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.Composer;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.ComposedModifierKt;
import kotlin.text.StringsKt;
import androidx.compose.ui.Alignment;
import kotlin.jvm.functions.Function1;
import kotlin.LazyKt;
import kotlin.Lazy;

/**
 * Subclasses supply getConfigType for new profiles and may override validate to add their own
 * check before anything is stored. initialConfig must be set by onCreate before saveProfile,
 * ComposeDeleteConfirm or getInitialConfig run.
 */
public abstract class ProfileEditorActivity extends BaseActivity {

    /**
     * Each of these three StateInitializer values is computed once, on its first getValue. The
     * byte picks which value it yields. Later reads get the cached result, so getGuid returns the
     * same string for the whole life of the activity.
     */
    public final Lazy guid = LazyKt.lazy(new StateInitializer(this, (byte) 0));

    /**
     * Read as a Boolean in saveProfile and copied into the result Intent after a successful save.
     */
    public final Lazy restartService = LazyKt.lazy(new StateInitializer(this, (byte) 1));

    /**
     * Read as a String that may be null. It fills the saved item's subscription id only when the
     * item's own id is empty.
     */
    public final Lazy subscriptionId = LazyKt.lazy(new StateInitializer(this, (byte) 3));

    /**
     * Used only when AppPrefs.loadProfile finds nothing for the guid, to pick the type of the
     * blank profile that is created instead.
     */
    public abstract ConfigType getConfigType();

    /**
     * Set once in onCreate and never cleared afterwards. It is the base that saveProfile passes to
     * toProfileItem.
     */
    public ProfileItem initialConfig;

    /**
     * Returns the loaded profile. If onCreate has not run yet, throwUninitialized is called with
     * the field name, and if that call returns, throw null raises a NullPointerException, so a
     * null result never escapes.
     */
    public final ProfileItem getInitialConfig() {
        ProfileItem item = initialConfig;
        if (item != null) {
            return item;
        } else {
            ObjectUtils.throwUninitialized("initialConfig");
            throw null;
        }
    }

    /**
     * Checks the form in stages and stops at the first stage that fails. When every check passes,
     * it stores the profile, shows a success toast, returns the guid to the caller and finishes
     * the activity.
     */
    public final void saveProfile(final ProfileConfigState formState) {

        // If formState is null, getClass throws a NullPointerException before any field is read.
        formState.getClass();

        // userId is the text shown under the remarks label and encryption the text under the
        // address label in ComposeBasicFields. Blank means empty or whitespace only, so "   "
        // fails in the same way as "".
        boolean zIsBlank = StringsKt.isBlank((String) formState.userId.getValue());
        boolean zIsBlank2 = StringsKt.isBlank((String) formState.encryption.getValue());
        // The port must be a positive number, except for Hysteria2
        boolean z = false;
        if (formState.getProtocol() != ConfigType.HYSTERIA2) {
            Integer port = StringsKt.toIntOrNull((String) formState.flow.getValue());
            // A null result from toIntOrNull counts as 0, so it fails the same way as "0" or "-5". "443"
            // passes. Hysteria2 skips this check entirely.
            if ((port != null ? port.intValue() : 0) <= 0) {
                z = true;
            }
        }
        // The three results are passed as the last Boolean argument of the matching remarks,
        // address and port fields in ComposeBasicFields. Each call writes all three flags, so a
        // field the user has corrected loses its mark on the next attempt, even when another field
        // still fails.
        formState.tlsEnabled.setValue(zIsBlank);
        formState.sniffingEnabled.setValue(zIsBlank2);
        formState.autoStart.setValue(z);
        // The return happens only after all three flags have been written, so every failing field
        // is marked at once instead of one field per attempt.
        if (zIsBlank || zIsBlank2 || z) {
            return;
        }
        // The form values are laid over initialConfig, which onCreate must have set, to build the
        // item that the remaining checks inspect.
        ProfileItem profileItemToProfileItem = formState.toProfileItem(getInitialConfig());
        profileItemToProfileItem.getClass();

        // When isBlank flags the password, or it is null, the enabled flag is raised. For VMess, VLESS,
        // Trojan, Shadowsocks and Hysteria2 the save stops here. Other types go on to the later
        // checks with the flag still set.
        if (profileItemToProfileItem.getPassword() == null || StringsKt.isBlank(profileItemToProfileItem.getPassword())) {

            formState.enabled.setValue(Boolean.TRUE);

            if (profileItemToProfileItem.getConfigType() == ConfigType.VMESS || profileItemToProfileItem.getConfigType() == ConfigType.VLESS || profileItemToProfileItem.getConfigType() == ConfigType.TROJAN || profileItemToProfileItem.getConfigType() == ConfigType.SHADOWSOCKS || profileItemToProfileItem.getConfigType() == ConfigType.HYSTERIA2) {
                return;
            }
        }

        // Trojan needs a stream security chosen in ComposeSecurityFields. A null or blank value
        // shows the stream-security label as an error toast and aborts the save.
        if (profileItemToProfileItem.getConfigType() == ConfigType.TROJAN && (profileItemToProfileItem.getSecurity() == null || StringsKt.isBlank(profileItemToProfileItem.getSecurity()))) {
            Toasts.showError(this, R.string.server_lab_stream_security);
            return;
        }

        // xhttpExtra is optional. A blank value skips the check, but a non-blank value that
        // JsonUtil.parseOrNull cannot parse (it returns null) blocks the save with the xhttp-extra
        // label as the error toast.
        if (profileItemToProfileItem.getXhttpExtra() != null && !StringsKt.isBlank(profileItemToProfileItem.getXhttpExtra())) {
            if (JsonUtil.parseOrNull(profileItemToProfileItem.getXhttpExtra()) == null) {
                Toasts.showError(this, R.string.server_lab_xhttp_extra);
                return;
            }
        }

        // The same rule applies to finalMask: blank passes, non-blank text must parse as JSON, or
        // the save stops with the final-mask label as the error toast.
        if (profileItemToProfileItem.getFinalMask() != null && !StringsKt.isBlank(profileItemToProfileItem.getFinalMask())) {
            if (JsonUtil.parseOrNull(profileItemToProfileItem.getFinalMask()) == null) {
                Toasts.showError(this, R.string.server_lab_final_mask);
                return;
            }
        }

        // When validate returns false the method simply returns. No flag or toast is set here, so
        // a subclass that rejects the item reports the reason itself.
        if (validate(profileItemToProfileItem)) {
            // The description is recomputed from the final item on every save, so it always
            // reflects the values about to be stored.
            profileItemToProfileItem.setDescription(AppStatus.describe(profileItemToProfileItem));

            // An existing subscription id on the item is kept. For example, an item with "" and a
            // lazy value "abc" ends up with "abc", while an item that already has "x" stays "x". A
            // null or empty lazy value changes nothing.
            if (profileItemToProfileItem.getSubscriptionId().length() == 0 && subscriptionId.getValue() != null && ((String) subscriptionId.getValue()).length() != 0) {
                Lazy subscriptionIdValue = subscriptionId;
                String str = (String) subscriptionIdValue.getValue();
                if (str == null) {
                    str = "";
                }
                profileItemToProfileItem.setSubscriptionId(str);
            }
            // storeProfile receives the current guid and returns the guid under which the item was
            // stored. That returned guid, not getGuid, goes into the result Intent.
            String strN = AppPrefs.storeProfile(profileItemToProfileItem, getGuid());

            Toasts.showSuccess(this, R.string.toast_success);

            // restartService is read after storing, and its value is passed straight to the caller
            // through the extra.
            boolean zBooleanValue = ((Boolean) restartService.getValue()).booleanValue();
            Intent intent = new Intent();
            intent.putExtra("com.belvetec.ang.extra.PROFILE_EDITOR_ACTION", "saved");
            intent.putExtra("com.belvetec.ang.extra.PROFILE_EDITOR_GUID", strN);
            intent.putExtra("com.belvetec.ang.extra.PROFILE_EDITOR_RESTART_SERVICE", zBooleanValue);
            // -1 is Activity.RESULT_OK. The caller reads the action "saved", the guid and the
            // restart flag from the three extras, and finish ends the screen right after.
            setResult(-1, intent);
            finish();
        }
    }

    /**
     * Default hook that accepts every item. It runs after the built-in checks and before the
     * description, subscription id and storage steps.
     */
    public boolean validate(ProfileItem item) {
        return true;
    }

    /**
     * Casts the lazy value to String on every call. The value is computed once, so repeated calls,
     * as in deleteProfile, agree.
     */
    public final String getGuid() {
        return (String) guid.getValue();
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // super.onCreate runs first. The profile stored under the guid is loaded, and when nothing
        // is found a fresh item of getConfigType() is created, so initialConfig is never null
        // after this method.
        ProfileItem profileItemE = AppPrefs.loadProfile(getGuid());
        if (profileItemE == null) {
            profileItemE = ProfileItem.Companion.create(getConfigType());
        }
        profileItemE.getClass();
        // From here on, getInitialConfig returns this item instead of throwing.
        this.initialConfig = profileItemE;
    }

    /**
     * Draws the remarks, address and port fields in a column spaced by 8.0F, each bound to one
     * text state of formState and marked by the flag that saveProfile wrote for it.
     */
    public final void ComposeBasicFields(final ProfileConfigState formState, ti1 composer, int i) {
        formState.getClass();
        composer.a0(-1693343028);
        // Bit 4 of dirty is set when f returns true for formState, and bit 2 when it returns
        // false. Bits the caller passed in i are kept.
        int dirty = i | (composer.f(formState) ? 4 : 2);
        // With i = 0 and f false, dirty is 2, and 2 & 3 equals 2, so the second argument is false.
        // Any other combination makes it true, and only then does the full body run; otherwise U
        // runs.
        if (composer.R(dirty & 1, (dirty & 3) != 2)) {
            // The measure policy, the composition locals, the compound key hash and the
            // materialized modifier are all gathered before the node is opened, then applied
            // through the ComposeUiNode setters in that order.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(8.0F), Alignment.Companion.getStart(), composer, 6);
            int i2 = composer.getCompoundKeyHash();
            CompositionLocalMap d83VarL = composer.l();
            Modifier modifier = ComposedModifierKt.materializeModifier(composer, Modifier.Companion);
            ComposeUiNode.Companion.getClass();
            composer.c0();
            // When getInserting is true, k receives the ComposeUiNode constructor; otherwise l0
            // runs. The same pattern opens the column in each Compose method here and is closed by
            // p(true).
            if (composer.getInserting()) {
                composer.k(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.l0();
            }
            NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
            NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, d83VarL);
            NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, Integer.valueOf(i2));
            NodeUpdater.checkNode(composer);
            NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, modifier);
            String strH = zu1.H(R.string.server_lab_remarks, composer);
            String str = (String) formState.userId.getValue();
            // Whether formState changed since the last composition
            int stateFlag = dirty & 0xe;
            boolean zShouldEnable = stateFlag == 4;
            Object objO = composer.O();
            Object marker = Defaults.EMPTY;
            // A new zt over formState is made when stateFlag is 4 or when O returns the
            // Defaults.EMPTY marker, and it is then passed to i0. Each text field below repeats
            // this with its own byte.
            if (zShouldEnable || objO == marker) {
                objO = new zt(formState, (byte) 22);
                composer.i0(objO);
            }
            // The tlsEnabled flag, set by saveProfile when userId is blank, is the Boolean passed
            // to this field. The address field below gets sniffingEnabled in the same way.
            ObjectUtils.LabeledTextField(strH, str, (Function1) objO, null, false, 0, null, 0, (Boolean) formState.tlsEnabled.getValue(), null, composer, 0, 760);
            String strH2 = zu1.H(R.string.server_lab_address, composer);
            String str2 = (String) formState.encryption.getValue();
            boolean zShouldEnable2 = stateFlag == 4;
            Object objO2 = composer.O();
            if (zShouldEnable2 || objO2 == marker) {
                objO2 = new zt(formState, (byte) 23);
                composer.i0(objO2);
            }
            ObjectUtils.LabeledTextField(strH2, str2, (Function1) objO2, null, false, 0, null, 0, (Boolean) formState.sniffingEnabled.getValue(), null, composer, 0, 760);
            String strH3 = zu1.H(R.string.server_lab_port, composer);
            String str3 = (String) formState.flow.getValue();
            boolean zShouldEnable3 = stateFlag == 4;
            Object objO3 = composer.O();
            if (zShouldEnable3 || objO3 == marker) {
                objO3 = new zt(formState, (byte) 24);
                composer.i0(objO3);
            }
            // The port field differs from the other two in its sixth argument, 3, and in the flags
            // 196608 and 728. Its Boolean is autoStart, the port check result from saveProfile.
            ObjectUtils.LabeledTextField(strH3, str3, (Function1) objO3, null, false, 3, null, 0, (Boolean) formState.autoStart.getValue(), null, composer, 196608, 728);
            composer.p(true);
        } else {
            composer.U();
        }
        // When t returns non-null, its d field receives a vk4 that captures this, formState and
        // the original i rather than dirty.
        uh3 scopeUpdateT = composer.t();
        if (scopeUpdateT != null) {
            scopeUpdateT.d = new vk4((byte) 3, i, this, formState);
        }
    }

    /**
     * Draws the network dropdown and then only the fields that apply to the network chosen there.
     * getServer is both the selected network and the key for every later branch.
     */
    public final void ComposeTransportFields(final ProfileConfigState formState, final NetworkOptions options, ti1 composer, int i) {
        formState.getClass();
        composer.a0(-810442884);
        // formState sets bit 4 or 2 and options sets bit 32 or 16. For example, i = 0 with both f
        // calls false gives 2 | 16 = 18.
        int dirty = i | (composer.f(formState) ? 4 : 2) | (composer.f(options) ? 32 : 16);
        // 0x13 masks bits 1, 2 and 16. With dirty = 18 the result equals 18, so the second
        // argument is false. A true f for either parameter, or bit 1 in i, makes it true.
        if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(8.0F), Alignment.Companion.getStart(), composer, 6);
            int i2 = composer.getCompoundKeyHash();
            CompositionLocalMap d83VarL = composer.l();
            Modifier modifier = ComposedModifierKt.materializeModifier(composer, Modifier.Companion);
            ComposeUiNode.Companion.getClass();
            composer.c0();
            if (composer.getInserting()) {
                composer.k(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.l0();
            }
            NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
            NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, d83VarL);
            NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, Integer.valueOf(i2));
            NodeUpdater.checkNode(composer);
            NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, modifier);
            String strH = zu1.H(R.string.server_lab_network, composer);
            // Picking a network runs zt byte 0. The later fields all read getServer again, so they
            // follow the latest choice.
            String server = formState.getServer();
            List list = options.networks;
            int stateFlag = dirty & 0xe;
            boolean zShouldEnable = stateFlag == 4;
            Object objO = composer.O();
            Object marker = Defaults.EMPTY;
            if (zShouldEnable || objO == marker) {
                objO = new zt(formState, (byte) 0);
                composer.i0(objO);
            }
            ObjectUtils.LabeledDropdown(strH, server, list, (Function1) objO, null, false, false, null, null, composer, 0, 496);
            String server2 = formState.getServer();
            // tcp, kcp, grpc and xhttp each have their own list from options. Any other network
            // gets the single entry "---".
            List listTcpHeaderTypes = ObjectUtils.areEqual(server2, "tcp") ? options.tcpHeaderTypes : ObjectUtils.areEqual(server2, "kcp") ? options.kcpHeaderTypes : ObjectUtils.areEqual(server2, "grpc") ? options.grpcModes : ObjectUtils.areEqual(server2, "xhttp") ? options.xhttpModes : CollectionsKt.listOf("---");
            // A list of one entry, such as the "---" fallback, hides the second dropdown. For
            // example, ws shows no header dropdown, while tcp shows one if options.tcpHeaderTypes
            // has two or more entries.
            if (listTcpHeaderTypes.size() > 1) {
                composer.Z(33850987);
                String serverType = formState.getServer();
                // grpc shows the mode label, xhttp shows the xhttp-mode label, and every other
                // network falls back to the header-type label.
                String strH2 = zu1.H(ObjectUtils.areEqual(serverType, "grpc") ? R.string.server_lab_mode_type : ObjectUtils.areEqual(serverType, "xhttp") ? R.string.server_lab_xhttp_mode : R.string.server_lab_head_type, composer);
                String server3 = formState.getServer();
                // The shown value follows the same split as the label: grpcMode for grpc,
                // xhttpMode for xhttp, headerType for the rest. All three share zt byte 1.
                String selected = ObjectUtils.areEqual(server3, "grpc") ? (String) formState.grpcMode.getValue() : ObjectUtils.areEqual(server3, "xhttp") ? (String) formState.xhttpMode.getValue() : (String) formState.headerType.getValue();
                boolean zShouldEnable2 = stateFlag == 4;
                Object objO2 = composer.O();
                if (zShouldEnable2 || objO2 == marker) {
                    objO2 = new zt(formState, (byte) 1);
                    composer.i0(objO2);
                }
                ObjectUtils.LabeledDropdown(strH2, selected, listTcpHeaderTypes, (Function1) objO2, null, false, false, null, null, composer, 0, 496);
                composer.p(false);
            } else {
                composer.Z(34839856);
                composer.p(false);
            }
            String server4 = formState.getServer();
            // tcp, httpupgrade, xhttp and h2 share the HTTP host label, ws and grpc get their own
            // labels, and every other network, kcp included, uses request_host6.
            String strH3 = zu1.H((!ObjectUtils.areEqual(server4, "tcp") && !ObjectUtils.areEqual(server4, "httpupgrade") && !ObjectUtils.areEqual(server4, "xhttp") && !ObjectUtils.areEqual(server4, "h2")) ? ObjectUtils.areEqual(server4, "ws") ? R.string.server_lab_request_host_ws : ObjectUtils.areEqual(server4, "grpc") ? R.string.server_lab_request_host_grpc : R.string.server_lab_request_host6 : R.string.server_lab_request_host_http, composer);
            // grpc edits grpcAuthority and every other network edits requestHost, both through zt
            // byte 2.
            String str = ObjectUtils.areEqual(formState.getServer(), "grpc") ? (String) formState.grpcAuthority.getValue() : (String) formState.requestHost.getValue();
            boolean zShouldEnable3 = stateFlag == 4;
            Object objO3 = composer.O();
            if (zShouldEnable3 || objO3 == marker) {
                objO3 = new zt(formState, (byte) 2);
                composer.i0(objO3);
            }
            ObjectUtils.LabeledTextField(strH3, str, (Function1) objO3, null, false, 0, null, 0, false, null, composer, 0, 1016);
            // kcp has no path field, so this branch only pairs Z with p(false). Every Z in these
            // methods is matched by one p(false) on the same branch, and new branches need the
            // same pairing.
            if (ObjectUtils.areEqual(formState.getServer(), "kcp")) {
                composer.Z(36602640);
                composer.p(false);
            } else {
                composer.Z(35745428);
                String server5 = formState.getServer();
                // The label is chosen per network, with a generic path label for anything not
                // listed, such as tcp.
                String strH4 = zu1.H(ObjectUtils.areEqual(server5, "ws") ? R.string.server_lab_path_ws : ObjectUtils.areEqual(server5, "httpupgrade") ? R.string.server_lab_path_httpupgrade : ObjectUtils.areEqual(server5, "xhttp") ? R.string.server_lab_path_xhttp : ObjectUtils.areEqual(server5, "h2") ? R.string.server_lab_path_h2 : ObjectUtils.areEqual(server5, "grpc") ? R.string.server_lab_path_grpc : R.string.server_lab_path, composer);
                // As with the host field, grpc stores grpcServiceName and every other network
                // stores path, both through zt byte 3.
                String str2 = ObjectUtils.areEqual(formState.getServer(), "grpc") ? (String) formState.grpcServiceName.getValue() : (String) formState.path.getValue();
                boolean zShouldEnable4 = stateFlag == 4;
                Object objO4 = composer.O();
                if (zShouldEnable4 || objO4 == marker) {
                    objO4 = new zt(formState, (byte) 3);
                    composer.i0(objO4);
                }
                ObjectUtils.LabeledTextField(strH4, str2, (Function1) objO4, null, false, 0, null, 0, false, null, composer, 0, 1016);
                composer.p(false);
            }
            // The xhttp-extra text shown here is the value saveProfile later requires to parse as
            // JSON when it is not blank.
            if (ObjectUtils.areEqual(formState.getServer(), "xhttp")) {
                composer.Z(36667895);
                String strH5 = zu1.H(R.string.server_lab_xhttp_extra, composer);
                String str3 = (String) formState.xhttpExtra.getValue();
                boolean zShouldEnable5 = stateFlag == 4;
                Object objO5 = composer.O();
                if (zShouldEnable5 || objO5 == marker) {
                    objO5 = new zt(formState, (byte) 4);
                    composer.i0(objO5);
                }
                ObjectUtils.LabeledTextField(strH5, str3, (Function1) objO5, null, false, 0, null, 0, false, null, composer, 0, 1016);
                composer.p(false);
            } else {
                composer.Z(36876432);
                composer.p(false);
            }
            // kcp alone gets the seed, MTU and TTI fields, replacing the path field skipped above.
            if (ObjectUtils.areEqual(formState.getServer(), "kcp")) {
                composer.Z(36953498);
                String strH6 = zu1.H(R.string.server_lab_path_kcp, composer);
                String str4 = (String) formState.kcpSeed.getValue();
                boolean zShouldEnable6 = stateFlag == 4;
                Object objO6 = composer.O();
                if (zShouldEnable6 || objO6 == marker) {
                    objO6 = new zt(formState, (byte) 5);
                    composer.i0(objO6);
                }
                ObjectUtils.LabeledTextField(strH6, str4, (Function1) objO6, null, false, 0, null, 0, false, null, composer, 0, 1016);
                String strH7 = zu1.H(R.string.server_lab_kcp_mtu, composer);
                String str5 = (String) formState.kcpMtu.getValue();
                boolean zShouldEnable7 = stateFlag == 4;
                Object objO7 = composer.O();
                if (zShouldEnable7 || objO7 == marker) {
                    objO7 = new zt(formState, (byte) 6);
                    composer.i0(objO7);
                }
                // MTU and TTI pass the same sixth argument 3 and flags 196608 as the port field,
                // unlike the seed field, which passes 0.
                ObjectUtils.LabeledTextField(strH7, str5, (Function1) objO7, null, false, 3, null, 0, false, null, composer, 196608, 984);
                String strH8 = zu1.H(R.string.server_lab_kcp_tti, composer);
                String str6 = (String) formState.kcpTti.getValue();
                boolean zShouldEnable8 = stateFlag == 4;
                Object objO8 = composer.O();
                if (zShouldEnable8 || objO8 == marker) {
                    objO8 = new zt(formState, (byte) 7);
                    composer.i0(objO8);
                }
                ObjectUtils.LabeledTextField(strH8, str6, (Function1) objO8, null, false, 3, null, 0, false, null, composer, 196608, 984);
                composer.p(false);
            } else {
                composer.Z(37620432);
                composer.p(false);
            }
            // finalMask is shown for every network. saveProfile rejects a non-blank value that
            // does not parse as JSON.
            String strH9 = zu1.H(R.string.server_lab_final_mask, composer);
            String str7 = (String) formState.finalMask.getValue();
            boolean zShouldEnable9 = stateFlag == 4;
            Object objO9 = composer.O();
            if (zShouldEnable9 || objO9 == marker) {
                objO9 = new zt(formState, (byte) 8);
                composer.i0(objO9);
            }
            ObjectUtils.LabeledTextField(strH9, str7, (Function1) objO9, null, false, 0, null, 0, false, null, composer, 0, 1016);
            // The browser-dialer dropdown appears only for ws and xhttp, with its choices taken
            // from options.browserDialerModes.
            if (ObjectUtils.areEqual(formState.getServer(), "ws") || ObjectUtils.areEqual(formState.getServer(), "xhttp")) {
                composer.Z(37904144);
                String strH10 = zu1.H(R.string.server_lab_browser_dialer, composer);
                String str8 = (String) formState.browserDialer.getValue();
                List list2 = options.browserDialerModes;
                boolean zShouldEnable10 = stateFlag == 4;
                Object objO10 = composer.O();
                if (zShouldEnable10 || objO10 == marker) {
                    objO10 = new zt(formState, (byte) 9);
                    composer.i0(objO10);
                }
                ObjectUtils.LabeledDropdown(strH10, str8, list2, (Function1) objO10, null, false, false, null, null, composer, 0, 496);
                composer.p(false);
            } else {
                composer.Z(38180912);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.U();
        }
        uh3 scopeUpdateT = composer.t();
        if (scopeUpdateT != null) {
            // r2 captures this, formState, options and the original i for the d field of the t
            // result.
            scopeUpdateT.d = new r2(this, formState, options, i, (byte) 4);
        }
    }

    /**
     * Draws the stream-security dropdown and, depending on the chosen value, the SNI and
     * fingerprint fields, the tls fields with a cert-hash button, or the reality fields.
     */
    public final void ComposeSecurityFields(final ProfileConfigState formState, final NetworkOptions options, final CoroutineScope scope, final Function0 callback, ti1 composer, int i) {
        formState.getClass();
        scope.getClass();
        callback.getClass();
        composer.a0(135696740);
        // Each of the four parameters takes one bit pair: 4/2, 32/16, 256/128 and 2048/1024.
        // callback is tested with h instead of f.
        int dirty = i | (composer.f(formState) ? 4 : 2) | (composer.f(options) ? 32 : 16) | (composer.f(scope) ? 256 : 128) | (composer.h(callback) ? 2048 : 1024);

        // 0x493 is 1171 and 1170 is 2 | 16 | 128 | 1024. The second argument is false only when
        // all four parameters chose their lower bit and bit 1 of i is clear.
        if (composer.R(dirty & 1, (dirty & 0x493) != 1170)) {
            // The context is read from LocalContext before the column opens. It is passed to
            // FetchCertHashAction below and is also part of that action's rebuild test.
            Context context = (Context) composer.j(AndroidCompositionLocals_androidKt.getLocalContext());
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(8.0F), Alignment.Companion.getStart(), composer, 6);
            int i2 = composer.getCompoundKeyHash();
            CompositionLocalMap d83VarL = composer.l();
            Modifier modifierBase = Modifier.Companion;
            Modifier modifier = ComposedModifierKt.materializeModifier(composer, modifierBase);
            ComposeUiNode.Companion.getClass();
            composer.c0();
            if (composer.getInserting()) {
                composer.k(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.l0();
            }
            NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
            NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, d83VarL);
            NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, Integer.valueOf(i2));
            NodeUpdater.checkNode(composer);
            NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, modifier);
            // This Z is closed by the p(false) just before p(true) at the end of the column,
            // around all of the security fields.
            composer.Z(1787306783);
            String strH = zu1.H(R.string.server_lab_stream_security, composer);
            String strD = formState.getStreamSecurity();
            List list = options.securities;
            int stateFlag = dirty & 0xe;
            boolean zShouldEnable = stateFlag == 4;
            Object objO = composer.O();
            Object marker = Defaults.EMPTY;
            if (zShouldEnable || objO == marker) {
                objO = new zt(formState, (byte) 10);
                composer.i0(objO);
            }
            // The choices come from options.securities. Picking one runs zt byte 10, which changes
            // what getStreamSecurity returns for the branches below.
            ObjectUtils.LabeledDropdown(strH, strD, list, (Function1) objO, null, false, false, null, null, composer, 0, 496);
            // The SNI and fingerprint fields appear only when isBlank returns false for the selected
            // stream security. tls and reality then add their own fields.
            if (!StringsKt.isBlank(formState.getStreamSecurity())) {
                String strH2 = zu1.H(R.string.server_lab_sni, composer);
                String str = (String) formState.sni.getValue();
                boolean zShouldEnable2 = stateFlag == 4;
                Object objO2 = composer.O();
                if (zShouldEnable2 || objO2 == marker) {
                    objO2 = new zt(formState, (byte) 14);
                    composer.i0(objO2);
                }
                ObjectUtils.LabeledTextField(strH2, str, (Function1) objO2, null, false, 0, null, 0, false, null, composer, 0, 1016);
                String strH3 = zu1.H(R.string.server_lab_stream_fingerprint, composer);
                String str2 = (String) formState.fingerprint.getValue();
                List list2 = options.fingerprints;
                boolean zShouldEnable3 = stateFlag == 4;
                Object objO3 = composer.O();
                if (zShouldEnable3 || objO3 == marker) {
                    objO3 = new zt(formState, (byte) 15);
                    composer.i0(objO3);
                }
                ObjectUtils.LabeledDropdown(strH3, str2, list2, (Function1) objO3, null, false, false, null, null, composer, 0, 496);
                // Only the exact value "tls" adds the switch, the ALPN dropdown, the ECH,
                // peer-name and pinned-CA fields and the cert-hash button. Other non-blank values
                // fall through to the reality test.
                if (ObjectUtils.areEqual(formState.getStreamSecurity(), "tls")) {
                    composer.Z(1788016961);
                    String strH4 = zu1.H(R.string.server_lab_allow_insecure, composer);
                    boolean zBooleanValue = ((Boolean) formState.allowInsecure.getValue()).booleanValue();
                    boolean zShouldEnable4 = stateFlag == 4;
                    Object objO4 = composer.O();
                    if (zShouldEnable4 || objO4 == marker) {
                        objO4 = new zt(formState, (byte) 16);
                        composer.i0(objO4);
                    }
                    // allowInsecure is read as a Boolean and shown as a switch. Its change handler
                    // is zt byte 16.
                    TextLayoutHelper.LabeledSwitch(null, strH4, null, zBooleanValue, (Function1) objO4, null, false, composer, 0, 101);
                    String strH5 = zu1.H(R.string.server_lab_stream_alpn, composer);
                    String str3 = (String) formState.alpn.getValue();
                    List list3 = options.alpns;
                    boolean zShouldEnable5 = stateFlag == 4;
                    Object objO5 = composer.O();
                    if (zShouldEnable5 || objO5 == marker) {
                        objO5 = new zt(formState, (byte) 17);
                        composer.i0(objO5);
                    }
                    ObjectUtils.LabeledDropdown(strH5, str3, list3, (Function1) objO5, null, false, false, null, null, composer, 0, 496);
                    String strH6 = zu1.H(R.string.server_lab_ech_config_list, composer);
                    String str4 = (String) formState.echConfigList.getValue();
                    boolean zShouldEnable6 = stateFlag == 4;
                    Object objO6 = composer.O();
                    if (zShouldEnable6 || objO6 == marker) {
                        objO6 = new zt(formState, (byte) 18);
                        composer.i0(objO6);
                    }
                    ObjectUtils.LabeledTextField(strH6, str4, (Function1) objO6, null, false, 0, null, 0, false, null, composer, 0, 1016);
                    String strH7 = zu1.H(R.string.server_lab_verify_peer_cert_by_name, composer);
                    String str5 = (String) formState.verifyPeerCertByName.getValue();
                    boolean zShouldEnable7 = stateFlag == 4;
                    Object objO7 = composer.O();
                    if (zShouldEnable7 || objO7 == marker) {
                        objO7 = new zt(formState, (byte) 19);
                        composer.i0(objO7);
                    }
                    ObjectUtils.LabeledTextField(strH7, str5, (Function1) objO7, null, false, 0, null, 0, false, null, composer, 0, 1016);
                    String strH8 = zu1.H(R.string.server_lab_pinned_ca256, composer);
                    String str6 = (String) formState.pinnedCa256.getValue();
                    boolean zShouldEnable8 = stateFlag == 4;
                    Object objO8 = composer.O();
                    if (zShouldEnable8 || objO8 == marker) {
                        objO8 = new zt(formState, (byte) 20);
                        composer.i0(objO8);
                    }
                    ObjectUtils.LabeledTextField(strH8, str6, (Function1) objO8, null, false, 0, null, 0, false, null, composer, 0, 1016);
                    // The button stays disabled while its action is running
                    boolean enabled = !((Boolean) formState.busy.getValue()).booleanValue();
                    // The button modifier is Paddings.padding over the plain Modifier with 16.0F
                    // as its first value and 14 as its last argument.
                    Modifier buttonModifier = Paddings.padding(modifierBase, 16.0F, 0.0F, 0.0F, 0.0F, 14);
                    boolean stateChanged = stateFlag == 4;
                    // The action is rebuilt when h reports the context, when formState took bit 4,
                    // when callback took bit 2048 or when scope took bit 256.
                    boolean zF = composer.h(context) | stateChanged | (dirty & 0x1c00) == 2048 | (dirty & 0x380) == 256;
                    Object objO9 = composer.O();
                    if (zF || objO9 == marker) {
                        // FetchCertHashAction receives the form state, the context, the callback
                        // and the coroutine scope that were passed into this method.
                        objO9 = new FetchCertHashAction(formState, context, callback, scope);
                        composer.i0(objO9);
                    }
                    // The action runs on click, and enabled is false while busy is true, as read
                    // just above.
                    EditorButtons.textButton((Function0) objO9, buttonModifier, enabled, null, null, null, null, null, EditorLabels.fetchCertHash, composer, 805306416, 504);
                    composer.p(false);
                } else {
                    // reality shows the public key, short id, spiderX and mldsa65Verify fields.
                    // Any other non-blank value except tls shows nothing beyond SNI and
                    // fingerprint.
                    if (ObjectUtils.areEqual(formState.getStreamSecurity(), "reality")) {
                        composer.Z(1790890351);
                        String strH9 = zu1.H(R.string.server_lab_public_key, composer);
                        String str7 = (String) formState.publicKey.getValue();
                        boolean zShouldEnable10 = stateFlag == 4;
                        Object objO10 = composer.O();
                        if (zShouldEnable10 || objO10 == marker) {
                            objO10 = new zt(formState, (byte) 21);
                            composer.i0(objO10);
                        }
                        ObjectUtils.LabeledTextField(strH9, str7, (Function1) objO10, null, false, 0, null, 0, false, null, composer, 0, 1016);
                        String strH10 = zu1.H(R.string.server_lab_short_id, composer);
                        String str8 = (String) formState.shortId.getValue();
                        boolean zShouldEnable11 = stateFlag == 4;
                        Object objO11 = composer.O();
                        if (zShouldEnable11 || objO11 == marker) {
                            objO11 = new zt(formState, (byte) 11);
                            composer.i0(objO11);
                        }
                        ObjectUtils.LabeledTextField(strH10, str8, (Function1) objO11, null, false, 0, null, 0, false, null, composer, 0, 1016);
                        String strH11 = zu1.H(R.string.server_lab_spider_x, composer);
                        String str9 = (String) formState.spiderX.getValue();
                        boolean zShouldEnable12 = stateFlag == 4;
                        Object objO12 = composer.O();
                        if (zShouldEnable12 || objO12 == marker) {
                            objO12 = new zt(formState, (byte) 12);
                            composer.i0(objO12);
                        }
                        ObjectUtils.LabeledTextField(strH11, str9, (Function1) objO12, null, false, 0, null, 0, false, null, composer, 0, 1016);
                        String strH12 = zu1.H(R.string.server_lab_mldsa65_verify, composer);
                        String str10 = (String) formState.mldsa65Verify.getValue();
                        boolean zShouldEnable13 = stateFlag == 4;
                        Object objO13 = composer.O();
                        if (zShouldEnable13 || objO13 == marker) {
                            objO13 = new zt(formState, (byte) 13);
                            composer.i0(objO13);
                        }
                        ObjectUtils.LabeledTextField(strH12, str10, (Function1) objO13, null, false, 0, null, 0, false, null, composer, 0, 1016);
                        composer.p(false);
                    } else {
                        composer.Z(1791683176);
                        composer.p(false);
                    }
                }
            }
            // p(false) closes the Z opened before the dropdown, and p(true) closes the column
            // node.
            composer.p(false);
            composer.p(true);
        } else {
            composer.U();
        }
        uh3 scopeUpdateT = composer.t();
        if (scopeUpdateT != null) {
            // SecurityFieldsRestart captures all four parameters and the original i for the d
            // field of the t result.
            scopeUpdateT.d = new SecurityFieldsRestart(this, formState, options, scope, callback, i, (byte) 0);
        }
    }

    /**
     * Draws an editor scaffold with a top bar and a scrolling body, and shows a delete
     * confirmation dialog while the saved Boolean state is true.
     */
    public final void ComposeDeleteConfirm(String str, Function0 onBack, ComposableLambda content, ti1 composer, int i) {
        str.getClass();
        onBack.getClass();
        composer.a0(115688347);
        int i2;
        // Here a bit pair is added only when the caller left it clear in i. For example, i = 6
        // keeps its str bits, and f is not called for str.
        if ((i & 6) == 0) {
            i2 = (composer.f(str) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composer.h(onBack) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composer.h(content) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= composer.h(this) ? 2048 : 1024;
        }
        // 1171 masks bit 1 and the lower bit of each of the four pairs. The body is skipped only
        // when every pair took its lower bit and bit 1 is clear.
        if (composer.R(i2 & 1, (i2 & 1171) != 1170)) {
            Object[] inputs = new Object[0];
            Object objO = composer.O();
            Object marker = Defaults.EMPTY;
            if (objO == marker) {
                objO = new ValueFactory((byte) 22);
                composer.i0(objO);
            }
            // The state is created through ValueFactory byte 22 by rememberSaveable with no
            // inputs, and is read as a Boolean below. The same instance goes to the top bar and to
            // both dialog actions.
            MutableState mutableState = (MutableState) Composables.rememberSaveable(inputs, (Function0) objO, composer, 48);
            // The scroll position starts at 0 and is handed to the body lambda along with the
            // content.
            ScrollState itemState = ScrollKt.rememberScrollState(0, composer, 0, 1);
            // All-zero insets are passed to the scaffold.
            WindowInsets composeModifier = WindowInsetsKt.WindowInsets(0, 0, 0, 0);
            EditorScaffold.editorScaffold(null, Composables.lambda(1591643991, new EditorTopBarLambda(str, this, mutableState, onBack), composer), null, null, null, 0, 0L, 0L, composeModifier,
                    Composables.lambda(559529964, new EditorBodyLambda(itemState, content, (byte) 0), composer), composer, 805306416, 253);
            // The dialog is drawn only while the state holds true. Otherwise the branch only pairs
            // Z with p(false).
            if (((Boolean) mutableState.getValue()).booleanValue()) {
                composer.Z(1909705542);
                String strH = zu1.H(R.string.confirm_delete_profile, composer);
                // The profile's remarks come from getInitialConfig, so this dialog throws if
                // onCreate has not set initialConfig.
                String remarks = getInitialConfig().getRemarks();
                // The confirm action is rebuilt when f reports the state or h reports this
                // activity. The dismiss action below depends only on the state.
                boolean zShouldEnable = composer.f(mutableState) | composer.h(this);
                Object objO2 = composer.O();
                if (zShouldEnable || objO2 == marker) {
                    objO2 = new DeleteProfileAction(this, mutableState, (byte) 9);
                    composer.i0(objO2);
                }
                Function0 onConfirm = (Function0) objO2;
                boolean zShouldEnable2 = composer.f(mutableState);
                Object objO3 = composer.O();
                if (zShouldEnable2 || objO3 == marker) {
                    objO3 = new CloseConfirmAction(mutableState, (byte) 18);
                    composer.i0(objO3);
                }
                // ConfirmDialog receives the confirm-delete text, the DeleteProfileAction, the
                // CloseConfirmAction and the remarks.
                ComposeInputDriver.ConfirmDialog(strH, onConfirm, (Function0) objO3, remarks, composer, 0, 0);
                composer.p(false);
            } else {
                composer.Z(1910054695);
                composer.p(false);
            }
        } else {
            composer.U();
        }
        uh3 scopeUpdateT = composer.t();
        if (scopeUpdateT != null) {
            // EditorScaffoldRestart captures str, onBack, content and the original i for the d
            // field of the t result.
            scopeUpdateT.d = new EditorScaffoldRestart(this, str, onBack, content, i, (byte) 1);
        }
    }

    /** ComposeDeleteConfirm, for the editors that hold the composer as UiComposer. */
    public final void composeDeleteConfirm(String str, Function0 onBack, ComposableLambda content, UiComposer composer, int i) {
        // A ti1 is built around composer.delegate, and every other argument is passed through
        // unchanged.
        ComposeDeleteConfirm(str, onBack, content, new ti1(composer.delegate), i);
    }

    /**
     * Deletes the edited server after the confirmation; the caller reads the action and guid from
     * the same extra keys as after a save.
     */
    public final void deleteProfile() {
        // The server is removed under the lazy guid, which is the same value that goes into the
        // Intent below.
        ResultUtils.removeServer(getGuid());
        Toasts.showSuccess(this, R.string.toast_success);
        Intent intent = new Intent();
        intent.putExtra("com.belvetec.ang.extra.PROFILE_EDITOR_ACTION", "deleted");
        intent.putExtra("com.belvetec.ang.extra.PROFILE_EDITOR_GUID", getGuid());
        // -1 is Activity.RESULT_OK, so the caller sees success with the action "deleted" and no
        // restart extra.
        setResult(-1, intent);
        finish();
    }

    /**
     * Reads nine string-array resources and wraps each one as a List with ArraysKt.asList. The
     * argument order decides which NetworkOptions list each array fills.
     */
    public static NetworkOptions buildOptions(Composer composer) {
        // ComposeTransportFields and ComposeSecurityFields read these lists through options, so
        // reordering the arguments would change which choices each dropdown shows.
        return new NetworkOptions(ArraysKt.asList(zu1.G(R.array.networks, composer)), ArraysKt.asList(zu1.G(R.array.header_type_tcp, composer)), ArraysKt.asList(zu1.G(R.array.header_type_kcp_and_quic, composer)), ArraysKt.asList(zu1.G(R.array.mode_type_grpc, composer)), ArraysKt.asList(zu1.G(R.array.xhttp_mode, composer)), ArraysKt.asList(zu1.G(R.array.streamsecurityxs, composer)), ArraysKt.asList(zu1.G(R.array.streamsecurity_utls, composer)), ArraysKt.asList(zu1.G(R.array.streamsecurity_alpn, composer)), ArraysKt.asList(zu1.G(R.array.browser_dialer_mode_value, composer)));
    }
}
