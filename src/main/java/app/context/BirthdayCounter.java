/*
 * Turns a list of contact profiles into a badge string that counts how many have a birthday today.
 * It returns null when the count is zero, so the caller can hide the badge. Counts above 99 are
 * capped at 99.
 */
package app.context;

import androidx.arch.core.util.Function;

import app.article.ContactProfile;


import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class BirthdayCounter<I, O> implements Function {
   @Override
   public final Object apply(Object input) {
      List profiles = (List)input;
      boolean isCollection = profiles instanceof Collection;
      String label = null;
      int count = 0;
      // A List is always a Collection, so this only skips the loop when the list is empty.
      if(!isCollection || !profiles.isEmpty()) {
         Iterator iterator = profiles.iterator();

         while(iterator.hasNext()) {
            // guards against the counter overflowing
            if(((ContactProfile)iterator.next()).hasBirthdayToday() && ++count < 0) {
               kotlin.collections.CollectionsKt.throwCountOverflow();
               throw null;
            }
         }
      }

      // Worked example: 150 matching profiles give "99", 3 give "3", and 0 gives null.
      if(count > 99) {
         count = 99;
      }

      if(count > 0) {
         label = String.valueOf(count);
      }

      return label;
   }
}
