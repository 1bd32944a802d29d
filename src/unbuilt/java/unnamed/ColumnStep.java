/*
 * Stateless slot operation shared through INSTANCE that takes no int or object arguments; on
 * execute it visits the writer's current group with a ComposeLambda built from the remember
 * tracker and the writer.
 */
package unnamed;

public final class ColumnStep extends SlotOperation {
    public static final ColumnStep INSTANCE = new ColumnStep(0, 0, 3);

    public ColumnStep(int ints, int objects, int kind) {
        super(ints, objects, kind);
    }

    @Override // unnamed.SlotOperation
    public final void execute(OperationArgs args, NodeApplier applier, SlotTableWriter writer, RememberTracker rememberTracker, OperationContext context) {
        writer.visitGroup(writer.currentGroup, new ComposeLambda(rememberTracker, writer, (byte) 15));
    }
}
