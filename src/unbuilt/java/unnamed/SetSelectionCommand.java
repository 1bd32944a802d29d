/*
 * Selection command that bounds both stored offsets to the buffer's text and applies them in
 * ascending order. Equality depends only on the two offsets.
 */
package unnamed;

public final class SetSelectionCommand implements SelectionCommand {
   public final int start;
   public final int end;

   public SetSelectionCommand(int start, int end) {
      this.start = start;
      this.end = end;
   }

   @Override
   public final void apply(EditingBuffer2 buffer) {
      int length = buffer.text.length();
      // coerceIn bounds each offset to 0..length; e.g. start 8 and end 2 on a 5-char text become 5
      // and 2, and the swap below sets selection (2, 5).
      int clampedStart = WorkEnqueuer.coerceIn(this.start, 0, length);
      length = buffer.text.length();
      int clampedEnd = WorkEnqueuer.coerceIn(this.end, 0, length);
      // Equal offsets take the else branch and give a collapsed selection at that offset.
      if (clampedStart < clampedEnd) {
         buffer.setSelection(clampedStart, clampedEnd);
      } else {
         buffer.setSelection(clampedEnd, clampedStart);
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SetSelectionCommand)) {
         return false;
      } else {
         SetSelectionCommand command = (SetSelectionCommand)other;
         if (this.start != command.start) {
            return false;
         } else {
            return this.end == command.end;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Stays consistent with equals: equal start and end give equal hashes, e.g. (2, 5) hashes to
      // 2 * 31 + 5 = 67.
      return this.start * 31 + this.end;
   }

   @Override
   public final String toString() {
      return TextFormat.format(this.start, "SetSelectionCommand(start=", this.end, ", end=", ")");
   }
}
