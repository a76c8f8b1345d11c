/*
 * LiveData observer that acts on the screen binding's search field and ignores the emitted value.
 * The action code fixed at construction decides what it does.
 */
package app.feed;

import android.widget.EditText;

import androidx.lifecycle.Observer;

import app.databinding.BaseScreenBinding;

public final class EditTextObserver implements Observer {
   public final BaseScreenBinding binding;
   public final int action;

   public EditTextObserver(BaseScreenBinding binding, int action) {
      this.action = action;
      this.binding = binding;
   }

   @Override
   public final void onChanged(Object value) {
      // Action 0 clears the search field; any other action focuses it.
      switch(action) {
         case 0:
            EditText searchField = this.binding.searchField;
            // Focus is dropped first and the text is cleared after, so the field ends up empty and
            // unfocused.
            searchField.clearFocus();
            searchField.getText().clear();
            return;
         default:
            this.binding.searchField.requestFocus();
            return;
      }
   }
}
