/*
 * Builds the key-event callback for a screen from nine captured values. The PressTracker and
 * DeadKeyHandler are taken from composer.O() and replaced by new ones, passed to composer.i0, only
 * when the value read equals RememberSlots.EMPTY. A new KeyEventProcessor is built from them and
 * the captures on every call. A ProfileParser bound to its process method is rebuilt only when
 * needed, and ScopeBuilders.fromCallback turns it into the returned ToggleState.
 */
package unnamed;

public final class KeyEventHandlerFactory implements sh1 {
    public final KeyService $activityScope;
    public final boolean $canRunCli;
    public final boolean $hasBinary;
    public final Consumer2 $onLine;
    public final EventHandler $onKey;
    public final ScopeOwner $requestPermission;
    public final int $requestCode;
    public final ScreenState $state;
    public final NavigatorHost $toIndex;

    public KeyEventHandlerFactory(KeyService keyService, NavigatorHost navigatorHost, ScreenState screenState, boolean z, boolean hasBinary, ScopeOwner scopeOwner, EventHandler eventHandler, Consumer2 consumer2, int i) {
        this.$activityScope = keyService;
        this.$toIndex = navigatorHost;
        this.$state = screenState;
        this.$canRunCli = z;
        this.$hasBinary = hasBinary;
        this.$requestPermission = scopeOwner;
        this.$onKey = eventHandler;
        this.$onLine = consumer2;
        this.$requestCode = i;
    }

    @Override
    public final Object h(Object modifier, Object composerArg, Object changedArg) {
        ti1 composer = (ti1) composerArg;
        composer.Z(851809892);
        Object rememberedTracker = composer.O();
        EmptySlot empty = RememberSlots.EMPTY;
        if (rememberedTracker == empty) {
            rememberedTracker = new PressTracker();
            composer.i0(rememberedTracker);
        }
        PressTracker pressTracker = (PressTracker) rememberedTracker;
        Object rememberedDeadKeys = composer.O();
        if (rememberedDeadKeys == empty) {
            rememberedDeadKeys = new DeadKeyHandler();
            composer.i0(rememberedDeadKeys);
        }
        // The tracker and dead-key handler are reused across calls while the processor is always
        // new, so its captured values are always the current ones.
        KeyEventProcessor keyEventProcessor = new KeyEventProcessor(this.$activityScope, this.$toIndex, this.$state, this.$canRunCli, this.$hasBinary, pressTracker, this.$requestPermission, this.$onKey, (DeadKeyHandler) rememberedDeadKeys, this.$onLine, this.$requestCode);
        boolean changed = composer.h(keyEventProcessor);
        Object rememberedHandler = composer.O();
        // The handler is rebuilt when composer.h reports the new processor as changed or when no
        // value was stored yet; otherwise the earlier wrapper is reused.
        if (changed || rememberedHandler == empty) {
            rememberedHandler = new ProfileParser(1, keyEventProcessor, KeyEventProcessor.class, "process", "process-ZmokQxo(Landroid/view/KeyEvent;)Z", 0, (byte) 19);
            composer.i0(rememberedHandler);
        }
        ToggleState toggleState = ScopeBuilders.fromCallback((Consumer2) ((ci1) rememberedHandler));
        composer.p(false);
        return toggleState;
    }
}
