/*
 * A four-argument composable lambda for the routing settings list; only kind 0 is handled and
 * other kinds throw. From the lazy item scope, an index, the composer and a changed mask, it takes
 * the ruleset at that index from the captured items. It then composes RulesetRow with the shared
 * reorder state, edit callback and view model.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;

import com.belvetec.ang.dto.entities.RulesetItem;
import com.belvetec.ang.ui.routing.RoutingSettingScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import sh.calvin.reorderable.ReorderableLazyListState;

/** Kind 0: the row of the routing ruleset at an index (RoutingSettingScreenKt.RulesetRow). */
public final class RulesetRowLambda implements Function4<Object, Object, Object, Object, Object> {
    public final List items;
    public final ReorderableLazyListState reorderState;
    public final Consumer2 onEdit;
    public final RoutingSettingViewModel viewModel;
    public final byte kind;

    public RulesetRowLambda(List items, ReorderableLazyListState reorderState, Consumer2 onEdit, RoutingSettingViewModel viewModel, byte kind) {
        this.items = items;
        this.reorderState = reorderState;
        this.onEdit = onEdit;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        if (this.kind != 0) {
            throw new UnsupportedOperationException("RulesetRowLambda kind " + this.kind);
        }
        // The index must lie within the items captured at construction, or get throws
        // IndexOutOfBoundsException.
        int i = ((Number) index).intValue();
        RoutingSettingScreenKt.RulesetRow((LazyItemScope) scope, this.reorderState, (RulesetItem) this.items.get(i), i,
                this.onEdit, this.viewModel, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
