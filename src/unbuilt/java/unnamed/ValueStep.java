/*
 * Slot operation with one object argument and no ints; executing it passes the first object
 * argument to the writer's updateValue.
 */
package unnamed;

public final class ValueStep extends SlotOperation {
    public static final ValueStep INSTANCE = new ValueStep(0, 1, 1);

    public ValueStep(int ints, int objects, int kind) {
        super(ints, objects, kind);
    }

    @Override // unnamed.SlotOperation
    public final void execute(OperationArgs args, NodeApplier applier, SlotTableWriter writer, RememberTracker rememberTracker, OperationContext context) {
        writer.updateValue(args.getObject(0));
    }
}
