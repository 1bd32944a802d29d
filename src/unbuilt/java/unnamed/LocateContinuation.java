/*
 * Recomposes the Styles.apply content with the location, locations list, source and navigator
 * captured at construction. Each call passes the Composer argument and the captured changed flags.
 */
package unnamed;

import com.belvetec.ang.dto.LocateTarget;

import java.util.List;

public final class LocateContinuation implements Function2 {
    public final int $$changed;
    public final byte classId;
    public final Navigator $regionSelected;
    public final LocateTarget $selectedLocation;
    public final List $sendableLocations;
    public final Source $stats;

    /**
     * Stores the arguments for replay on every invoke call; the flags are kept unmodified here.
     */
    public LocateContinuation(LocateTarget locateTarget, List list, Source source, Navigator navigator, int i, byte b) {
        this.classId = b;
        this.$selectedLocation = locateTarget;
        this.$sendableLocations = list;
        this.$stats = source;
        this.$regionSelected = navigator;
        this.$$changed = i;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                LocateTarget locateTarget = this.$selectedLocation;
                List list = this.$sendableLocations;
                Source source = this.$stats;
                Navigator navigator = this.$regionSelected;
                // Bit 1 is set on the captured flags before updateChangedFlags converts them.
                int updateChangedFlags = ComposeUtils.updateChangedFlags(this.$$changed | 1);
                Styles.apply(locateTarget, list, source, navigator, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                // This branch matches case 0, so every classId gives the same call and result.
                Composer composer2 = (Composer) obj;
                LocateTarget locateTarget2 = this.$selectedLocation;
                List list2 = this.$sendableLocations;
                Source source2 = this.$stats;
                Navigator navigator2 = this.$regionSelected;
                int updateChangedFlags2 = ComposeUtils.updateChangedFlags(this.$$changed | 1);
                Styles.apply(locateTarget2, list2, source2, navigator2, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
