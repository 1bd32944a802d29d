/*
 * Wraps one string as an Annotation. Its equality, hash and text form all derive from that string.
 */
package unnamed;

public final class StringAnnotation implements Annotation {
   public final String value;

   public StringAnnotation(String value) {
      this.value = value;
   }

   @Override
   public final boolean equals(Object o) {
      if (o instanceof StringAnnotation) {
         String thisValue = this.value;
         String otherValue = ((StringAnnotation) o).value;
         // Instances are equal exactly when their strings are equal, and hashCode uses the same
         // string to stay consistent with this.
         return thisValue.equals(otherValue);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.value.hashCode();
   }

   @Override
   public final String toString() {
      return Strings.concat("StringAnnotation(value=", this.value, ")");
   }
}
