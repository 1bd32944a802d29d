/*
 * Adds the routing settings content to a lazy list scope. For kind 0 it adds one item keyed
 * "domain_strategy" whose content is a SettingsScreenContent built from items, content and
 * headerState. It then adds the header item from RoutingSettingScreenKt and one row per element of
 * the current rowsState value. Any other kind throws UnsupportedOperationException, and the shown
 * constructor always sets kind to 0.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.State;

import com.belvetec.ang.ui.routing.RoutingSettingScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import sh.calvin.reorderable.ReorderableLazyListState;

public final class TableContentBuilder implements Consumer2 {
    /**
     * Selects the branch in invoke; 0 builds the list and every other value throws.
     */
    public final byte kind;
    public final List items;
    public final Object content;
    public final State headerState;
    public final State rowsState;
    public final ReorderableLazyListState layoutOptions;
    /**
     * Holds the Consumer2 passed as headerAction; invoke casts it back and hands it to every
     * ruleset row.
     */
    public final Object header;
    /**
     * Holds the RoutingSettingViewModel passed as footerState; invoke gives it to each row, not to
     * a footer item.
     */
    public final Object footer;

    @Override
    public final Object invoke(Object obj) {
        LazyListScope listScope;
        switch (this.kind) {
            case 0:
                listScope = (LazyListScope) obj;
                // Dereferences the scope, so a null argument fails with NullPointerException
                // before any item is added.
                listScope.getClass();
                Consumer2 contentAction = (Consumer2) this.content;
                Consumer2 headerAction = (Consumer2) this.header;
                RoutingSettingViewModel footerState = (RoutingSettingViewModel) this.footer;
                SettingsScreenContent settingsContent = new SettingsScreenContent(this.items, contentAction, this.headerState, (byte) 9);
                String str = "domain_strategy";
                // The fixed key gives this item a stable identity in the lazy list.
                listScope.item(str, null, (Function3) new ComposerLambda(389922205, true, settingsContent));
                // The header item is added with a null key, so the list identifies it by position.
                listScope.item(null, null, RoutingSettingScreenKt.getRulesetsHeader());
                // The rows are read once from rowsState, so the row count, keys and row content
                // all work on this one snapshot.
                List list = (List) this.rowsState.getValue();
                IdentityKeyLambda keySelector = new IdentityKeyLambda((byte) 10);

                // size sets how many rows items() creates; itemKey and indexLookup both read the
                // same list by index.
                int size = list.size();
                IndexedItemLambda itemKey = new IndexedItemLambda(keySelector, list, (byte) 12);
                IndexLookup indexLookup = new IndexLookup(list, (byte) 6);
                // Every row shares the same list, the reorderable state, the header action and the
                // view model.
                RulesetRowLambda rowContent = new RulesetRowLambda(list, layoutOptions, headerAction, footerState, (byte) 0);
                // Both layouts give row content the same ComposerLambda key, 2039820996.
                listScope.items(size, itemKey, indexLookup, (Function4) new ComposerLambda(2039820996, true, rowContent));
                return Unit.INSTANCE;
            default:
                // Kind 1 stands in src/unbuilt/java/unnamed/TableContentBuilder.java (see the README).
                throw new UnsupportedOperationException("TableContentBuilder kind " + this.kind);
        }
    }


    /**
     * Stores all arguments unchanged and fixes kind at 0, the only branch invoke can build.
     */
    public TableContentBuilder(List list, Consumer2 contentAction, State headerProvider, State rowsProvider, ReorderableLazyListState options, Consumer2 headerAction, RoutingSettingViewModel footerState) {
        this.kind = 0;
        this.items = list;
        this.content = contentAction;
        this.headerState = headerProvider;
        this.rowsState = rowsProvider;
        this.layoutOptions = options;
        this.header = headerAction;
        this.footer = footerState;
    }
}
