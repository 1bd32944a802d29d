// Stand-in for the device's camera, which the QR scanner (unnamed.BaseScannerActivity) and the
// routing screen's QR import (unnamed.BaseSettingActivity) look through; the app reads it with
// CameraX, which needs a camera this host does not have. It hands them the picture a test or the
// start command (--camera-qr) put in front of it.
package camera;

import android.graphics.Bitmap;

public final class DeviceCamera {
    /** What the camera sees; null when nothing is in front of it. */
    public static volatile Bitmap picture;

    private DeviceCamera() {
    }

    /** The camera's current picture, or null. */
    public static Bitmap takePicture() {
        return picture;
    }
}
