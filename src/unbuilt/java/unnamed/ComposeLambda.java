/*
 * Two-argument composable callback whose byte kind selects the body run for a composer and its
 * changed flags. Every kind first asks composer.shouldExecute whether to run and otherwise skips
 * to the group end. Kinds 0 and 2 emit a layout node: they compute a policy, key hash, locals and
 * materialized modifier, then create or reuse the node and write those values into it. After that
 * they invoke the child content and end the node. Kinds 1, 3, 4 and the default pass the two
 * captured arguments straight on to a renderer or content lambda.
 */
package unnamed;

import java.util.ArrayList;

public final class ComposeLambda implements Function2 {
   public final Object argumentX;
   public final Object argumentY;
   public final byte kind;

   /**
    * Fixes kind 5, which falls to the default branch; note the swap: scope goes into argumentX and
    * content into argumentY.
    */
   public ComposeLambda(Composable content, ContentScope scope) {
      this.kind = 5;
      this.argumentY = content;
      this.argumentX = scope;
   }

   /**
    * The kind must agree with the argument types, because invoke casts argumentX and argumentY
    * differently per kind.
    */
   public ComposeLambda(Object first, Object second, byte kind) {
      this.kind = kind;
      this.argumentX = first;
      this.argumentY = second;
   }

   @Override
   public final Object invoke(Object composerObject, Object changed) {
      byte kind = this.kind;
      NodeFactory factory = Node.FACTORY;
      EmptyModifier empty = EmptyModifier.INSTANCE;
      Unit unit = Unit.INSTANCE;
      Object first = this.argumentX;
      Object second = this.argumentY;
      switch (kind) {
         case 0: {
            Composer composer = (Composer)composerObject;
            int flags = ((Number)changed).intValue();
            // Passes bit 0 of the flags and whether the low two bits differ from 2: for flags 2
            // this gives 0 and false, for flags 3 it gives 1 and true.
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               // Sizes the empty modifier to the Dimens width and height, then applies the
               // captured PaddingSpec from argumentX.
               ToggleState modifier = ModifierChains.apply(SizeModifiers.size(empty, Dimens.width, Dimens.height), (PaddingSpec)first);
               Arrangement2 arrangement = Arrangements.center;
               HorizontalAlign alignment = WindowInsetsHelper.CenterHorizontal;
               Composable content = (Composable)second;
               RowPolicy policy = RowPolicies.create(arrangement, alignment, composer, 54);
               int keyHash = CompositeKeys.currentHash(composer);
               LocalValues locals = composer.currentLocals();
               ToggleState materialized = NodeSupport.materialize(composer, modifier);
               // The node opened here is closed by composer.end(true) after the content runs, so
               // both calls must stay paired.
               composer.startReusableNode();
               // While inserting, a new node is built from Node.FACTORY; otherwise the existing
               // node is reused.
               if (composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }
               FloatUtils.set(WindowInsetsHelper.SetMeasurePolicy, composer, policy);
               FloatUtils.set(WindowInsetsHelper.SetLocals, composer, locals);
               HashSetter setKeyHash = WindowInsetsHelper.SetKeyHash;
               // The key hash is written only when inserting or when the remembered value differs,
               // so an unchanged hash causes no write.
               if (composer.inserting || !ObjectUtils.areEqual(composer.rememberedValue(), keyHash)) {
                  CompositeKeyUpdater.apply(keyHash, composer, keyHash, setKeyHash);
               }
               FloatUtils.set(WindowInsetsHelper.SetModifier, composer, materialized);
               // Content runs between node setup and end(true), so what it emits falls inside this
               // node.
               content.invoke(ComposeScopeLite.INSTANCE, composer, 6);
               composer.end(true);
            } else {
               composer.skipToGroupEnd();
            }
            return unit;
         }
         case 1: {
            Composer composer = (Composer)composerObject;
            int flags = ((Number)changed).intValue();
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               TextRenderer.render(((TextHolder)first).text, (ContentLambda)second, composer, 0);
            } else {
               composer.skipToGroupEnd();
            }
            return unit;
         }
         case 2: {
            Composer composer = (Composer)composerObject;
            int flags = ((Number)changed).intValue();
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               ContentLambda content = (ContentLambda)first;
               BoxScopeValue scope = (BoxScopeValue)second;
               // Children of this box are aligned to the top-start corner.
               BoxPolicy policy = BoxPolicies.create(WindowInsetsHelper.TopStart, false);
               int keyHash = CompositeKeys.currentHash(composer);
               LocalValues locals = composer.currentLocals();
               ToggleState materialized = NodeSupport.materialize(composer, empty);
               composer.startReusableNode();
               if (composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }
               FloatUtils.set(WindowInsetsHelper.SetMeasurePolicy, composer, policy);
               FloatUtils.set(WindowInsetsHelper.SetLocals, composer, locals);
               HashSetter setKeyHash = WindowInsetsHelper.SetKeyHash;
               if (composer.inserting || !ObjectUtils.areEqual(composer.rememberedValue(), keyHash)) {
                  CompositeKeyUpdater.apply(keyHash, composer, keyHash, setKeyHash);
               }
               FloatUtils.set(WindowInsetsHelper.SetModifier, composer, materialized);
               // The BoxScopeValue taken from argumentY is passed to the content as its receiver.
               content.invoke(scope, composer, 6);
               composer.end(true);
            } else {
               composer.skipToGroupEnd();
            }
            return unit;
         }
         case 3: {
            Composer composer = (Composer)composerObject;
            int flags = ((Number)changed).intValue();
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               ContentLambda content = (ContentLambda)first;
               // argumentY is passed unchanged as the Task argument of the content lambda.
               Task task = (Task)second;
               content.invoke(task, composer, 0);
            } else {
               composer.skipToGroupEnd();
            }
            return unit;
         }
         case 4: {
            Composer composer = (Composer)composerObject;
            int flags = ((Number)changed).intValue();
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               ((ContentLambda)first).invoke((ArrayList)second, composer, 0);
            } else {
               composer.skipToGroupEnd();
            }
            return unit;
         }
         // Handles kind 5 and any unlisted kind, casting argumentX to ContentScope and argumentY
         // to Composable, as the first constructor stores them.
         default: {
            Composer composer = (Composer)composerObject;
            int flags = ((Number)changed).intValue();
            if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
               ((Composable)second).invoke((ContentScope)first, composer, 6);
            } else {
               composer.skipToGroupEnd();
            }
            return unit;
         }
      }
   }
}
