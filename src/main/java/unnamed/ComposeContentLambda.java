/*
 * Stores four captured values and a kind byte, and runs a composable body when invoked with a
 * scope, a composer and flags. invoke forwards to h, which switches on kind. For kind 11, h draws
 * the profile, server and network sections of a ServerTrojanActivity, then the actions section
 * with a click callback that the composer caches. Any other kind throws
 * UnsupportedOperationException.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import com.belvetec.ang.ui.server.ServerTrojanActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of thirteen composable bodies chosen by kind. Each constructor fills
 * captured0..captured3 in the slot order that its case reads them back, so a constructor and its
 * case must change together.
 */
public final class ComposeContentLambda implements Function3<Object, Object, Object, Object> {
    public final byte kind;
    public final Object captured0;
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;

    /**
     * Arguments arrive untyped. A wrong type throws ClassCastException, and a null flagsArg throws
     * NullPointerException when it is unboxed.
     */
    public final Object h(Object scope, Object composerArg, Object flagsArg) {
        // kind selects which captured composable body runs
        switch (kind) {
            case 11: {
                ServerTrojanActivity activity = (ServerTrojanActivity) captured1;
                ProfileConfigState editorState = (ProfileConfigState) captured2;
                NetworkOptions options = (NetworkOptions) captured3;
                CoroutineScope launchScope = (CoroutineScope) captured0;
                ColumnScope column = (ColumnScope) scope;
                ti1 composer = new ti1((Composer) composerArg);
                int flagsValue = (Integer) flagsArg;
                // A null scope throws NullPointerException here, before anything is drawn.
                column.getClass();
                // The second argument is false only when bit 4 is set and bit 0 is clear. For
                // example, flags 16 gives 16, so false, while flags 17 gives 17, so true.
                if (composer.R(flagsValue & 1, (flagsValue & 0x11) != 16)) {
                    activity.ProfileSection(editorState, composer, 64);
                    activity.ServerSection(editorState, composer, 64);
                    activity.NetworkSection(editorState, options, composer, 512);
                    boolean changed = composer.h(editorState) | composer.h(activity);
                    Object cached = composer.O();
                    // A new callback is built when the state or activity changed or when the
                    // cached slot holds Defaults.EMPTY; otherwise the cached one is reused.
                    if ((changed || cached == Defaults.EMPTY)) {
                        cached = new EditorClickLambda(editorState, activity);
                        composer.i0(cached);
                    }

                    activity.ActionsSection(editorState, options, launchScope, (Function0) cached, composer, 32768);
                } else {
                    composer.U();
                }

                return Unit.INSTANCE;
            }

            default:
                // The other kinds stand in src/unbuilt/java/unnamed/ComposeContentLambda.java (see
                // the README) until their screens join the build.
                throw new UnsupportedOperationException("ComposeContentLambda kind " + kind);
        }
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object flags) {
        return h(scope, composer, flags);
    }

    /**
     * The fourth argument is stored first, in captured0. For kind 11 the order is activity,
     * editorState, options, launchScope.
     */
    public ComposeContentLambda(Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.captured1 = first;
        this.captured2 = second;
        this.captured3 = third;
        this.captured0 = fourth;
    }
}
