/*
 * Carries nine layout parameters used to build and refresh a NodeImpl: createNode passes them all
 * to a new node, and updateNode copies them onto an existing one. equals and hashCode cover the
 * same nine values, so elements with matching parameters compare equal.
 */
package unnamed;

final class NodeElement extends ModifierElement {
    public final Alignment alignment;
    public final SourceType source;
    public final Position start, end, bounds;
    public final Insets insets;
    public final Padding padding;
    public final Navigator direction;
    public final Spacing spacing;

    public NodeElement(SourceType source, Position start, Position end, Position bounds, Insets insets, Padding padding, Alignment alignment, Navigator direction, Spacing spacing) {
        this.source = source;
        this.start = start;
        this.end = end;
        this.bounds = bounds;
        this.insets = insets;
        this.padding = padding;
        this.alignment = alignment;
        this.direction = direction;
        this.spacing = spacing;
    }

    @Override
    public final Modifier2 createNode() {
        return new NodeImpl(this.source, this.start, this.end, this.bounds, this.insets, this.padding, this.alignment, this.direction, this.spacing);
    }

    @Override
    public final void updateNode(Modifier2 node) {
        // The node must be a NodeImpl, or the cast throws ClassCastException. A new field has to
        // be added here and in createNode, equals and hashCode alike.
        NodeImpl node2 = (NodeImpl) node;
        node2.source = this.source;
        node2.start = this.start;
        node2.end = this.end;
        node2.bounds = this.bounds;
        node2.insets = this.insets;
        node2.padding = this.padding;
        node2.alignment = this.alignment;
        node2.direction = this.direction;
        node2.spacing = this.spacing;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof NodeElement)) {
            return false;
        }
        NodeElement o2 = (NodeElement) obj;
        // source, alignment and direction compare by identity. The positions and spacing go
        // through ObjectUtils.equals, and insets and padding through their own equals.
        return o2.source == this.source
                && ObjectUtils.equals(o2.start, this.start)
                && ObjectUtils.equals(o2.end, this.end)
                && ObjectUtils.equals(o2.bounds, this.bounds)
                && o2.insets.equals(this.insets)
                && o2.padding.equals(this.padding)
                && o2.alignment == this.alignment
                && o2.direction == this.direction
                && ObjectUtils.equals(o2.spacing, this.spacing);
    }

    @Override
    public final int hashCode() {
        int result1 = this.source.hashCode();
        Position position = this.start;
        // Only the three positions are null-checked for hashing; insets and padding contribute the
        // hash of their value field.
        int resultPos = (result1 * 31) + (position != null ? position.hashCode() : 0);
        Position position2 = this.end;
        int resultPos2 = (resultPos * 31) + (position2 != null ? position2.hashCode() : 0);
        Position position3 = this.bounds;
        int resultInsets = ((resultPos2 * 31) + (position3 == null ? 0 : position3.hashCode())) * 31 + this.insets.value.hashCode();
        int resultPadding = (resultInsets * 31) + this.padding.value.hashCode();
        return ((resultPadding * 31) + this.direction.hashCode()) * 31 + this.spacing.hashCode() * 31 + this.alignment.hashCode();
    }
}
