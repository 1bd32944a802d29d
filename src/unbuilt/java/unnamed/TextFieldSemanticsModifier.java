/*
 * Holds a text field's semantics configuration and moves it onto a TextFieldSemanticsNode.
 * createNode copies all ten fields into a new node. updateNode copies them onto an existing node
 * and requests a semantics refresh only for changes that alter how the field is described. Both
 * point the selection manager's callback at the node, though updateNode does so only when the
 * manager instance differs. equals and hashCode both cover all ten fields.
 */
package unnamed;

public final class TextFieldSemanticsModifier extends NodeElement {
    public final VisualText transformedText;
    public final FieldValue value;
    public final FieldState state;
    public final boolean readOnly;
    public final boolean enabled;
    public final boolean isPassword;
    public final OffsetMap offsetMapping;
    public final FieldSelectionManager manager;
    public final ImeWrapper imeOptions;
    public final FocusHandle focusRequester;

    public TextFieldSemanticsModifier(VisualText transformedText, FieldValue value, FieldState state, boolean readOnly, boolean enabled, boolean isPassword, OffsetMap offsetMapping, FieldSelectionManager manager, ImeWrapper imeOptions, FocusHandle focusRequester) {
        this.transformedText = transformedText;
        this.value = value;
        this.state = state;
        this.readOnly = readOnly;
        this.enabled = enabled;
        this.isPassword = isPassword;
        this.offsetMapping = offsetMapping;
        this.manager = manager;
        this.imeOptions = imeOptions;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Modifier2 createNode() {
        TextFieldSemanticsNode node = new TextFieldSemanticsNode();
        node.transformedText = this.transformedText;
        node.value = this.value;
        node.state = this.state;
        node.readOnly = this.readOnly;
        node.enabled = this.enabled;
        node.isPassword = this.isPassword;
        node.offsetMapping = this.offsetMapping;
        // The manager's callback is set to a SemanticsNodeAction bound to the new node; selector
        // byte 4 is used here and 0 in updateNode.
        FieldSelectionManager manager = node.manager = this.manager;
        node.imeOptions = this.imeOptions;
        node.focusRequester = this.focusRequester;
        manager.callback = new SemanticsNodeAction(node, (byte) 4);
        return node;
    }

    @Override
    public final void updateNode(Modifier2 modifier) {
        TextFieldSemanticsNode node = (TextFieldSemanticsNode) modifier;
        // The previous enabled, focusable, password, IME and manager values are read before any
        // field is overwritten, since the checks below compare old against new.
        boolean prevEnabled = node.enabled;
        boolean prevFocusable = prevEnabled && !node.readOnly;
        boolean prevIsPassword = node.isPassword;
        ImeWrapper prevImeOptions = node.imeOptions;
        FieldSelectionManager prevManager = node.manager;
        boolean readOnly = this.readOnly;
        boolean enabled = this.enabled;
        // Focusable means enabled and not read-only. For example, with enabled staying true and
        // readOnly going from false to true, focusable flips and invalidation runs even though
        // enabled did not change.
        boolean focusable = enabled && !readOnly;
        node.transformedText = this.transformedText;
        FieldValue nextValue = node.value = this.value;
        node.state = this.state;
        node.readOnly = readOnly;
        node.enabled = enabled;
        node.isPassword = this.isPassword;
        node.offsetMapping = this.offsetMapping;
        FieldSelectionManager nextManager = this.manager;
        node.manager = nextManager;
        ImeWrapper nextImeOptions = node.imeOptions = this.imeOptions;
        node.focusRequester = this.focusRequester;
        // Besides real changes, invalidation also runs on every update whenever
        // TextRanges.isCollapsed reports false for the new selection.
        if (enabled != prevEnabled || focusable != prevFocusable || !Buttons.areEqual(nextImeOptions, prevImeOptions) || this.isPassword != prevIsPassword || !TextRanges.isCollapsed(nextValue.selection)) {
            SemanticsInvalidator.invalidate(node);
        }
        // Compared by identity: only a different manager instance gets a new callback, and the
        // previous manager's callback is left as it was.
        if (nextManager != prevManager) {
            nextManager.callback = new SemanticsNodeAction(node, (byte) 0);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TextFieldSemanticsModifier) {
                TextFieldSemanticsModifier other = (TextFieldSemanticsModifier) obj;
                // state and manager are compared by reference, imeOptions and focusRequester
                // through Buttons.areEqual, and the remaining fields with equals or ==.
                if (this.transformedText.equals(other.transformedText) && this.value.equals(other.value)) {
                    return this.state == other.state && this.readOnly == other.readOnly && this.enabled == other.enabled && this.isPassword == other.isPassword && this.offsetMapping.equals(other.offsetMapping) && this.manager == other.manager && Buttons.areEqual(this.imeOptions, other.imeOptions) && Buttons.areEqual(this.focusRequester, other.focusRequester);
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, mixing the three booleans in
        // through HashUtils.combine.
        return this.focusRequester.hashCode() + ((this.imeOptions.hashCode() + ((this.manager.hashCode() + ((this.offsetMapping.hashCode() + HashUtils.combine(HashUtils.combine(HashUtils.combine((this.state.hashCode() + ((this.value.hashCode() + (this.transformedText.hashCode() * 31)) * 31)) * 31, 31, this.readOnly), 31, this.enabled), 31, this.isPassword)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CoreTextFieldSemanticsModifier(transformedText=");
        sb.append(this.transformedText);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", readOnly=");
        sb.append(this.readOnly);
        sb.append(", enabled=");
        sb.append(this.enabled);
        sb.append(", isPassword=");
        sb.append(this.isPassword);
        sb.append(", offsetMapping=");
        sb.append(this.offsetMapping);
        sb.append(", manager=");
        sb.append(this.manager);
        sb.append(", imeOptions=");
        sb.append(this.imeOptions);
        sb.append(", focusRequester=");
        sb.append(this.focusRequester);
        sb.append(')');
        return sb.toString();
    }
}
