/*
 * Lets the core manager reach the running service and ask it to stop.
 */
package unnamed;

import android.app.Service;

/** What the core manager holds of the running service (CoreServiceManager.setServiceControl). */
public interface ServiceControl {
    Service getService();

    void stopService();
}
