/*
 * Orders aspect ratios by how well each fits a target ratio. Each ratio is first mapped to a
 * rectangle anchored at the origin and sized against the default ratio. Ratios whose rectangle is
 * at least as wide and as tall as the target's come first; the rest follow by overlap.
 */
package unnamed;

import android.graphics.RectF;
import android.util.Rational;

import java.util.Comparator;

public final class AspectRatioComparator implements Comparator {
   public final Rational defaultRatio;
   public final RectF targetRect;

   /**
    * Both rectangles start at the origin, so the smaller width times the smaller height is their
    * overlap area.
    */
   public static float intersectionArea(RectF first, RectF second) {
      return (first.width() < second.width() ? first.width() : second.width())
            * (first.height() < second.height() ? first.height() : second.height());
   }

   /**
    * One side always keeps the default's extent: with default 4/3, the ratio 16/9 gives 4 by 2.25
    * and the ratio 1/1 gives 3 by 3.
    */
   public final RectF toRectF(Rational ratio) {
      float value = ratio.floatValue();
      if (value == this.defaultRatio.floatValue()) {
         return new RectF(0.0F, 0.0F, this.defaultRatio.getNumerator(), this.defaultRatio.getDenominator());
      }
      if (ratio.floatValue() > this.defaultRatio.floatValue()) {
         return new RectF(0.0F, 0.0F, this.defaultRatio.getNumerator(),
               (float) ratio.getDenominator() * this.defaultRatio.getNumerator() / ratio.getNumerator());
      }
      return new RectF(0.0F, 0.0F,
            (float) ratio.getNumerator() * this.defaultRatio.getDenominator() / ratio.getDenominator(),
            this.defaultRatio.getDenominator());
   }

   // Ratios covering the target sort first (smaller area first); otherwise the larger overlap wins.
   @Override
   public final int compare(Object o, Object o1) {
      Rational first = (Rational) o;
      Rational second = (Rational) o1;
      if (first.equals(second)) {
         return 0;
      }
      RectF firstRect = this.toRectF(first);
      RectF secondRect = this.toRectF(second);
      boolean firstCovers = firstRect.width() >= this.targetRect.width() && firstRect.height() >= this.targetRect.height();
      boolean secondCovers = secondRect.width() >= this.targetRect.width() && secondRect.height() >= this.targetRect.height();

      if (firstCovers && secondCovers) {
         // Among covering ratios the smaller area sorts first. With target 16/9 (4 by 2.25), 4/3
         // maps to 4 by 3 and covers it, while 1/1 maps to 3 by 3 and does not, so 4/3 sorts
         // ahead.
         return (int) Math.signum(firstRect.height() * firstRect.width() - secondRect.height() * secondRect.width());
      } else if (firstCovers) {
         return -1;
      } else if (secondCovers) {
         return 1;
      } else {
         // Negated so that a larger overlap with the target sorts earlier.
         return -(int) Math.signum(intersectionArea(firstRect, this.targetRect) - intersectionArea(secondRect, this.targetRect));
      }
   }

   public AspectRatioComparator(Rational targetAspectRatio, Rational defaultAspectRatio) {
      if (defaultAspectRatio == null) {
         defaultAspectRatio = new Rational(4, 3);
      }

      // defaultRatio must be assigned first because toRectF reads it when converting the target.
      this.defaultRatio = defaultAspectRatio;
      this.targetRect = this.toRectF(targetAspectRatio);
   }
}
