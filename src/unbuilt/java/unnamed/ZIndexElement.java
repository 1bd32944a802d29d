/*
 * Modifier element whose nodes always get a z-index of 1.0: createNode sets it on a new
 * ZIndexNode, and updateNode resets it on an existing one. Because the element holds no state,
 * every ZIndexElement equals every other and all share one hash code.
 */
package unnamed;

public final class ZIndexElement extends ModifierElement {
    @Override
    public final Modifier2 createNode() {
        ZIndexNode node = new ZIndexNode();
        node.zIndex = 1.0f;
        return node;
    }

    @Override
    public final void updateNode(Modifier2 node) {
        ((ZIndexNode)node).zIndex = 1.0f;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || obj instanceof ZIndexElement && Float.compare(1.0f, 1.0f) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(1.0f);
    }

    @Override
    public final String toString() {
        return "ZIndexElement(zIndex=1.0)";
    }
}
