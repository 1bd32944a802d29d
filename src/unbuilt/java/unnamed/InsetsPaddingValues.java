/*
 * Padding values read live from an insets source: each side asks the source for its inset in
 * pixels using the stored density, then converts that value to dp with the same density.
 */
package unnamed;

public final class InsetsPaddingValues implements PaddingSpec {
    public final InsetsSource insets;
    public final DensityScale density;

    public InsetsPaddingValues(InsetsSource insets, DensityScale density) {
        this.insets = insets;
        this.density = density;
    }

    @Override // unnamed.PaddingSpec
    public final float a(LayoutDir layoutDir) {
        InsetsSource insets = this.insets;
        DensityScale density = this.density;
        return density.pxToDp(insets.leftInset(density, layoutDir));
    }

    @Override // unnamed.PaddingSpec
    public final float b(LayoutDir layoutDir) {
        InsetsSource insets = this.insets;
        DensityScale density = this.density;
        return density.pxToDp(insets.rightInset(density, layoutDir));
    }

    @Override // unnamed.PaddingSpec
    public final float c() {
        InsetsSource insets = this.insets;
        DensityScale density = this.density;
        return density.pxToDp(insets.topInset(density));
    }

    @Override // unnamed.PaddingSpec
    public final float d() {
        InsetsSource insets = this.insets;
        DensityScale density = this.density;
        return density.pxToDp(insets.bottomInset(density));
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsPaddingValues)) {
            return false;
        }
        InsetsPaddingValues insetsPaddingValues = (InsetsPaddingValues) obj;
        // Equal only when both the insets source and the density compare equal through
        // Buttons.areEqual.
        return Buttons.areEqual(this.insets, insetsPaddingValues.insets) && Buttons.areEqual(this.density, insetsPaddingValues.density);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hash is insets.hashCode() × 31 plus density.hashCode(), built from the same two fields
        // that equals compares.
        return this.density.hashCode() + (this.insets.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "InsetsPaddingValues(insets=" + this.insets + ", density=" + this.density + ")";
    }
}
