/*
 * Captures the arguments for one TextStyleFactory.text call and replays them with the composer
 * passed to invoke, whose second argument is ignored. Some values are stored in narrower forms in
 * the constructor and widened again when the call is made.
 */
package unnamed;

public final class TextStyleSpec implements Function2 {
    public final String text;
    public final ToggleState fontFamilyRef;
    public final long fontSize;
    public final long fontSizeSp;
    public final FontWeightSpec fontWeight;
    public final FontStyleSpec fontStyle;
    public final long letterSpacing;
    public final BaselineShiftSpec baselineShift;
    public final long background;
    public final byte textAlign;
    public final boolean underline;
    public final int lineHeight;
    public final boolean includeFontPadding;
    public final TextIndentSpec textIndent;
    public final int maxLines;
    public final short overflowMode;
    public final int hyphens;

    public TextStyleSpec(
            String text,
            ToggleState fontFamilyRef,
            long fontSize,
            long fontSizeSp,
            FontWeightSpec fontWeight,
            FontStyleSpec fontStyle,
            long letterSpacing,
            BaselineShiftSpec baselineShift,
            long background,
            int textAlign,
            boolean underline,
            int lineHeight,
            int includeFontPadding,
            TextIndentSpec textIndent,
            int maxLines,
            int overflowMode,
            int hyphens
    ) {
        this.text = text;
        this.fontFamilyRef = fontFamilyRef;
        this.fontSize = fontSize;
        this.fontSizeSp = fontSizeSp;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.letterSpacing = letterSpacing;
        this.baselineShift = baselineShift;
        this.background = background;
        // Narrowed to a byte, so only the low 8 bits survive, e.g. 300 is stored as 44 and passed
        // back as 44.
        this.textAlign = (byte)textAlign;
        this.underline = underline;
        this.lineHeight = lineHeight;
        // Any nonzero int becomes true, and invoke turns it back into 1 or 0, so for example 7 is
        // replayed as 1.
        this.includeFontPadding = Boolean.valueOf(includeFontPadding != 0);
        this.textIndent = textIndent;
        this.maxLines = maxLines;
        // Keeps only the low 16 bits, so values above 32767 come back negative after sign
        // extension, e.g. 40000 becomes -25536.
        this.overflowMode = (short)overflowMode;
        this.hyphens = hyphens;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // maxLines has its lowest bit forced on before update, e.g. 2 becomes 3.
        int changed = ChangedFlags.update(this.maxLines | 1);
        int changed1 = ChangedFlags.update(this.overflowMode);
        TextStyleFactory.text(this.text, this.fontFamilyRef, this.fontSize, this.fontSizeSp, this.fontWeight, this.fontStyle, this.letterSpacing, this.baselineShift, this.background, this.textAlign, this.underline, this.lineHeight, this.includeFontPadding ? 1 : 0, this.textIndent, ((Composer)composer), changed, changed1, this.hyphens);
        return Unit.INSTANCE;
    }
}
