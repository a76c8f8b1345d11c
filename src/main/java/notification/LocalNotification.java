/*
 * Value holder with final fields for a local notification: an id, a title, a message, a tap
 * intent, a progress value and two flags. The primary constructor rejects a null message, while
 * the id, title and intent may be null. The mask constructor and copy$default take an int bitmask
 * with one bit per field in declaration order, from 1 for the id up to 64 for playSound, to choose
 * between a passed value and a fallback. equals, hashCode and toString compare, combine and print
 * all seven fields.
 */
package notification;

import android.app.PendingIntent;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;


final public class LocalNotification {
   /**
    * Nullable; counts as 0 in hashCode when null.
    */
   public final Integer id;
   public final String title;
   public final String message;
   public final PendingIntent contentIntent;
   /**
    * No range is enforced, so whatever value is passed is kept.
    */
   public final int progress;
   public final boolean showProgress;
   public final boolean playSound;

   public LocalNotification(Integer id, String title, String message, PendingIntent contentIntent, int progress, boolean showProgress, boolean playSound) {
      // Only the message is null-checked, and a null message throws before any field is set.
      Intrinsics.checkNotNullParameter(message, "message");
      this.id = id;
      this.title = title;
      this.message = message;
      this.contentIntent = contentIntent;
      this.progress = progress;
      this.showProgress = showProgress;
      this.playSound = playSound;
   }

   // Masked arguments fall back to their defaults.
   public LocalNotification(Integer id, String title, String message, PendingIntent contentIntent, int progress, boolean showProgress, boolean playSound, int mask) {
      // Bit 8 empties the content intent, 16 zeroes progress, 32 and 64 clear the two flags; bits 1
      // to 4 are ignored, so id, title and message pass through unchanged whatever the mask.
      this(id, title, message, (mask & 8) != 0 ? null : contentIntent, (mask & 16) != 0 ? 0 : progress, (mask & 32) != 0 ? false : showProgress, (mask & 64) != 0 ? false : playSound);
   }

   // Copies the source, taking the source's values where the mask bit is set.
   public static LocalNotification copy$default(LocalNotification source, Integer id, String title, String message, PendingIntent contentIntent, int progress, boolean showProgress, boolean playSound, int mask) {
      Integer newId;
      // Example: a mask of 3 keeps the source's id and title and takes every other field from the
      // arguments.
      if ((mask & 1) != 0) {
         newId = source.id;
      } else {
         newId = id;
      }

      String newTitle;
      if ((mask & 2) != 0) {
         newTitle = source.title;
      } else {
         newTitle = title;
      }

      String newMessage;
      if ((mask & 4) != 0) {
         newMessage = source.message;
      } else {
         newMessage = message;
      }

      PendingIntent newContentIntent;
      if ((mask & 8) != 0) {
         newContentIntent = source.contentIntent;
      } else {
         newContentIntent = contentIntent;
      }

      int newProgress;
      if ((mask & 16) != 0) {
         newProgress = source.progress;
      } else {
         newProgress = progress;
      }

      boolean newShowProgress;
      if ((mask & 32) != 0) {
         newShowProgress = source.showProgress;
      } else {
         newShowProgress = showProgress;
      }

      boolean newPlaySound;
      if ((mask & 64) != 0) {
         newPlaySound = source.playSound;
      } else {
         newPlaySound = playSound;
      }

      Objects.requireNonNull(source);
      // A null message argument with bit 4 clear throws here.
      Intrinsics.checkNotNullParameter(newMessage, "message");
      return new LocalNotification(newId, newTitle, newMessage, newContentIntent, newProgress, newShowProgress, newPlaySound);
   }

   @Override
   public boolean equals(Object other) {
      // The same reference is equal without comparing any fields.
      if (this != other) {
         if (!(other instanceof LocalNotification)) return false;

         LocalNotification notification = (LocalNotification)other;
         // Nullable fields use null-aware equality, so two null titles count as equal.
         if (!Intrinsics.areEqual(this.id, notification.id) || !Intrinsics.areEqual(this.title, notification.title) || !Intrinsics.areEqual(this.message, notification.message) || !Intrinsics.areEqual(this.contentIntent, notification.contentIntent) || this.progress != notification.progress || this.showProgress != notification.showProgress || this.playSound != notification.playSound) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      Integer id = this.id;
      int intentHash = 0;
      int part;
      if (id == null) {
         part = 0;
      } else {
         part = id.hashCode();
      }

      String title = this.title;
      int acc;
      if (title == null) {
         acc = 0;
      } else {
         acc = title.hashCode();
      }

      // A 31-multiplier chain over the fields in declaration order, with null counting as 0.
      // Example: id 1 and a null title give (1*31+0)*31 = 961 before the message hash is added.
      int hash = ((part * 31 + acc) * 31 + this.message.hashCode()) * 31;
      PendingIntent contentIntent = this.contentIntent;
      if (contentIntent != null) {
         intentHash = contentIntent.hashCode();
      }

      hash = ((hash + intentHash) * 31 + this.progress) * 31;
      // Each boolean contributes 1 or 0.
      int showProgressFlag = this.showProgress ? 1 : 0;
      part = showProgressFlag;
      if (showProgressFlag != 0) {
         part = 1;
      }

      acc = (hash + part) * 31;
      hash = this.playSound ? 1 : 0;
      part = hash;
      if (hash != 0) {
         part = 1;
      }

      return acc + part;
   }

   @Override
   public String toString() {
      // Prints every field, including the full message text.
      return "LocalNotification(id=" + this.id + ", title=" + this.title + ", message=" + this.message + ", contentIntent=" + this.contentIntent + ", progress=" + this.progress + ", showProgress=" + this.showProgress + ", playSound=" + this.playSound + ')';
   }
}
