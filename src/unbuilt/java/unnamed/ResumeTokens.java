/*
 * Holds one shared Token instance, created once when the class loads.
 */
package unnamed;

public abstract class ResumeTokens {
   public static final Token resumeToken;

   static {
      resumeToken = new Token("RESUME_TOKEN", (byte)14);
   }
}
