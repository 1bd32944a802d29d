/*
 * Supplies camera session configurations for querying. createSessionConfigs builds two sessions,
 * each pairing a PRIV output at the first resolution with a JPEG or JPEG_R output at the second,
 * both with the default dynamic range. getSessionConfigs picks from two lazily built lists
 * according to the device's query version and the capture mode.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import kotlin.LazyKt;
import kotlin.Lazy;

public abstract class CameraSessionConfigs {
    /**
     * Each list is built once, on the first getValue call.
     */
    public static final Lazy sessionConfigsV35 = LazyKt.lazy(new SessionConfigSupplier((byte) 3));
    public static final Lazy sessionConfigsV36 = LazyKt.lazy(new SessionConfigSupplier((byte) 4));

    public static ArrayList createSessionConfigs(Resolution resolution, Resolution resolution2) {
        ArrayList arrayList = new ArrayList();
        SessionConfigBuilder sessionConfigBuilder = new SessionConfigBuilder();
        DynamicRange dynamicRange = DynamicRanges.DEFAULT;
        sessionConfigBuilder.addOutput(OutputConfigs.create(StreamFormat.PRIV, resolution, dynamicRange));
        sessionConfigBuilder.addOutput(OutputConfigs.create(StreamFormat.JPEG, resolution2, dynamicRange));
        arrayList.add(sessionConfigBuilder);
        SessionConfigBuilder sessionConfigBuilder2 = new SessionConfigBuilder();
        DynamicRange dynamicRange2 = DynamicRanges.DEFAULT;
        sessionConfigBuilder2.addOutput(OutputConfigs.create(StreamFormat.PRIV, resolution, dynamicRange2));
        sessionConfigBuilder2.addOutput(OutputConfigs.create(StreamFormat.JPEG_R, resolution2, dynamicRange2));
        arrayList.add(sessionConfigBuilder2);
        return arrayList;
    }

    public static ArrayList getSessionConfigs(SessionCharacteristics sessionCharacteristics, CaptureMode captureMode) {
        ArrayList arrayList = new ArrayList();
        // Below API 35 the result is always an empty list.
        if (Build.VERSION.SDK_INT >= 35) {
            CharacteristicsWrapper characteristicsWrapper = (CharacteristicsWrapper) sessionCharacteristics;
            Object obj = characteristicsWrapper.get(CameraCharacteristics.INFO_SESSION_CONFIGURATION_QUERY_VERSION);
            if (obj == null) {
                // A missing query version fails and returns null rather than a list.
                CoroutineFailures.fail("Required value was null.");
                return null;
            }
            int intValue = ((Number) obj).intValue();
            // For example, version 36 with PREVIEW adds only the first list, and with ON only the
            // second. Other modes add both, while version 35 adds at most the first.
            if (intValue >= 35 && captureMode != CaptureMode.ON) {
                arrayList.addAll((List) sessionConfigsV35.getValue());
            }
            if (intValue >= 36 && captureMode != CaptureMode.PREVIEW) {
                arrayList.addAll((List) sessionConfigsV36.getValue());
            }
        }
        return arrayList;
    }
}
