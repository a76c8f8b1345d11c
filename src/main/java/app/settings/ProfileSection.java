/*
 * Turns the current user's profile into read-only table sections for display. A provider built
 * from the config supplies both the table style and the section and field definitions. The
 * sections LiveData re-runs the mapper each time the user state changes. Each field becomes a
 * key-value row or a text row when the user has a value for it, and sections left with no rows are
 * dropped.
 */
package app.settings;

import androidx.lifecycle.LiveData;

import kotlin.collections.EmptyList;

import app.context.RootContext;

import kotlin.jvm.functions.Function1;

import app.i18n.StringUtilsKt;

import app.profile.config.ProfileDetailSection;
import app.profile.config.ProfileFieldItem;
import app.profile.config.ProfileSectionProvider;

import kotlin.jvm.internal.Lambda;

import app.table.TableController;
import app.table.TableSection;
import app.table.TableStyle;

import app.ui.table.KeyValueItem;
import app.ui.table.TextItem;

import taxonomy.TaxonomyIndex;

import app.ui.LiveDataUtilsKt;

import engine.user.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ProfileSection extends TableController {
    public final LiveData<List<TableSection>> sections;
    /**
     * Serves both as the style returned by getStyle and as the source of the section definitions
     * that the mapper walks.
     */
    public final ProfileSectionProvider profileSource;

    public ProfileSection(Map<String, ? extends Object> config, String title, RootContext context) {
        super(title, context);
        this.profileSource = new ProfileSectionProvider(context, config);
        // Derived from the user state, so the table refreshes whenever the user changes;
        // getItemsData hands this LiveData out.
        this.sections = LiveDataUtilsKt.mapLiveData(context.getStateLiveData(), new SectionMapper(context));
    }

    @Override
    public TableStyle getStyle() {
        return this.profileSource;
    }

    @Override
    public LiveData<List<TableSection>> getItemsData() {
        return this.sections;
    }

    /** Builds the table sections from the profile values of the current user. */
    public final class SectionMapper extends Lambda implements Function1 {
        public final RootContext rootContext;

        public SectionMapper(RootContext rootContext) {
            super(1);
            this.rootContext = rootContext;
        }

        @Override
        public Object invoke(Object obj) {
            Object item;
            User user = (User) obj;
            // When no user is loaded yet, the result is an empty section list, not null.
            if (user == null) {
                item = EmptyList.INSTANCE;
            } else {
                Iterable iterable = ProfileSection.this.profileSource.getSections();
                ProfileSection profileSection = ProfileSection.this;
                RootContext rootContext = this.rootContext;
                ArrayList destination = new ArrayList();
                // Section order follows the provider's list, and row order follows each section's
                // field list.
                for (Object sectionElement : iterable) {
                    ProfileDetailSection section = (ProfileDetailSection) sectionElement;
                    Iterable fields = section.fields;
                    ArrayList items = new ArrayList();
                    for (Object fieldElement : fields) {
                        ProfileFieldItem field = (ProfileFieldItem) fieldElement;
                        // A field with profileField uses the formatted value; otherwise the raw
                        // profile string at profilePath is read.
                        String value = field.profileField != null ? user.getFormattedProfileValue(field.profileField) : user.getProfileString(field.profilePath);
                        Object result = null;
                        // Fields with no value produce no row, so empty profile entries are
                        // hidden.
                        if (value != null) {
                            String label2 = null;
                            // The label comes from the profile field's own translation first,
                            // falling back to a project string lookup by path.
                            String label = field.profileField == null
                                    ? null
                                    : field.profileField.readFrom(profileSection.context
                                    .getStrings());
                            if (label != null) {
                                label2 = label;
                            } else {
                                label2 = profileSection.context.getStrings().lookupProject(field.profilePath);
                            }
                            // Item types at ordinals 0, 2 and 4 become key-value rows, ordinal 1
                            // becomes a text row, and any other type is skipped.
                            switch (field.tableItemType.ordinal()) {
                                case 0:
                                case 2:
                                case 4:
                                    String viewType = value;
                                    String tag = viewType;
                                    // Only enabled fields get their value translated; disabled
                                    // ones show the raw value.
                                    if (field.enabled) {
                                        // A group label for the value wins; without one, a
                                        // taxonomy lookup is tried.
                                        String groupLabel = profileSection.context.getStrings()
                                                .groupLabel(value);
                                        if (groupLabel == null) {
                                            TaxonomyIndex taxonomy = profileSection.context.getTaxonomy();
                                            if (taxonomy == null) {
                                                groupLabel = null;
                                            } else {
                                                // On a taxonomy hit the found id is shown; on a miss
                                                // the value is shown with its first letter
                                                // uppercased, e.g. "sales" becomes "Sales".
                                                String lookupTerm = taxonomy.findIdByKey(value);
                                                if (lookupTerm != null) {
                                                    value = lookupTerm;
                                                } else {
                                                    value = StringUtilsKt.capitalizeFirst(value, java.util.Locale.getDefault());
                                                }
                                                groupLabel = value;
                                            }
                                            // groupLabel is null here only when there is no
                                            // taxonomy, in which case the raw value is capitalized
                                            // as well.
                                            if (groupLabel == null) {
                                                tag = StringUtilsKt.capitalizeFirst(viewType, java.util.Locale.getDefault());
                                            } else {
                                                tag = groupLabel;
                                            }
                                        } else {
                                            tag = groupLabel;
                                        }
                                    }
                                    result = new KeyValueItem(
                                            null,
                                            label2,
                                            tag,
                                            profileSection, null, null, 49);
                                    break;
                                case 1:
                                    // Text rows show the value as read, without group or taxonomy
                                    // translation.
                                    result = new TextItem(null, label2, value, profileSection,
                                            null, 17);
                                    break;
                                default:
                                    result = null;
                                    break;
                            }
                        }
                        if (result != null) {
                            items.add(result);
                        }
                    }
                    Object result2 = null;
                    // A section whose fields all lacked values is left out entirely.
                    if (!items.isEmpty()) {
                        String title = section.title;
                        // Title and intro are optional keys looked up in project strings; a null
                        // key stays null.
                        String sectionTitle = title == null ? null : rootContext.getStrings()
                                .lookupProject(title);
                        String intro = section.intro;
                        String sectionIntro = intro == null ? null : rootContext.getStrings()
                                .lookupProject(intro);
                        result2 = new TableSection(items, sectionTitle, sectionIntro, null,
                                profileSection);
                    }
                    if (result2 != null) {
                        destination.add(result2);
                    }
                }
                item = destination;
            }
            return item;
        }
    }

}
