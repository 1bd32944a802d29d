/*
 * Captures the arguments for one Styles.content call and replays them when invoked with a
 * composer, so the same call can be repeated later. The second invoke argument is ignored, every
 * field is set once in the constructor, and invoke returns Unit after the call.
 */
package unnamed;

import com.belvetec.ang.dto.LocateTarget;

import java.util.List;
import java.util.Map;

public final class TaskConfigRequest implements Function2 {
    public final List items;
    public final String name;
    public final LocateTarget target;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final String label;
    public final Map params;
    public final Map extras;
    public final ResultCallback callback;
    public final Action filter;
    public final Function2 next;
    public final EdgeOffsets scope;
    public final int count;
    public final int index;

    public TaskConfigRequest(
            List items, String name, LocateTarget target,
            boolean firstFlag, boolean secondFlag, String label,
            Map params, Map extras, ResultCallback callback,
            Action filter, Function2 next, EdgeOffsets scope,
            int count, int index
    ) {
        this.items = items;
        this.name = name;
        this.target = target;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.label = label;
        this.params = params;
        this.extras = extras;
        this.callback = callback;
        this.filter = filter;
        this.next = next;
        this.scope = scope;
        this.count = count;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The stored count gets its lowest bit forced on before ChangedFlags.update, e.g. 4
        // becomes 5, while index goes through update unchanged. Both results are passed to
        // Styles.content as its last two arguments.
        int changed = ChangedFlags.update(this.count | 1);
        int changed1 = ChangedFlags.update(this.index);
        Styles.content(
                this.items, this.name, this.target, this.firstFlag, this.secondFlag,
                this.label, this.params, this.extras, this.callback,
                this.filter, this.next, this.scope,
                (Composer) composer, changed, changed1
        );
        return Unit.INSTANCE;
    }
}
