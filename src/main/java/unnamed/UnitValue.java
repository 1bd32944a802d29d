/*
 * Holds the shared Unit instance so Java code can return it by this name.
 */
package unnamed;

import kotlin.Unit;

/** kotlin.Unit, as the Java files name it. */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
