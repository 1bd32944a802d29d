/*
 * Reads the camera's auto-exposure compensation range and step from characteristics metadata at
 * construction and keeps them with the given state source and settings. A missing range falls back
 * to ExposureDefaults.RANGE. When compensation is unsupported the step is Rational.ZERO and the
 * step entry is never read; otherwise that entry must be present. The exposure source and listener
 * fields are not set here.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;
import android.util.Rational;

public final class ExposureCompensationState {
    public final CameraSettings settings;
    public final Range range;
    public final StateSource state;
    public final boolean supported;
    public final Rational step;
    public FeedItem exposureSource;
    public ExposureListener exposureListener;

    public ExposureCompensationState(CameraCharacteristicsHolder characteristics, StateSource state, CameraSettings settings) {
        // These getClass calls throw NullPointerException for a null argument before any field is
        // assigned.
        characteristics.getClass();
        state.getClass();
        settings.getClass();
        this.state = state;
        this.settings = settings;
        Object compRange = ((MetadataImpl) characteristics.metadata).get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        if (compRange == null) {
            compRange = ExposureDefaults.RANGE;
        }
        compRange.getClass();
        this.range = (Range) compRange;
        // Supported only when neither bound of the range is zero.
        boolean isSupported = false;
        // A bound read as null counts as non-zero. A range of -12 to 12 is supported; a range with
        // either bound at 0 is not.
        Integer upper = (Integer) this.range.getUpper();
        if (upper == null || upper != 0) {
            Integer lower = (Integer) this.range.getLower();
            if (lower == null || lower != 0) {
                isSupported = true;
            }
        }
        this.supported = isSupported;
        Rational stepValue;
        if (!isSupported) {
            stepValue = Rational.ZERO;
            stepValue.getClass();
        } else {
            Object stepObj = ((MetadataImpl) characteristics.metadata).get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
            // Throws NullPointerException if the metadata gives a range with both bounds non-zero
            // but no step.
            stepObj.getClass();
            stepValue = (Rational) stepObj;
        }
        this.step = stepValue;
    }
}
