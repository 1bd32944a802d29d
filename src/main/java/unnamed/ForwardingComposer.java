/*
 * Sends every Composer call straight to delegate with the same arguments and returns every result
 * from it unchanged; the wrapper keeps no state of its own. Calls reach the delegate in the order
 * they are made, so the rules of a plain Composer still hold. Each start of a group, node,
 * defaults block or provider needs its matching end, and remembered values and changed checks use
 * the delegate's slots.
 */
package unnamed;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScope;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.tooling.CompositionData;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A Composer that hands every call to the composition's own Composer. The Composer types of the
 * Java screens extend it with the member names they call, so that one
 * object serves both them and the Kotlin composables they pass it to. (Kotlin cannot implement
 * the runtime's sealed Composer interface; Java can.)
 */
public abstract class ForwardingComposer implements Composer {
   /**
    * Set once in the constructor and public, so code holding the wrapper can also reach the
    * underlying Composer directly.
    */
   public final Composer delegate;

   protected ForwardingComposer(Composer delegate) {
      this.delegate = delegate;
   }

   /**
    * The inserting, skipping, defaults and recompose-scope values are the delegate's, read fresh
    * on each call.
    */
   @Override
   public Applier<?> getApplier() {
      return delegate.getApplier();
   }

   @Override
   public boolean getInserting() {
      return delegate.getInserting();
   }

   @Override
   public boolean getSkipping() {
      return delegate.getSkipping();
   }

   @Override
   public boolean getDefaultsInvalid() {
      return delegate.getDefaultsInvalid();
   }

   @Override
   public RecomposeScope getRecomposeScope() {
      return delegate.getRecomposeScope();
   }

   @Override
   public Object getRecomposeScopeIdentity() {
      return delegate.getRecomposeScopeIdentity();
   }

   @Override
   public int getCompoundKeyHash() {
      return delegate.getCompoundKeyHash();
   }

   /**
    * Group calls come in start/end pairs, and both halves go to the same delegate, so the pair
    * stays balanced. An unmatched call breaks the delegate's composition just as it would without
    * the wrapper.
    */
   @Override
   public void startReplaceableGroup(int value) {
      delegate.startReplaceableGroup(value);
   }

   @Override
   public void endReplaceableGroup() {
      delegate.endReplaceableGroup();
   }

   @Override
   public void startReplaceGroup(int value) {
      delegate.startReplaceGroup(value);
   }

   @Override
   public void endReplaceGroup() {
      delegate.endReplaceGroup();
   }

   @Override
   public void startMovableGroup(int a0, Object a1) {
      delegate.startMovableGroup(a0, a1);
   }

   @Override
   public void endMovableGroup() {
      delegate.endMovableGroup();
   }

   @Override
   public void startDefaults() {
      delegate.startDefaults();
   }

   @Override
   public void endDefaults() {
      delegate.endDefaults();
   }

   /**
    * Returns the delegate's own result, not this wrapper, so code that goes on using the returned
    * Composer bypasses the wrapper from there on.
    */
   @Override
   public Composer startRestartGroup(int value) {
      return delegate.startRestartGroup(value);
   }

   @Override
   public ScopeUpdateScope endRestartGroup() {
      return delegate.endRestartGroup();
   }

   @Override
   public void insertMovableContent(MovableContent<?> a0, Object a1) {
      delegate.insertMovableContent(a0, a1);
   }

   @Override
   public void insertMovableContentReferences(List<Pair<MovableContentStateReference, MovableContentStateReference>> value) {
      delegate.insertMovableContentReferences(value);
   }

   /**
    * Source information markers are tooling data, and they go to the delegate like every other
    * call.
    */
   @Override
   public void sourceInformation(String value) {
      delegate.sourceInformation(value);
   }

   @Override
   public void sourceInformationMarkerStart(int a0, String a1) {
      delegate.sourceInformationMarkerStart(a0, a1);
   }

   @Override
   public void sourceInformationMarkerEnd() {
      delegate.sourceInformationMarkerEnd();
   }

   /**
    * Skipping calls let the delegate move past groups whose inputs did not change.
    */
   @Override
   public void skipToGroupEnd() {
      delegate.skipToGroupEnd();
   }

   @Override
   public void deactivateToEndGroup(boolean value) {
      delegate.deactivateToEndGroup(value);
   }

   @Override
   public void skipCurrentGroup() {
      delegate.skipCurrentGroup();
   }

   /**
    * Node calls create, reuse and close nodes through the delegate's applier, the same one
    * getApplier returns.
    */
   @Override
   public void startNode() {
      delegate.startNode();
   }

   @Override
   public void startReusableNode() {
      delegate.startReusableNode();
   }

   /**
    * The factory is passed on as given, and the delegate decides when to call it.
    */
   @Override
   public <T> void createNode(Function0<? extends T> value) {
      delegate.createNode(value);
   }

   @Override
   public void useNode() {
      delegate.useNode();
   }

   @Override
   public void endNode() {
      delegate.endNode();
   }

   @Override
   public void startReusableGroup(int a0, Object a1) {
      delegate.startReusableGroup(a0, a1);
   }

   @Override
   public void endReusableGroup() {
      delegate.endReusableGroup();
   }

   @Override
   public void disableReusing() {
      delegate.disableReusing();
   }

   @Override
   public void enableReusing() {
      delegate.enableReusing();
   }

   @Override
   public int getCurrentMarker() {
      return delegate.getCurrentMarker();
   }

   @Override
   public void endToMarker(int value) {
      delegate.endToMarker(value);
   }

   /**
    * Hands the value and block to the delegate for the node it is currently on; both types are
    * left to the caller.
    */
   @Override
   public <V, T> void apply(V a0, Function2<? super T, ? super V, Unit> a1) {
      delegate.apply(a0, a1);
   }

   @Override
   public Object joinKey(Object a0, Object a1) {
      return delegate.joinKey(a0, a1);
   }

   /**
    * rememberedValue and updateRememberedValue read and write the delegate's slot table, so state
    * kept by remember through this wrapper is the same state the delegate keeps.
    */
   @Override
   public Object rememberedValue() {
      return delegate.rememberedValue();
   }

   @Override
   public void updateRememberedValue(Object value) {
      delegate.updateRememberedValue(value);
   }

   /**
    * Each changed overload forwards to the delegate's overload of the same type. A primitive is
    * therefore compared without boxing, and an Object is compared with equals.
    */
   @Override
   public boolean changed(Object value) {
      return delegate.changed(value);
   }

   @Override
   public boolean changed(boolean value) {
      return delegate.changed(value);
   }

   @Override
   public boolean changed(char value) {
      return delegate.changed(value);
   }

   @Override
   public boolean changed(byte value) {
      return delegate.changed(value);
   }

   @Override
   public boolean changed(short value) {
      return delegate.changed(value);
   }

   @Override
   public boolean changed(int value) {
      return delegate.changed(value);
   }

   @Override
   public boolean changed(float value) {
      return delegate.changed(value);
   }

   @Override
   public boolean changed(long value) {
      return delegate.changed(value);
   }

   @Override
   public boolean changed(double value) {
      return delegate.changed(value);
   }

   /**
    * changedInstance is the identity check, separate from changed's equality check.
    */
   @Override
   public boolean changedInstance(Object value) {
      return delegate.changedInstance(value);
   }

   @Override
   public void recordUsed(RecomposeScope value) {
      delegate.recordUsed(value);
   }

   /**
    * shouldExecute gets the same arguments, and its answer is returned as it is.
    */
   @Override
   public boolean shouldExecute(boolean a0, int a1) {
      return delegate.shouldExecute(a0, a1);
   }

   /**
    * The side effect runs when the delegate applies its changes, not at this call.
    */
   @Override
   public void recordSideEffect(Function0<Unit> value) {
      delegate.recordSideEffect(value);
   }

   @Override
   public CompositionLocalMap getCurrentCompositionLocalMap() {
      return delegate.getCurrentCompositionLocalMap();
   }

   /**
    * CompositionLocal values come from the delegate's current providers, so the provider start/end
    * pairs made through this wrapper decide what consume returns.
    */
   @Override
   public <T> T consume(CompositionLocal<T> value) {
      return delegate.consume(value);
   }

   @Override
   public void startProviders(ProvidedValue<?>[] value) {
      delegate.startProviders(value);
   }

   @Override
   public void endProviders() {
      delegate.endProviders();
   }

   @Override
   public void startProvider(ProvidedValue<?> value) {
      delegate.startProvider(value);
   }

   @Override
   public void endProvider() {
      delegate.endProvider();
   }

   @Override
   public CompositionData getCompositionData() {
      return delegate.getCompositionData();
   }

   @Override
   public void collectParameterInformation() {
      delegate.collectParameterInformation();
   }

   /**
    * A child context built here belongs to the delegate's composition.
    */
   @Override
   public CompositionContext buildContext() {
      return delegate.buildContext();
   }

   @Override
   public CoroutineContext getApplyCoroutineContext() {
      return delegate.getApplyCoroutineContext();
   }

   @Override
   public ControlledComposition getComposition() {
      return delegate.getComposition();
   }

   @Override
   public void disableSourceInformation() {
      delegate.disableSourceInformation();
   }
}
