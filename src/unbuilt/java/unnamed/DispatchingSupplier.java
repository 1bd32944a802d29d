// The rest of unnamed.DispatchingSupplier, kept out of the build (see README): the library
// bodies R8 merged into it (Compose, camera, WorkManager) and the kinds whose targets have not
// joined the build yet.
package unnamed;

import android.app.RemoteAction;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.inputmethod.BaseInputConnection;

import androidx.camera.camera2.compat.quirk.UltraWideFlashCaptureUnderexposureQuirk;
import androidx.work.Worker;

import java.util.concurrent.Executor;

public final class DispatchingSupplier implements Navigator {
   /**
    * Always builds the Handler-thread variant (kind 16); the owner argument is not stored.
    */
   public DispatchingSupplier(Owner owner, Dispatcher dispatcher) {
      this.kind = (byte)16;
      this.target = dispatcher;
   }

            case 6: {
               StateHolder holder = (StateHolder)this.target;
               // Returns null unless the offset is both specified and valid; only then is it
               // passed to the mapper.
               LazyValue offsetState = holder.offsetState;
               // The first value is the packed sentinel for an unspecified offset
               return ((Offset)offsetState.getValue()).packedValue != 9205357640488583168L
                     && !Offset.isInvalid(((Offset)offsetState.getValue()).packedValue)
                     ? holder.mapper.map(((Offset)offsetState.getValue()).packedValue) : result;
            }
            case 7:
               ((Task)this.target).perform();
               return Boolean.TRUE;
            case 8: {
               // Drains each queued entry's pending set into its callback while holding
               // mutex.lock, so callbacks run under the lock. The sending flag marks a drain in
               // progress; if it is already set, this pass skips the block and the loop repeats
               // while hasPending reports work.
               Mutex2 mutex = (Mutex2)this.target;
               outer:
               do {
                  synchronized (mutex.lock) {
                     if (!mutex.sending) {
                        mutex.sending = true;
                        Object[] entries;
                        int count;
                        Throwable failure;
                        int index;
                        try {
                           // If reading the queue throws, sending is reset before rethrowing so a
                           // later call can drain again.
                           Buffer2 queue = mutex.queue;
                           entries = queue.content;
                           count = queue.size;
                           index = 0;
                        } catch (Throwable e) {
                           failure = e;
                           mutex.sending = false;
                           throw failure;
                        }
                        while (true) {
                           // All entries are done, so the flag is cleared and hasPending is tested
                           // again; entries added meanwhile are drained in another pass.
                           if (index >= count) {
                              mutex.sending = false;
                              continue outer;
                           }
                           try {
                              Entry entry = (Entry)entries[index];
                              SlotSet pending = entry.pending;
                              Consumer2 callback = entry.callback;
                              Object[] elements = pending.elements;
                              long[] metadata = pending.metadata;
                              // The final metadata word is never visited, and with fewer than two
                              // words the set is treated as empty.
                              int lastGroup = metadata.length - 2;
                              if (lastGroup >= 0) {
                                 int group = 0;
                                 // Visit every occupied slot, eight metadata bytes per group
                                 while (true) {
                                    long word = metadata[group];
                                    // The literal equals the same 0x80 mask read as a signed long.
                                    // A group is skipped only when every byte has its high bit set
                                    // and the next bit clear.
                                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                       // Eight slots per group, seven in the last: with lastGroup
                                       // 5, group 2 gives 8 - 0 = 8 and group 5 gives 8 - 1 = 7.
                                       int slots = 8 - (~(group - lastGroup) >>> 31);
                                       for (int slot = 0; slot < slots; slot++) {
                                          // A clear high bit marks an occupied slot; group 2, slot
                                          // 5 reads elements[21].
                                          if ((word & 0xffL) < 128L) {
                                             callback.accept(elements[(group << 3) + slot]);
                                          }
                                          word >>= 8;
                                       }
                                       // Only the last group scans fewer than eight slots, so this
                                       // ends the walk there.
                                       if (slots != 8) {
                                          break;
                                       }
                                    }
                                    if (group == lastGroup) {
                                       break;
                                    }
                                    group++;
                                 }
                              }
                              // Clearing after the walk means each element reaches the callback
                              // once per drain.
                              pending.clear();
                              index++;
                           } catch (Throwable e) {
                              // A throwing callback stops the drain. The flag is reset before the
                              // rethrow, and this and later entries keep their pending elements.
                              failure = e;
                              break;
                           }
                        }
                        mutex.sending = false;
                        throw failure;
                     }
                  }
               } while (mutex.hasPending());
               return Unit.INSTANCE;
            }
            case 9: {
               Session session = ((SessionOwner)this.target).getSession();
               Node root = session.root;
               int size = ((Buffer2)((ChildList)root.getChildren()).backing).size;
               // Runs only when currentIndex differs from the root's child count; otherwise
               // nothing is marked or remeasured.
               if (session.currentIndex != size) {
                  SlotMap states = session.nodeStates;
                  Object[] values = states.values;
                  long[] metadata = states.metadata;
                  int lastGroup = metadata.length - 2;
                  if (lastGroup >= 0) {
                     int group = 0;
                     // Mark every stored state for recomposition
                     while (true) {
                        long word = metadata[group];
                        // This uses the same group scan as the drain: all-empty groups are
                        // skipped, bytes with a clear high bit are visited, and the last group has
                        // seven slots.
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                           int slots = 8 - (~(group - lastGroup) >>> 31);
                           for (int slot = 0; slot < slots; slot++) {
                              if ((word & 0xffL) < 128L) {
                                 ((NodeState)values[(group << 3) + slot]).forceRecompose = true;
                              }
                              word >>= 8;
                           }
                           if (slots != 8) {
                              break;
                           }
                        }
                        if (group == lastGroup) {
                           break;
                        }
                        group++;
                     }
                  }
                  // With a lookahead root the lookahead pass is remeasured instead. Either request
                  // is skipped when one is already pending.
                  if (root.lookaheadRoot != null) {
                     if (!root.layoutDelegate.lookaheadMeasurePending) {
                        Node.requestLookaheadRemeasure(root, false, 7);
                     }
                  } else if (!root.isMeasurePending()) {
                     Node.requestRemeasure(root, false, 7);
                  }
               }
               return Unit.INSTANCE;
            }
            case 10:
               RemoteActionHelper.handle((RemoteAction)this.target);
               return Unit.INSTANCE;
            case 11: {
               Modifier2 node = (AttachableNode)this.target;
               // A detached node yields Defaults.EMPTY without a lookup.
               return node.isAttached ? NodeLookups.find(node) : Defaults.EMPTY;
            }
            case 12: {
               FlowCollector2 collector = (FlowCollector2)this.target;
               long position = SharedUtils.computePosition(collector.source, collector.layout, collector.direction, ((SizeValue)collector.sizeState.getValue()).packedValue);
               return new OffsetValue(position);
            }
            case 13: {
               InputViewHolder holder = (InputViewHolder)this.target;
               // false makes BaseInputConnection a non-full-editor connection.
               return new BaseInputConnection(holder.view, false);
            }
            case 14: {
               LayoutCache cache = ((ImeSession)this.target).cache;
               InputParams input = (InputParams)cache.inputState.getValue();
               // Computes only when both input and measure states hold values; otherwise returns
               // null.
               if (input != null) {
                  MeasureParams measure = (MeasureParams)cache.measureState.getValue();
                  if (measure != null) {
                     result = cache.compute(input, measure);
                  }
               }
               return result;
            }
            case 15: {
               CachedNode node = (CachedNode)this.target;
               // The cache is cleared before the invalidations so the next measure, placement and
               // draw cannot reuse it.
               node.cache = null;
               Invalidations.invalidateMeasurement(node);
               Invalidations.invalidatePlacement(node);
               NodeSupport.invalidateDraw(node);
               return Boolean.TRUE;
            }
            case 16: {
               Dispatcher dispatcher = (Dispatcher)this.target;
               // start() must precede getLooper(), which returns null for a thread that is not
               // running.
               HandlerThread thread = new HandlerThread("CXCP-Camera-H", -3);
               thread.start();
               // The thread goes to the dispatcher with a releaser, tying its lifetime to the
               // dispatcher rather than to the returned Handler.
               dispatcher.register(ResourceKind.THREAD, new ThreadReleaser(thread, (byte)0));
               return new Handler(thread.getLooper());
            }
            case 17:
               return (Executor)((ValueSupplier)this.target).get();
            case 18: {
               ToggleNode node = (ToggleNode)this.target;
               // Reports the opposite of the current checked value; node.checked itself is not
               // changed here.
               node.onCheckedChange.accept(!node.checked);
               return Unit.INSTANCE;
            }
            case 20:
               // Returns a boxed Boolean: whether the camera's quirk list contains the ultra-wide
               // flash underexposure quirk.
               return ((CameraQuirkSource)((QuirkOwner)this.target).camera).getQuirks().contains(UltraWideFlashCaptureUnderexposureQuirk.class);
            case 21: {
               SignalNode node = (SignalNode)this.target;
               Unit unit = Unit.INSTANCE;
               node.signal.setValue(unit);
               return unit;
            }
            case 22:
               ((Disposer)this.target).dispose();
               return Unit.INSTANCE;
            case 23:
               Releaser.release((Releasable)this.target);
               return Unit.INSTANCE;
            case 24:
               return ((Worker)this.target).d();
            default: {
               // Reached by every kind outside 0–24. A missing stream configuration map goes to
               // CoroutineFailures.fail; otherwise the map is returned.
               CharacteristicsSource source = ((StreamConfigOwner)this.target).metadata;
               CameraCharacteristics.Key<StreamConfigurationMap> key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
               Object value = ((CharacteristicsReader)source).get(key);
               if (value != null) {
                  result = (StreamConfigurationMap)value;
               } else {
                  CoroutineFailures.fail("Required value was null.");
               }
               return result;
            }
