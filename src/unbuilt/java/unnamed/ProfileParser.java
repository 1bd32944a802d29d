// The rest of unnamed.ProfileParser, kept out of the build (see README): the library bodies R8
// merged into it (Compose interaction, text input and key handling, coil image loading, camera
// command pruning) and their cases of invoke.
package unnamed;

import android.util.Log;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Routes one argument by a case number to a private handler, and each handler casts receiver to
 * the type it needs. Most handlers return UnitValue.INSTANCE; the key handler returns a boxed
 * Boolean.
 */
public final class ProfileParser extends FunctionReferenceBase implements Consumer2 {
                /**
                 * The Boolean is unboxed on the way in, so a null argument throws
                 * NullPointerException here.
                 */
                case 0: return onActiveChanged((Boolean) obj);
                case 11: return handleEvents((List) obj);
                case 12: return snapshotEntries((Set) obj);
                case 13: reportError((Throwable) obj); return UnitValue.INSTANCE;
                case 14: return pruneCommands((List) obj);
                case 15: return loadImage((String) obj);
                case 16: return process((ContinuationToken) obj);
                /**
                 * The offset arrives boxed in an OffsetValue and is passed on as its raw
                 * packedValue.
                 */
                case 17: return requestIme(((OffsetValue) obj).packedValue);
                case 18: return registerCallback((Consumer2) obj);
                /**
                 * Every case number not listed above lands here, so the argument must then be a
                 * KeyEventWrapper.
                 */
                default: return handleKeyEvent(((KeyEventWrapper) obj).nativeEvent);

    /**
     * Activation only notifies the node. Deactivation cancels pending and current interactions,
     * but only when an interaction source is set; the pending map and current interaction are
     * cleared either way.
     */
    private final UnitValue onActiveChanged(boolean active) {
        InteractionNode node = (InteractionNode) this.receiver;
        HashedEntryMap pending = node.pendingInteractions;
        if (active) {
            node.onActivated();
        } else {
            if (node.interactionSource != null) {
                Object[] values = pending.values;
                long[] metadata = pending.metadata;
                // The last group walked is length minus two; an array shorter than two longs means
                // nothing is visited.
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    int group = 0;
                    // Walk the metadata groups of the table and visit every occupied slot
                    while (true) {
                        long slots = metadata[group];
                        // Each byte is one slot's control byte. The masked value equals
                        // 0x8080808080808080 only when every byte has bit 7 set and bit 0 clear,
                        // so no slot is occupied and the group is skipped.
                        if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                            // Eight slots per group, seven in the last: the shifted sign bit is 1
                            // only when group equals lastGroup. With lastGroup 2, groups 0 and 1
                            // scan 8 slots and group 2 scans 7.
                            int slotCount = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // A control byte below 128 marks an occupied slot; its value sits
                                // at group * 8 + slot, so group 2 slot 5 is index 21.
                                if ((slots & 0xffL) < 128L) {
                                    PendingInteraction interaction = (PendingInteraction) values[(group << 3) + slot];
                                    // Each pending interaction gets its own launched task of
                                    // variant 0, and the returned jobs are neither kept nor
                                    // awaited.
                                    CoroutineBuilders.launch(node.getCoroutineScope(), null, null, new InteractionCancelTask(node, interaction, null, (byte) 0), 3);
                                }
                                // Moves the next slot's control byte into the low eight bits.
                                slots >>= 8;
                            }
                            // Only the last group is short, so a partial scan ends the walk.
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
                PendingInteraction current = node.currentInteraction;
                if (current != null) {
                    // The current interaction is cancelled by a separate task variant, after the
                    // pending ones.
                    CoroutineBuilders.launch(node.getCoroutineScope(), null, null, new InteractionCancelTask(node, current, null, (byte) 1), 3);
                }
            }
            // Cleared even when no interaction source is set, in which case nothing was cancelled.
            pending.clear();
            // The map is cleared and the current interaction dropped before onDeactivated runs, so
            // the node is already empty during that callback.
            node.currentInteraction = null;
            node.onDeactivated();
        }
        return UnitValue.INSTANCE;
    }

    private final UnitValue snapshotEntries(Set set) {
        LockedRegistry registry = (LockedRegistry) this.receiver;
        ReentrantLock reentrantLock = registry.lock;
        // lock() is taken before the try, so the finally only unlocks a lock this thread actually
        // holds.
        reentrantLock.lock();
        Iterable entries;
        try {
            // Only reading the entries holds the lock; the walk below runs after it is released.
            entries = CollectionHelpers.toList((Iterable) registry.entries.values());
        } finally {
            reentrantLock.unlock();
        }
        Iterator it = entries.iterator();
        if (it.hasNext()) {
            ((RegistryEntry) it.next()).getClass();
            throw null;
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Hands the throwable to the receiver's ErrorSink unchanged; case 13 returns UnitValue itself.
     */
    private final void reportError(Throwable th) {
        ((ErrorSink) this.receiver).onError(th);
    }

    /**
     * Does nothing when no session is found for the host.
     */
    private final UnitValue requestIme(long offset) {
        ImeHost host = (ImeHost) this.receiver;
        // Fails with NullPointerException at once when receiver is null, before any lookup.
        host.getClass();
        // The session is the value that ImeLocals.SESSION currently holds for this host, and null
        // means none is present.
        ImeSession session = (ImeSession) NodeLocals.currentValueOf(host, ImeLocals.SESSION);
        if (session != null) {
            ImeRequest request = new ImeRequest(host, offset);
            // The task receives the host, the offset, the session and the request, and this method
            // returns without waiting for it.
            CoroutineBuilders.launch(host.getCoroutineScope(), null, null, new ImeSessionTask(host, offset, session, request, null), 3);
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Returns whether the event was consumed. A typed character is committed only when editable;
     * otherwise events of key type 2 are mapped to a command.
     */
    private final Object handleKeyEvent(KeyEvent keyEvent) {
        Integer codePoint;
        CommitTextCommand commitCommand;
        TextInputSession session = (TextInputSession) this.receiver;
        EditState editState = session.editState;
        boolean editable = session.editable;
        boolean handled = false;
        // Non-typed events, or typed ones without a code point, produce no commit.
        if (!FloatUtils.isTypedEvent(keyEvent) || (codePoint = session.keyMapper.codePointOf(keyEvent)) == null) {
            commitCommand = null;
        } else {
            // appendCodePoint writes a code point outside the Basic Multilingual Plane as a
            // surrogate pair, so the committed text can be two chars long.
            commitCommand = new CommitTextCommand(new StringBuilder().appendCodePoint(codePoint).toString(), 1);
        }
        if (commitCommand != null) {
            if (editable) {
                session.applyCommands(AppHelpers.listOf(commitCommand));
                // pending is cleared only when the commit is actually applied; on a read-only
                // field it is left as it was.
                editState.pending = null;
            }
            // A typed character on a read-only field is reported as not handled.
            handled = editable;
        } else if (KeyEvents.typeOf(keyEvent) == 2) {
            // A null command means the key has no mapping, and handled stays false.
            KeyCommand command = ConfirmDialog.keyMapping.map(keyEvent);
            // Commands that edit text are skipped on a read-only field; other commands still run.
            if (command != null && (!command.editsText || editable)) {
                QueryScheduler queryScheduler = new QueryScheduler();
                // The result is whatever this holder contains after the runner finishes, true
                // unless it was changed.
                queryScheduler.value = true;
                KeyCommandRunner runner = new KeyCommandRunner(command, session, queryScheduler, (byte) 23);
                EditorValue value = session.value;
                // The buffer starts from the current value and the latest layout result, and the
                // runner applies the command to it instead of to the session directly.
                EditBuffer buffer = new EditBuffer(value, session.offsetTranslator, session.layoutState.layoutResult(), editState);
                runner.invoke(buffer);
                // Publish a new value only when the command changed the text or the selection
                if (!TextRanges.sameRange(buffer.selection, value.selection) || !Equality.areEqual(buffer.text, value.text)) {
                    // The published value is a copy of the old one carrying the buffer's text and
                    // selection. A pure cursor move changes only the selection, and that is enough
                    // to publish.
                    session.onValueChange.invoke(EditorValue.copy(value, buffer.text, buffer.selection, 4));
                }
                // Set after every executed command, even when no new value was published.
                session.undoState.changed = true;
                // When a command ran, the result comes from the holder and not from whether the
                // text changed.
                handled = queryScheduler.value;
            }
        }
        return Boolean.valueOf(handled);
    }

    private final Object process(ContinuationToken continuation) {
        // The FeedResult's return value is passed back as is, without wrapping.
        return ((FeedResult) this.receiver).process(continuation);
    }

    /**
     * Any running load is cancelled and the image reset to null before the new load starts, so the
     * field only ever holds the latest job.
     */
    private final UnitValue loadImage(String str) {
        ImageLoader imageLoader = (ImageLoader) this.receiver;
        JobHandle job = imageLoader.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        imageLoader.loadJob = null;
        // imageState holds null from here until something sets it again.
        imageLoader.imageState.setValue(null);
        // The new job is stored so that the next call can cancel it before it starts its own load.
        imageLoader.loadJob = CoroutineBuilders.launch(ComposableLambdaInstance.scopeOf(imageLoader), null, null, new TableQuery(imageLoader, str, null, (byte) 20), 3);
        return UnitValue.INSTANCE;
    }

    /**
     * Reset events reset the holder; launch events start undispatched, running in the caller's
     * thread until their first suspension. Other events are ignored.
     */
    private final UnitValue handleEvents(List list) {
        EventStateHolder holder = (EventStateHolder) this.receiver;
        // Fails with NullPointerException when receiver is null, even for an empty list.
        holder.getClass();
        // Events are handled in list order, so a reset that comes before a launch takes effect
        // first.
        for (StateEvent event : (List<StateEvent>) list) {
            if (event instanceof ResetEvent) {
                holder.reset(null);
                continue;
            }
            if (event instanceof LaunchEvent) {
                LaunchScope scope = holder.scope;
                LaunchEvent launchEvent = (LaunchEvent) event;
                // A new task is built for each launch event, so two launch events start two
                // coroutines.
                EventTask task = new EventTask(launchEvent, null, (byte) 2);
                CoroutineBuilders.launch(scope, null, CoroutineStartMode.UNDISPATCHED, task, 1);
            }
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Reorders and trims the list in place: priority commands first, then everything before the
     * last reset dropped, then commands superseded by a later one removed. Owners of dropped or
     * removed group commands are completed.
     */
    private final UnitValue pruneCommands(List list) {
        ((CommandQueue) this.receiver).getClass();
        // Move priority commands to the front, keeping their relative order
        ArrayList priority = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if ((PipelineCommand) element instanceof PriorityCommand) {
                priority.add(element);
            }
        }
        // removeAll drops every occurrence, and the loop below puts the same elements back at the
        // front.
        list.removeAll(priority);
        // Inserting the reversed list at index 0 keeps the original order: priority A, B is
        // inserted as B then A, giving A, B.
        for (PipelineCommand command : (List<PipelineCommand>) CollectionHelpers.reversed(priority)) {
            list.add(0, command);
        }
        // Everything before the last reset command is dropped and chained to it
        ListIterator backwards = list.listIterator(list.size());
        // Example: [K1, P1, R, K2] with priority P1 becomes [P1, K1, R, K2]. The last reset R is
        // found at index 2, so P1 and K1 are removed and the list is [R, K2]. A priority command
        // placed before a reset is dropped too.
        int resetIndex;
        while (true) {
            if (!backwards.hasPrevious()) {
                resetIndex = -1;
                break;
            }
            if ((PipelineCommand) backwards.previous() instanceof ResetCommand) {
                // After previous(), nextIndex() is the index of the element just returned.
                resetIndex = backwards.nextIndex();
                break;
            }
        }
        // No reset, or a reset already at index 0, leaves the list unchanged here.
        if (resetIndex > 0) {
            ResetCommand reset = (ResetCommand) list.get(resetIndex);
            for (int i = 0; i < resetIndex; i++) {
                // Removing index 0 resetIndex times leaves the reset command at the front.
                PipelineCommand command = (PipelineCommand) list.remove(0);
                TaskHandle job;
                if (command instanceof KeyedCommand) {
                    job = ((KeyedCommand) command).job;
                } else if (command instanceof ResetCommand) {
                    job = ((ResetCommand) command).job;
                } else {
                    job = null;
                }
                if (job != null) {
                    // A completion handler on the reset job is given the dropped command's job.
                    reset.job.invokeOnCompletion(new CompletionForwarder(job, (byte) 17));
                }
                // A dropped group has its owner completed with null right away, once for each
                // dropped group.
                if (command instanceof GroupCommand) {
                    ((GroupCommand) command).owner.complete(null);
                }
            }
        }
        // Collect the indices of commands superseded by a later command
        Set pruned = new LinkedHashSet<>();
        // Indices are collected first and removed afterwards, so the iterator and positions stay
        // valid during the scan.
        Iterator remaining = list.iterator();
        // index is the scanned command's position in the list before any removal, and nextIndex is
        // where the search for a later match begins.
        int index = 0;
        while (remaining.hasNext()) {
            int nextIndex = index + 1;
            PipelineCommand command = (PipelineCommand) remaining.next();
            Integer prunedBy;
            search: {
                // A group matches later commands by any of its keys or by its owner's id.
                if (command instanceof GroupCommand) {
                    GroupCommand group = (GroupCommand) command;
                    String id = group.owner.id;
                    // The owner id is added as a CommandId, so a later keyed command whose id
                    // equals the owner id also matches this group.
                    Set ids = CollectionHelpers.toSet(CollectionHelpers.plus(group.keys, new CommandId(id)));
                    int size = list.size();
                    for (int j = nextIndex; j < size; j++) {
                        PipelineCommand later = (PipelineCommand) list.get(j);
                        boolean supersedes;
                        if (later instanceof KeyedCommand) {
                            String laterId = ((KeyedCommand) later).id;
                            supersedes = ids.contains(new CommandId(laterId));
                        } else if (later instanceof GroupCommand) {
                            GroupCommand laterGroup = (GroupCommand) later;
                            String laterId = laterGroup.owner.id;
                            Set laterIds = CollectionHelpers.toSet(CollectionHelpers.plus(laterGroup.keys, new CommandId(laterId)));
                            if (Equality.areEqual(id, laterId) || !ids.equals(laterIds)) {
                                supersedes = true;
                            } else {
                                supersedes = false;
                            }
                        } else {
                            supersedes = false;
                        }
                        if (supersedes) {
                            // Only the nearest later superseding command is used.
                            prunedBy = j;
                            break search;
                        }
                    }
                } else if (command instanceof KeyedCommand) {
                    int size = list.size();
                    for (int j = nextIndex; j < size; j++) {
                        PipelineCommand later = (PipelineCommand) list.get(j);
                        // A keyed command is superseded by the nearest later keyed command with
                        // the same id.
                        if (later instanceof KeyedCommand && Equality.areEqual(((KeyedCommand) later).id, ((KeyedCommand) command).id)) {
                            prunedBy = j;
                            break search;
                        }
                    }
                }
                // Kept when nothing later matches, or when the command is of another kind.
                prunedBy = null;
            }
            if (prunedBy != null) {
                PipelineCommand superseding = (PipelineCommand) list.get(prunedBy);
                Log.d("CXCP", command + " is pruned by " + superseding);
                // The index is recorded now, but nothing is removed until the scan is complete.
                pruned.add(index);
                // Only a keyed command pruned by a keyed command gets a forwarder; a pruned group
                // instead has its owner completed after the removals.
                if (command instanceof KeyedCommand && superseding instanceof KeyedCommand) {
                    JobHandle job = ((KeyedCommand) superseding).job;
                    KeyedCommand prunedCommand = (KeyedCommand) command;
                    // The pruned command is given to a completion handler on the superseding
                    // command's job.
                    job.invokeOnCompletion(new CompletionForwarder(prunedCommand, (byte) 18));
                }
            }
            index = nextIndex;
        }
        ArrayList removed = new ArrayList<>();
        // Indices are removed in ascending order and each removal shifts later ones down by one,
        // hence the subtraction: pruned {1, 3} removes 1, then 3 - 1 = 2.
        for (Number number : (List<Number>) CollectionHelpers.sorted(pruned)) {
            removed.add(list.remove(number.intValue() - removed.size()));
        }
        // removed holds the commands in ascending original order, so the group owners are
        // completed in list order.
        int size = removed.size();
        int k = 0;
        // Group owners are completed only after all removals are done.
        while (k < size) {
            Object element = removed.get(k);
            k++;
            PipelineCommand command = (PipelineCommand) element;
            if (command instanceof GroupCommand) {
                ((GroupCommand) command).owner.complete(null);
            }
        }
        return UnitValue.INSTANCE;
    }

    private final UnitValue registerCallback(Consumer2 callback) {
        ((CallbackRegistry) this.receiver).callbacks.add(callback);
        return UnitValue.INSTANCE;
    }
}
