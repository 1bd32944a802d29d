// The rest of unnamed.TableContentBuilder, kept out of the build (see README): kind 1, whose
// screen has not joined the build yet. Kind 0 (the routing rulesets list) is in the build.
package unnamed;

import java.util.List;

/**
 * Emits lazy-list content in one of two layouts picked by kind. Fields change type per kind, and
 * each branch casts them accordingly.
 */
public final class TableContentBuilder implements Consumer2 {
    public final byte kind;
    /**
     * Passed unchanged into the row content; j reads it nowhere else.
     */
    public final List items;
    public final Object content;
    public final ValueProvider headerState;
    public final ValueProvider rowsState;
    public final vk3 layoutOptions;
    public final Object header;
    public final Object footer;

    /**
     * Treats obj as the list scope and registers three groups on it in a fixed order through H and
     * I; gs4.a is its only return value.
     */
    @Override
    public final Object j(Object obj) {
        xa2 listScope;
        switch (this.kind) {
            // Order is fixed: a keyed settings item, then an unkeyed item, then one item per row.
        }


        // Every kind except 0 arrives here, and the casts below assume the kt2 constructor was
        // used.
        TableContentBuilder builder = this;
        kt2 contentField = (kt2) builder.content;
        kt2 headerField = (kt2) builder.header;
        kt2 headerValues = (kt2) builder.headerState;
        kt2 rowsValues = (kt2) builder.rowsState;
        kt2 footerField = (kt2) builder.footer;
        listScope = (xa2) obj;
        // getClass on a null obj throws NullPointerException, so a missing scope fails here before
        // any item is added.
        listScope.getClass();
        // The remarks item's content gets contentField and headerField, the two kt2 fields that
        // the rows do not use.
        wo1 remarksContent = new wo1(contentField, headerField, (byte) 2);
        // "remarks_field" must stay unique among this list's item keys.
        xa2.H(listScope, "remarks_field", new ComposerLambda(546541880, true, remarksContent), 2);
        xa2.H(listScope, null, ScopeBuilders.g0, 3);
        // Here the rows come from headerState while the key selector wraps rowsState, the reverse
        // of what the names suggest.
        List list2 = (List) headerValues.getValue();
        o keySelector2 = new o(rowsValues, (byte) 10);

        // size2, the key lambda, the index lookup and the row content all hold the same list2
        // reference read here, so the row count for this call is its size now; for example, a
        // three-element list registers three rows.
        int size2 = list2.size();
        IndexedItemLambda itemKey2 = new IndexedItemLambda(keySelector2, list2, (byte) 13);
        IndexLookup indexLookup2 = new IndexLookup(list2, (byte) 7);
        gy3 rowContent2 = new gy3(list2, builder.layoutOptions, rowsValues, builder.items, headerValues, footerField);
        listScope.I(size2, itemKey2, indexLookup2, new ComposerLambda(2039820996, true, rowContent2));
        return gs4.a;

    }


    public TableContentBuilder(kt2 contentField, kt2 headerField, kt2 headerValues, kt2 rowsValues, vk3 options, List list, kt2 footerField) {
        // Sets kind 1, so j takes the kt2 layout.
        this.kind = 1;
        this.content = contentField;
        this.header = headerField;
        this.headerState = headerValues;
        this.rowsState = rowsValues;
        this.layoutOptions = options;
        this.items = list;
        this.footer = footerField;
    }
}
