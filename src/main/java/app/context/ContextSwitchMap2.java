/*
 * Switch lookup table keyed by ordinal. The field holds an array sized to FeedSection, where only
 * ordinal 5 maps to case 1 and all other ordinals map to 0, the default branch.
 */
package app.context;

import app.article.FeedSection;

public final class ContextSwitchMap2 {
   public static final int[] $SwitchMap$app$context$ContextType;

   static {
      // Only the second table ends up in the field.
      int[] contextTypes = new int[ContextType.values().length];
      contextTypes[0] = 1;
      contextTypes[3] = 2;
      contextTypes[9] = 3;
      contextTypes[10] = 4;
      contextTypes[2] = 5;
      contextTypes[5] = 6;
      contextTypes[1] = 7;
      contextTypes[4] = 8;
      contextTypes[7] = 9;
      contextTypes[6] = 10;
      contextTypes[8] = 11;
      int[] contentKinds = new int[FeedSection.values().length];
      contentKinds[5] = 1;
      $SwitchMap$app$context$ContextType = contentKinds;
   }
}
