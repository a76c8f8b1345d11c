/*
 * Screen context for a birthdays collection. The title is the live count of contacts with a
 * birthday today, read from the database for this collection's account. The header shows a fixed
 * translated string, and the tab bar shows only when the context was built with enabled set to
 * true.
 */
package app.context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.article.ProfileCollection;
import app.i18n.UiStringKey;

public final class BirthdaysContext extends ProfileCollectionContext {
   public final LiveData<String> countLabel;
   public final boolean enabled;

   public BirthdaysContext(ProfileCollection collection, ScreenContext parent, boolean enabled) {
      super(collection, parent);
      this.enabled = enabled;
      LiveData profiles = this.getDatabase().profileDao().observeContactsByAccount(collection.getId());
      // distinctUntilChanged stops BirthdayCounter from running again when the database emits a
      // list equal to the last one. The mapped LiveData updates whenever the contacts for
      // collection.getId() change.
      this.countLabel = Transformations.map(Transformations.distinctUntilChanged(profiles), new BirthdayCounter<>());
   }

   @Override
   public String getHeaderText() {
      return this.getRootContext().getStrings().translate(UiStringKey.BIRTHDAYS_TITLE);
   }

   @Override
   public LiveData<String> getTitleSource() {
      return this.countLabel;
   }

   @Override
   public boolean isTabBarVisible() {
      return this.enabled;
   }
}
