/*
 * Runs one of several UI actions against the held ComposeInputHost, chosen by the $arity byte on
 * each invoke. Kinds 1, 2 and 8 pass the host's viewModelScope and a new ActionCoroutine of kind
 * 0, 1 or 2 to tb.R, then report TRUE. Kind 3 keeps the selection, the loading flag and the stored
 * job in step with isRunning. Kinds 9 to 11 stop or start the service or the external process. The
 * remaining kinds refresh, bind or move focus to Selection.
 */
package unnamed;

public final class ActionLambda implements Navigator {
    public final byte $arity;
    public final ComposeInputHost viewModel;

    public ActionLambda(ComposeInputHost composeInputHost, byte b) {
        this.$arity = b;
        this.viewModel = composeInputHost;
    }

    @Override
    public final Object invoke() {
        byte kind = this.$arity;
        FocusTarget focusTarget = FocusTarget.Selection;
        gs4 unit = gs4.a;
        ComposeInputHost composeInputHost = this.viewModel;
        switch (kind) {
            case 0:
                // Each call builds a new scope from the provider and returns only its URL as text.
                return composeInputHost.dataSource.provider.createScope().url.toString();
            case 1:
                tb.R(composeInputHost.viewModelScope(), null, null, new ActionCoroutine(composeInputHost, null, (byte) 0), 3);
                return Boolean.TRUE;
            case 2:
                tb.R(composeInputHost.viewModelScope(), null, null, new ActionCoroutine(composeInputHost, null, (byte) 1), 3);
                return Boolean.TRUE;
            case 3:
                composeInputHost.selection = (ItemState) n12.C(composeInputHost, CoroutineKeys.STATE);
                composeInputHost.uiState.loading = composeInputHost.isRunning();
                // A job is stored only when the host is running and none is stored yet, so
                // repeated calls keep a single one. When the host is not running, the stored job
                // goes through i(null) and is cleared. A running host that already has a job is
                // left alone.
                if (composeInputHost.isRunning() && composeInputHost.job == null) {
                    composeInputHost.job = tb.R(composeInputHost.viewModelScope(), null, null, new ActionCoroutine(composeInputHost, null, (byte) 4), 3);
                } else if (!composeInputHost.isRunning()) {
                    e32 job = composeInputHost.job;
                    if (job != null) {
                        job.i(null);
                    }
                    composeInputHost.job = null;
                }
                return unit;
            case 4:
                Buttons.refresh(composeInputHost);
                return unit;
            case 5:
                Buttons.refresh(composeInputHost);
                return unit;
            // Kinds 6 and 7 make the same call and differ only in what they return: null or
            // ActionResult.INSTANCE.
            case 6:
                SwitchRow.bind(composeInputHost);
                return null;
            case 7:
                SwitchRow.bind(composeInputHost);
                return ActionResult.INSTANCE;
            case 8:
                tb.R(composeInputHost.viewModelScope(), null, null, new ActionCoroutine(composeInputHost, null, (byte) 2), 3);
                return Boolean.TRUE;
            case 9:
                // When the host is not running, only an active external process is stopped; when
                // it is running, the service is stopped instead.
                if (!composeInputHost.isRunning()) {
                    ConnectionState connectionState = composeInputHost.connection;
                    if (connectionState.active) {
                        ProcessUtils.stopProcess(connectionState.processId);
                    }
                } else {
                    ((ServiceController) composeInputHost.getService()).stop();
                }
                return Boolean.TRUE;
            case 10:
                // Unlike kind 9, kind 10 never stops the service, and it always moves focus to
                // Selection afterwards.
                if (!composeInputHost.isRunning()) {
                    ConnectionState activeConnection = composeInputHost.connection;
                    if (activeConnection.active) {
                        ProcessUtils.stopProcess(activeConnection.processId);
                    }
                }
                composeInputHost.uiState.update(focusTarget);
                return Boolean.TRUE;
            case 11:
                // Acts as a toggle: a set serviceController means the service is stopped,
                // otherwise it is started with true.
                if (composeInputHost.serviceController != null) {
                    ((ServiceController) composeInputHost.getService()).stop();
                } else {
                    composeInputHost.startService(true);
                }
                return unit;
            // Every kind above 11 also lands here and only moves focus to Selection.
            default:
                composeInputHost.uiState.update(focusTarget);
                return unit;
        }
    }
}
