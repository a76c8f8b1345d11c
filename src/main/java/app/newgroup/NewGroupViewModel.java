package app.newgroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.u0_2;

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
        super(itemId, _context.getParent());

        // Starts false, so creating is disabled until the name watcher sees a non-blank name.
        MutableLiveData<Boolean> state = new MutableLiveData(false);
        canCreateState = state;
        // Exposes the mutable state as read-only LiveData for observers.
        canCreate = u0_2.a(state);

        ArrayList sections = new ArrayList();
        ArrayList items = new ArrayList();
        nameField = new BaseTextItem(GroupField.GROUP_NAME,
                null,
                context.getLocalizer().translate(UiStringKey.MESSAGING_NEW_GROUP_CONVERSATION_NAME),
                this,
                null,
                18);
        items.add(nameField);

        // Creating is allowed only while the group name is not blank
        nameWatcher =
                new androidx.databinding.i_2.a_2() {
                    @Override
                    public void d(androidx.databinding.i_2 sender, int propertyId) {
                        MutableLiveData<Boolean> state = canCreateState;
                        CharSequence defaultPreferences = nameField.input.value;
                        // A null input counts as blank, so the flag stays false until real text is
                        // typed.
                        state.l(!(defaultPreferences == null || kotlin.text.StringsKt.isBlank(defaultPreferences)));
                    }
                };

        TableSection section = new TableSection(items, null, null, null, this, 14);
        sections.add(section);

        // Publishes one section holding only the name field.
        LiveDataUtilsKt.setValueSafely(itemsMutable, sections);
    }

    public BaseTextItem nameField;
    public androidx.databinding.i_2.a_2 nameWatcher;
    public final MutableLiveData<Boolean> canCreateState;
    public final LiveData<Boolean> canCreate;
}
