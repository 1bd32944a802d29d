/*
 * Holds three static metadata keys, created once when the class initializes. Each pairs a value
 * type with a qualified string name: an Integer extension mode, an Object capture request tag, and
 * a Boolean flag for ignoring 3A required parameters.
 */
package unnamed;

import java.util.HashMap;

public abstract class CameraVendorKeys {
    public static final MetadataKey EXTENSION_MODE;
    public static final MetadataKey CAPTURE_REQUEST_TAG;
    public static final MetadataKey IGNORE_3A_REQUIRED_PARAMETERS;

    static {
        HashMap KEYS = MetadataKey.KEYS;
        EXTENSION_MODE = TextLayoutHelper.create(KClasses.of(Integer.class), "androidx.camera.camera2.pipe.extensionMode");
        CAPTURE_REQUEST_TAG = TextLayoutHelper.create(KClasses.of(Object.class), "androidx.camera.camera2.pipe.captureRequestTag");
        IGNORE_3A_REQUIRED_PARAMETERS = TextLayoutHelper.create(KClasses.of(Boolean.class), "androidx.camera.camera2.pipe.ignore3ARequiredParameters");
    }
}
