/*
 * Holds three unrelated helpers. A root probe runs `su -c id -u` through ShellExecutor and logs
 * whether the last output line is uid 0. A composable builds the subscription group screen: it
 * records which arguments changed, keeps about a dozen saveable states (most seeded from the
 * group), hands them to a scaffold's content and actions lambdas, and shows a confirm dialog when
 * one state is true. A small helper formats a profile's server and port for display.
 */
package unnamed;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.MutableState;

import com.hardblockvpn.android.R;
import com.belvetec.ang.dto.entities.SubscriptionItem;
import com.belvetec.ang.dto.entities.ProfileItem;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

// The subscription edit body, the root probe and the stats screen's route line of
// unnamed.ComposeUtils; its other members stay in src/unbuilt/java/unnamed/ComposeUtils.java
// (see README).
public abstract class ComposeUtils {
    /**
     * Declared volatile so a value written on one thread is seen by reads on other threads; with
     * no initializer it starts as null.
     */
    public static volatile Boolean rootAvailable;

    /**
     * The result is true only when su exits with code 0 and its last non-blank output line, once
     * trimmed, is exactly "0". Every other outcome logs a message and returns false, including a
     * timeout, a non-zero exit, empty output or a thrown exception.
     */
    public static boolean probeRootAccess() {
        RootManagerLogger logger = RootManagerLogger.logger;

        try {
            // Runs `id -u` as su, passing 10000L and 1024 as ShellExecutor.run's second and third
            // arguments.
            ShellResult result = ShellExecutor.run(Arrays.asList(new String[]{"su", "-c", "id -u"}), 10000L, 1024);
            int exitCode = result.exitCode;
            // The shown code treats exit code -1 as the timeout case, so it is logged apart from
            // an ordinary non-zero exit.
            if (exitCode == -1) {
                logger.logMessage(5, "com.example.client", "RootManager: su probe timed out", null);
                return false;
            }
            boolean available;
            if (exitCode == 0) {
                Sequence lineSequence = StringsKt.lineSequence(result.output);
                Function1<String, Boolean> trimFilter = line -> !StringsKt.isBlank(line);
                available = true;
                // Blank lines are dropped before the last line is taken. For output "0\n\n", the
                // trailing empty line is skipped and "0" is kept.
                Sequence<String> filteredLines = SequencesKt.filter(lineSequence, trimFilter);
                Iterator<String> iterator = filteredLines.iterator();
                String lastLine = null;
                // the id is taken from the last output line
                if (iterator.hasNext()) {
                    String line = (String) iterator.next();
                    while (iterator.hasNext()) {
                        line = (String) iterator.next();
                    }
                    lastLine = line;
                }
                // When no non-blank line exists, lastLine stays null and trimmed is null.
                // areEqual(null, "0") is false, so empty output counts as no root.
                String trimmed = lastLine != null ? StringsKt.trim((CharSequence) lastLine).toString() : null;
                // The match is by exact text. " 0 " passes after the trim, but "uid=0" or "00"
                // fail.
                if (!Intrinsics.areEqual(trimmed, "0")) {
                    available = false;
                }
            } else {
                available = false;
            }
            logger.logMessage(4, "com.example.client", "RootManager: root available = " + available, null);
            return available;
        } catch (Exception e) {
            // Catching Exception clears a thread's interrupt flag when an InterruptedException
            // arrives, so the flag is set again here for callers further up the stack.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            logger.logMessage(5, "com.example.client", "RootManager: root probe failed", e);
            return false;
        }
    }

    /**
     * The parameter i carries the caller's changed bits, three per parameter in order, starting at
     * bit 1. After the body runs, endRestartGroup gives back a scope that is handed the same
     * arguments so the function can be called again.
     */
    public static final void ConfirmDeleteGroup(String name, SubscriptionItem group, List usedByProfiles, Function0 onUpdate, Function1 onAction, Function0 onClose, UiComposer composer, int i) {
        int i2;
        // Each getClass() call throws a NullPointerException if that argument is null, before any
        // composer group is opened.
        name.getClass();
        group.getClass();
        usedByProfiles.getClass();
        onUpdate.getClass();
        onAction.getClass();
        onClose.getClass();
        composer.startRestartGroup(1433543311);
        // changed-flags for each parameter
        if ((i & 6) == 0) {
            // When the caller has not settled name's slot (i & 6 is 0), the slot is set to 4 if
            // name changed and 2 if not. The same pattern fills group (32/16), usedByProfiles
            // (256/128), onUpdate (2048/1024), onAction (16384/8192) and onClose (131072/65536).
            i2 = (composer.changed(name) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            // Bit 64, or bit 512 for usedByProfiles, selects changedInstance instead of changed
            // for that argument.
            i2 |= ((i & 64) == 0 ? composer.changed(group) : composer.changedInstance(group)) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= ((i & 512) == 0 ? composer.changed(usedByProfiles) : composer.changedInstance(usedByProfiles)) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= composer.changedInstance(onUpdate) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            i2 |= composer.changedInstance(onAction) ? 16384 : 8192;
        }
        if ((i & 196608) == 0) {
            i2 |= composer.changedInstance(onClose) ? 131072 : 65536;
        }
        // 74898 is the sum of the six "unchanged" values (2+16+128+1024+8192+65536). If every slot
        // reports unchanged and bit 0 is clear, the masked value equals 74898 and
        // composer.shouldExecute gets false as its second argument. Any changed slot clears its
        // 2-type bit and makes that argument true.
        if (composer.shouldExecute(i2 & 1, (i2 & 74899) != 74898)) {
            Object[] dismissKeys = new Object[0];
            // The group slot equals 32 when group changed. It also counts as changed when bit 64
            // is set and changedInstance(group) reports a change. Only then is the DeleteAction
            // initializer for this state built again from the new group.
            boolean dismissChanged = ((i2 & 112) == 32) || (((i2 & 64) != 0) && composer.changedInstance(group));
            Object dismissInit = composer.rememberedValue();
            Object empty = Defaults.EMPTY;

            // Defaults.EMPTY marks a slot that has never been written, so the first composition
            // always stores an initializer.
            if (dismissChanged || dismissInit == empty) {
                dismissInit = new DeleteAction(group, (byte) 0);
                composer.updateRememberedValue(dismissInit);
            }

            // Each state receives an initializer that was stored in the composer first, so the
            // same object is reused across recompositions until group changes. DeleteAction
            // initializers differ only by their byte tag, 0 through 10.
            MutableState vmDismiss = (MutableState) Composables.rememberSaveable(dismissKeys, (Function0) dismissInit, composer, 0);

            Object[] selectAllKeys = new Object[0];
            Object selectAllInit = composer.rememberedValue();

            if (selectAllInit == empty) {
                // Initializers that do not depend on group are ComposeFunctionStub objects with
                // tags 17 to 20. They are created only once, when the slot is empty.
                selectAllInit = new ComposeFunctionStub((byte) 17);
                composer.updateRememberedValue(selectAllInit);
            }

            MutableState vmSelectAll = (MutableState) Composables.rememberSaveable(selectAllKeys, (Function0) selectAllInit, composer, 48);

            Object[] selectNoneKeys = new Object[0];
            boolean selectNoneChanged = ((i2 & 112) == 32) || (((i2 & 64) != 0) && composer.changedInstance(group));
            Object selectNoneInit = composer.rememberedValue();

            if (selectNoneChanged || selectNoneInit == empty) {
                selectNoneInit = new DeleteAction(group, (byte) 1);
                composer.updateRememberedValue(selectNoneInit);
            }

            MutableState vmSelectNone = (MutableState) Composables.rememberSaveable(selectNoneKeys, (Function0) selectNoneInit, composer, 0);
            Object[] selectionModeKeys = new Object[0];
            Object selectionModeInit = composer.rememberedValue();

            if (selectionModeInit == empty) {
                selectionModeInit = new ComposeFunctionStub((byte) 18);
                composer.updateRememberedValue(selectionModeInit);
            }

            MutableState vmSelectionMode = (MutableState) Composables.rememberSaveable(selectionModeKeys, (Function0) selectionModeInit, composer, 48);

            Object[] selectedIdsKeys = new Object[0];
            boolean selectedIdsChanged = ((i2 & 112) == 32) || (((i2 & 64) != 0) && composer.changedInstance(group));
            Object selectedIdsInit = composer.rememberedValue();

            if (selectedIdsChanged || selectedIdsInit == empty) {
                selectedIdsInit = new DeleteAction(group, (byte) 2);
                composer.updateRememberedValue(selectedIdsInit);
            }

            MutableState selectedIds = (MutableState) Composables.rememberSaveable(selectedIdsKeys, (Function0) selectedIdsInit, composer, 0);
            Object[] selectFilterKeys = new Object[0];
            boolean selectFilterChanged = ((i2 & 112) == 32) || (((i2 & 64) != 0) && composer.changedInstance(group));
            Object selectFilterInit = composer.rememberedValue();

            if (selectFilterChanged || selectFilterInit == empty) {
                selectFilterInit = new DeleteAction(group, (byte) 3);
                composer.updateRememberedValue(selectFilterInit);
            }

            MutableState vmSelectFilter = (MutableState) Composables.rememberSaveable(selectFilterKeys, (Function0) selectFilterInit, composer, 0);
            Object[] sortModeKeys = new Object[0];
            boolean sortModeChanged = ((i2 & 112) == 32) || (((i2 & 64) != 0) && composer.changedInstance(group));
            Object sortModeInit = composer.rememberedValue();

            if (sortModeChanged || sortModeInit == empty) {
                sortModeInit = new DeleteAction(group, (byte) 4);
                composer.updateRememberedValue(sortModeInit);
            }

            MutableState sortMode = (MutableState) Composables.rememberSaveable(sortModeKeys, (Function0) sortModeInit, composer, 0);
            Object[] copyKeys = new Object[0];
            boolean copyChanged = ((i2 & 112) == 32) || (((i2 & 64) != 0) && composer.changedInstance(group));
            Object copyInit = composer.rememberedValue();

            if (copyChanged || copyInit == empty) {
                copyInit = new DeleteAction(group, (byte) 5);
                composer.updateRememberedValue(copyInit);
            }

            MutableState onCopy = (MutableState) Composables.rememberSaveable(copyKeys, (Function0) copyInit, composer, 0);
            Object[] editKeys = new Object[0];
            boolean editChanged = ((i2 & 112) == 32) || (((i2 & 64) != 0) && composer.changedInstance(group));
            Object editInit = composer.rememberedValue();

            if (editChanged || editInit == empty) {
                editInit = new DeleteAction(group, (byte) 6);
                composer.updateRememberedValue(editInit);
            }

            MutableState vmEdit = (MutableState) Composables.rememberSaveable(editKeys, (Function0) editInit, composer, 0);
            Object[] refreshKeys = new Object[0];
            boolean refreshChanged = ((i2 & 112) == 32) || (((i2 & 64) != 0) && composer.changedInstance(group));
            Object refreshInit = composer.rememberedValue();

            if (refreshChanged || refreshInit == empty) {
                refreshInit = new DeleteAction(group, (byte) 7);
                composer.updateRememberedValue(refreshInit);
            }

            MutableState vmRefresh = (MutableState) Composables.rememberSaveable(refreshKeys, (Function0) refreshInit, composer, 0);
            Object[] deleteKeys = new Object[0];
            Object deleteInit = composer.rememberedValue();

            if (deleteInit == empty) {
                deleteInit = new ComposeFunctionStub((byte) 19);
                composer.updateRememberedValue(deleteInit);
            }

            MutableState vmDelete = (MutableState) Composables.rememberSaveable(deleteKeys, (Function0) deleteInit, composer, 48);

            Object[] cancelKeys = new Object[0];
            boolean cancelChanged = ((i2 & 112) == 32) || (((i2 & 64) != 0) && composer.changedInstance(group));
            Object cancelInit = composer.rememberedValue();

            if (cancelChanged || cancelInit == empty) {
                cancelInit = new DeleteAction(group, (byte) 8);
                composer.updateRememberedValue(cancelInit);
            }

            MutableState vmCancel = (MutableState) Composables.rememberSaveable(cancelKeys, (Function0) cancelInit, composer, 0);

            Object[] purgeKeys = new Object[0];
            boolean purgeChanged = ((i2 & 112) == 32) || (((i2 & 64) != 0) && composer.changedInstance(group));
            Object purgeInit = composer.rememberedValue();

            if (purgeChanged || purgeInit == empty) {
                purgeInit = new DeleteAction(group, (byte) 9);
                composer.updateRememberedValue(purgeInit);
            }

            MutableState vmPurge = (MutableState) Composables.rememberSaveable(purgeKeys, (Function0) purgeInit, composer, 0);
            Object[] resumeKeys = new Object[0];
            boolean resumeChanged = ((i2 & 112) == 32) || (((i2 & 64) != 0) && composer.changedInstance(group));
            Object resumeInit = composer.rememberedValue();

            if (resumeChanged || resumeInit == empty) {
                resumeInit = new DeleteAction(group, (byte) 10);
                composer.updateRememberedValue(resumeInit);
            }

            MutableState vmResume = (MutableState) Composables.rememberSaveable(resumeKeys, (Function0) resumeInit, composer, 0);
            Object[] showConfirmKeys = new Object[0];
            Object showConfirmInit = composer.rememberedValue();

            if (showConfirmInit == empty) {
                showConfirmInit = new ComposeFunctionStub((byte) 20);
                composer.updateRememberedValue(showConfirmInit);
            }

            MutableState vmShowDeleteConfirm = (MutableState) Composables.rememberSaveable(showConfirmKeys, (Function0) showConfirmInit, composer, 48);
            // The preference is read again on every composition and defaults to false when unset.
            // Its value goes only to DeleteContent.
            boolean confirmRemove = AppPrefs.storage().getBoolean("pref_confirm_remove", false);

            // The scroll state is passed to the DeleteActions lambda, not to the content lambda.
            ScrollState state = ScrollKt.rememberScrollState(0, composer, 0, 1);

            ContentInsets insets = new ContentInsets();
            // Every MutableState above is passed to both lambdas, so a change made in one is read
            // by the other through the shared state objects. usedByProfiles and the scroll state
            // go only to DeleteActions, while name, onUpdate, onAction, onClose and confirmRemove
            // go only to DeleteContent.
            Composables.scaffold(null,
                    ComposableLambdaInstance.lambda(-237219245, new DeleteContent(onUpdate, name, confirmRemove, vmShowDeleteConfirm, onClose, vmDismiss, vmSelectNone, vmCancel, vmEdit, vmRefresh, vmSelectAll, vmSelectionMode, vmDelete, onAction, selectedIds, vmSelectFilter, sortMode, onCopy, vmPurge, vmResume), composer),
                    null, null, null, 0, 0L, 0L, insets,
                    ComposableLambdaInstance.lambda(-1237094562, new DeleteActions(state, vmDismiss, vmSelectNone, selectedIds, vmSelectFilter, sortMode, onCopy, vmEdit, vmRefresh, vmCancel, usedByProfiles, vmPurge, vmResume, vmSelectAll, vmSelectionMode, vmDelete), composer),
                    composer, 805306416, 253);

            // vmShowDeleteConfirm decides which replace group below opens. Each branch uses its
            // own key, so the dialog's slots are kept apart from the slots of the empty branch.
            boolean showConfirm = ((Boolean) vmShowDeleteConfirm.getValue()).booleanValue();

            if (showConfirm) {
                composer.startReplaceGroup(1836105699);
                // The dialog title comes from a string resource, and the group's remarks are
                // passed to ConfirmDialog.show as its fourth argument.
                String titleText = ResultUtils.stringResource(R.string.confirm_delete_subscription_group, composer);
                String messageText = group.getRemarks();
                // The ConfirmCallback wrapping vmShowDeleteConfirm is rebuilt only when that state
                // object changes, so the dialog gets the same callback across recompositions.
                boolean confirmChanged = composer.changed(vmShowDeleteConfirm);
                Object dismissCallback = composer.rememberedValue();
                if (confirmChanged || dismissCallback == empty) {
                    dismissCallback = new ConfirmCallback(vmShowDeleteConfirm, (byte) 23);
                    composer.updateRememberedValue(dismissCallback);
                }
                // Shifting right by 12 moves onClose's slot (65536/131072) into the
                // second-parameter slot (16/32). For example, 131072 >> 12 is 32, which lines up
                // with onClose being ConfirmDialog.show's second argument.
                ConfirmDialog.show(titleText, onClose, (Function0) dismissCallback, messageText, composer, (i2 >> 12) & 112, 0);
                composer.endGroup(false);
            } else {
                // Opening and closing an empty group with a different key keeps the slot structure
                // in step when the dialog is hidden.
                composer.startReplaceGroup(1836342291);
                composer.endGroup(false);
            }
        } else {
            // When nothing changed, the composer skips the whole body. The states remembered
            // earlier and the scaffold are left as they are.
            composer.skipToGroupEnd();
        }
        // A null update means there is no scope to hand a restart block to, so nothing is stored.
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            // The block captures the original i, not i2, so a restart starts again from the
            // caller's flags.
            update.block = new SubscriptionComposable(name, group, usedByProfiles, onUpdate, onAction, onClose, i);
        }
    }

    /** Where the server's traffic goes, as the stats screen shows it: "address:port", or its type without an address. */
    public static String describeRoute(ProfileItem profile) {
        String server = profile.getServer();
        // A null or empty server falls back to the config type's enum name, so the port is never
        // shown without an address.
        if (server == null || server.length() == 0) {
            return profile.getConfigType().name();
        }
        // With server "srv", port 443 gives "srv:443", and a null port gives just "srv".
        return profile.getServerPort() == null ? server : server + ":" + profile.getServerPort();
    }
}
