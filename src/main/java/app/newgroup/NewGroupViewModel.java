/*
 * Table view model for naming a new group. It builds a single section holding one text field for
 * the group name and exposes whether creation is allowed. That flag starts false and is recomputed
 * from the field's current text each time the name watcher callback fires.
 */
package app.newgroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;

import app.context.ScreenContext;
import group.GroupField;
import app.i18n.UiStringKey;
import app.ui.table.BaseTextItem;
import app.table.TableController;
import app.table.TableSection;
import app.ui.LiveDataUtilsKt;

public final class NewGroupViewModel extends TableController {

    public NewGroupViewModel(String itemId, ScreenContext _context) {
        super(itemId, _context.getRootContext());

        MutableLiveData<Boolean> state = new MutableLiveData(false);
        canCreateState = state;
        // Observers get the value through distinctUntilChanged, so they are not notified again
        // when repeated edits keep the same true or false value.
        canCreate = Transformations.distinctUntilChanged(state);

        ArrayList sections = new ArrayList();
        ArrayList items = new ArrayList();
        nameField = new BaseTextItem(GroupField.GROUP_NAME,
                null,
                context.getStrings().translate(UiStringKey.MESSAGING_NEW_GROUP_CONVERSATION_NAME),
                this,
                null,
                18);
        items.add(nameField);

        // Creating is allowed only while the group name is not blank
        nameWatcher =
                new androidx.databinding.Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                        MutableLiveData<Boolean> state = canCreateState;
                        CharSequence defaultPreferences = nameField.primaryText.get();
                        // Null text or whitespace-only text, such as three spaces, gives false.
                        // Any visible character gives true.
                        state.setValue(!(defaultPreferences == null || kotlin.text.StringsKt.isBlank(defaultPreferences)));
                    }
                };

        TableSection section = new TableSection(items, null, null, null, this);
        sections.add(section);

        // Publishing the one-section list through the base controller's item data is what makes
        // the table show the name field.
        LiveDataUtilsKt.setValueSafely(itemsMutable, sections);
    }

    public BaseTextItem nameField;
    public androidx.databinding.Observable.OnPropertyChangedCallback nameWatcher;
    public final MutableLiveData<Boolean> canCreateState;
    public final LiveData<Boolean> canCreate;
}
