/*
 * Reports, at the end of an ordered broadcast, whether an earlier receiver accepted it. It reads
 * the result code the chain has left and passes the comparison with RESULT_OK to the callback.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Merged receivers (OrderedResultReceiver in the Java files), selected by kind. Kind 2 is the last
 * receiver of RootManagerLogger.sendOrderedMessage: it tells the callback whether the service took
 * the message (TRUE when a receiver of the service set RESULT_OK).
 */
public final class OrderedResultReceiver extends BroadcastReceiver {
    public final ResultCallback callback;
    public final byte kind;

    public OrderedResultReceiver(ResultCallback callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any kind other than 2 throws on receipt, so an instance is usable only when built with
        // kind 2.
        if (kind != 2) {
            throw new UnsupportedOperationException("OrderedResultReceiver kind " + kind);
        }
        callback.invoke(getResultCode() == Activity.RESULT_OK);
    }
}
