/*
 * Emits up to two clickable items. A leading item appears only when index is zero or more, and its
 * handler m73 is built from state1. A main item always appears, and its handler wo3 receives
 * onClick, index and states two through eleven. Each handler is stored in the composer's slots and
 * rebuilt only when one of its inputs reports a change or the slot is empty.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SettingsItemContent implements sh1 {
   public final int index;
   public final kt2 state1;
   public final kt2 state2;
   public final kt2 state3;
   public final Function1 onClick;
   public final kt2 state4;
   public final kt2 state5;
   public final kt2 state6;
   public final kt2 state7;
   public final kt2 state8;
   public final kt2 state9;
   public final kt2 state10;
   public final kt2 state11;

   public SettingsItemContent(int index, kt2 state1, kt2 state2, kt2 state3, Function1 onClick, kt2 state4, kt2 state5,
         kt2 state6, kt2 state7, kt2 state8, kt2 state9, kt2 state10, kt2 state11) {
      this.index = index;
      this.state1 = state1;
      this.state2 = state2;
      this.state3 = state3;
      this.onClick = onClick;
      this.state4 = state4;
      this.state5 = state5;
      this.state6 = state6;
      this.state7 = state7;
      this.state8 = state8;
      this.state9 = state9;
      this.state10 = state10;
      this.state11 = state11;
   }

   @Override
   public final Object h(Object o, Object o1, Object o2) {
      ti1 composer = (ti1) o1;
      int changed = (Integer) o2;
      if (composer.R(changed & 1, (changed & 0x11) != 16)) {
         int index = this.index;
         fy empty = mh0.a;
         // the leading button is shown only for a valid index
         if (index >= 0) {
            // Both branches open a group with Z and close it with p(false). So index -1 still
            // leaves an empty group where index 0 would place the leading button.
            composer.Z(1103050515);
            kt2 state1 = this.state1;
            boolean state1Changed = composer.f(state1);
            Object leadingClick = composer.O();
            // Rebuilt only when state1 changes or the slot is empty; no other state affects this
            // handler.
            if (state1Changed || leadingClick == empty) {
               leadingClick = new m73(state1, (byte) 6);
               composer.i0(leadingClick);
            }

            o12.g((Function0) leadingClick, null, false, null, null, n12.g, composer, 1572864, 62);
            composer.p(false);
         } else {
            composer.Z(1103391670);
            composer.p(false);
         }

         // All twelve checks run because | does not short-circuit. index goes through d, the rest
         // through f.
         boolean inputsChanged = composer.f(state2) | composer.f(state3) | composer.f(onClick) | composer.d(index)
               | composer.f(state4) | composer.f(state5) | composer.f(state6) | composer.f(state7)
               | composer.f(state8) | composer.f(state9) | composer.f(state10) | composer.f(state11);
         Object mainClick = composer.O();
         if (inputsChanged || mainClick == empty) {
            wo3 handler = new wo3(onClick, state2, state3, index, state4, state5, state6, state7, state8, state9,
                  state10, state11);
            composer.i0(handler);
            mainClick = handler;
         }

         // The main item is emitted for every index, negative ones included, with n12.h where the
         // leading item uses n12.g.
         o12.g((Function0) mainClick, null, false, null, null, n12.h, composer, 1572864, 62);
      } else {
         // Reached when R reports nothing to redo, so neither item is emitted on this pass.
         composer.U();
      }

      return gs4.a;
   }
}
