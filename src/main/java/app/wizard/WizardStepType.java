/*
 * Lists the five wizard step kinds, each paired with a fixed string key.
 */
package app.wizard;

public enum WizardStepType {
   WELCOME("welcome"),
   PREFERENCES("preferences"),
   PLUGIN("plugin"),
   ARTICLE("article"),
   PROFILE_PICTURE("profilePicture");

   public final String key;

   WizardStepType(String key) {
      this.key = key;
   }
}
