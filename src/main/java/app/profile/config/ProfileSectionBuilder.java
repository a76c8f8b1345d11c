/*
 * Builds the table shown on a profile card. The constructor does all the work at once. It first
 * works out which contact actions apply to the shown profile and puts them in a leading actions
 * section. It then walks the style's detail sections and turns each field that has a value into a
 * text row or a key–value row. Sections left with no rows are dropped, and the finished list is
 * published to the controller's items. Two of the stored callbacks are handed to rows as tap
 * handlers, and the card style also serves as the table style.
 */
package app.profile.config;

import android.content.pm.PackageManager;
import android.view.View;

import app.article.ContactProfile;
import app.context.ProfileContext;
import app.i18n.StringUtilsKt;
import app.obvavex.profile.ProfileScreen;
import app.profile.ProfileField;
import app.style.StyleAttribute;
import app.table.TableController;
import app.table.TableSection;
import app.table.TableStyle;
import app.ui.LiveDataUtilsKt;
import app.ui.table.KeyValueItem;
import app.ui.table.ProfileDetailActionsItem;
import app.ui.table.TextItem;

import kotlin.collections.CollectionsKt;

import engine.user.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import json.RawJsonKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import taxonomy.TaxonomyIndex;

public final class ProfileSectionBuilder extends TableController {
    public final ProfileScreen.ProfileCard style;
    public final Function2<View, String, Unit> onTextAction;
    public final Function2<View, String, Unit> onLinkAction;
    public final Function2<View, String, Unit> onViewAction;
    public final Function2<View, String, Unit> onDetailClick;
    /**
     * The profile being shown; every availability check and row value reads from it.
     */
    public final ContactProfile user;

    public ProfileSectionBuilder(ProfileContext profileContext, ProfileScreen.ProfileCard style, Function2<? super View, ? super String, Unit> function2, Function2<? super View, ? super String, Unit> function22, Function2<? super View, ? super String, Unit> function23, Function2<? super View, ? super String, Unit> function24) {
        super(null, profileContext.getRootContext());
        Intrinsics.checkNotNullParameter(profileContext, "profileContext");
        Intrinsics.checkNotNullParameter(style, "style");
        this.style = style;
        this.onTextAction = (Function2<View, String, Unit>) function2;
        this.onLinkAction = (Function2<View, String, Unit>) function22;
        this.onViewAction = (Function2<View, String, Unit>) function23;
        this.onDetailClick = (Function2<View, String, Unit>) function24;
        this.user = profileContext.profile;
        // Collects the actions section, if any, followed by the detail sections, in display order.
        List objectList = new ArrayList<>();
        List<ContactMethod> contactMethods = null;
        try {
            // Action codes are matched against ContactMethod codes by exact, case-sensitive
            // comparison. Unknown codes are dropped and duplicates are kept, so ["phone", "fax",
            // "phone"] yields PHONE, PHONE.
            Iterable<String> actionCodes = style.resolveStringList(StyleAttribute.ACTIONS);
            ArrayList parsedMethods = null;
            if (actionCodes != null) {
                parsedMethods = new ArrayList();
                for (String code : actionCodes) {
                    // A null entry throws here, which sends control to the meta-field fallback
                    // below.
                    Intrinsics.checkNotNullParameter(code, "code");
                    ContactMethod[] values = ContactMethod.values();
                    int length = values.length;
                    int i = 0;
                    ContactMethod match = null;
                    while (true) {
                        if (i < length) {
                            ContactMethod candidate = values[i];
                            if (Intrinsics.areEqual(candidate.code, code)) {
                                match = candidate;
                                break;
                            } else {
                                i++;
                            }
                        } else {
                            break;
                        }
                    }
                    if (match != null) {
                        parsedMethods.add(match);
                    }
                }
            }
            contactMethods = parsedMethods;
        } catch (Throwable unused) {
            // Fall back to the "type" entries of the meta fields
            Iterable iterable = style.resolveProperty(StyleAttribute.META_FIELDS).asType(List.class, true);
            List metaMethods = null;
            if (iterable != null) {
                ArrayList parsedMethods = new ArrayList();
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    String type = RawJsonKt.getJsonValue((Map) it.next(), "type", true).asType(String.class, true);
                    ContactMethod match = null;
                    if (type != null) {
                        ContactMethod[] values = ContactMethod.values();
                        int length = values.length;
                        int i = 0;
                        while (true) {
                            if (i < length) {
                                ContactMethod candidate = values[i];
                                if (Intrinsics.areEqual(candidate.code, type)) {
                                    match = candidate;
                                    break;
                                } else {
                                    i++;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    if (match != null) {
                        parsedMethods.add(match);
                    }
                }
                metaMethods = parsedMethods;
            }
            contactMethods = metaMethods;
        }
        // A null list falls back to PHONE, MAIL and MESSENGER; this happens when there are no
        // action codes, or when the read failed and there are no meta fields. An empty list stays
        // empty, so no actions section is added.
        List configuredMethods = contactMethods == null ? CollectionsKt.listOf(new ContactMethod[]{ContactMethod.PHONE, ContactMethod.MAIL, ContactMethod.MESSENGER}) : contactMethods;
        ArrayList availableMethods = new ArrayList();
        Iterator methodIterator = configuredMethods.iterator();
        while (true) {
            boolean available = false;
            if (!methodIterator.hasNext()) {
                break;
            }
            Object next = methodIterator.next();
            ContactMethod method = (ContactMethod) next;
            // Each method is kept only if the profile can use it, and the configured order is
            // preserved.
            switch (method) {
                case PHONE:
                    available = this.user.getHasPhoneNumbers();
                    break;
                case MAIL:
                    available = this.user.getHasEmailAddresses();
                    break;
                case WHATSAPP:
                    // Needs a phone number and the named package installed; getPackageInfo throws
                    // when the package is absent, which leaves available false.
                    if (this.user.getHasPhoneNumbers()) {
                        String packageName = null;
                        switch (method) {
                            case WHATSAPP:
                                packageName = "com.whatsapp";
                                break;
                        }
                        if (packageName != null) {
                            PackageManager packageManager = this.context.source.app.packageManager;
                            try {
                                packageManager.getPackageInfo(packageName, 1);
                                available = true;
                            } catch (Throwable unused2) {
                            }
                        }
                    }
                    break;
                case MESSENGER:
                    // Offered only when the messenger config section is enabled and the profile is
                    // not the current user's own. With no current user, the null uid differs from
                    // a non-null profile uid, so the method is offered.
                    java.util.Map messengerConfig = this.context.getAppConfig().getConfig(app.config2.ConfigSection.MESSENGER).asType(java.util.Map.class, true);
                    if (new app.feature.DefaultConfig(messengerConfig == null ? java.util.Collections.emptyMap() : messengerConfig).isEnabled()) {
                        User currentState = this.context.getCurrentState();
                        available = !Intrinsics.areEqual(currentState == null ? null : currentState.getUid(), this.user.getUid());
                        break;
                    }
                    break;
                // Only reachable for a ContactMethod constant that has no case above.
                default:
                    throw new NoWhenBranchMatchedException();
            }
            if (available) {
                availableMethods.add(next);
            }
        }
        if (!availableMethods.isEmpty()) {
            // The actions section holds one item carrying all available methods and has no title
            // or intro.
            objectList.add(new TableSection(CollectionsKt.listOf(new ProfileDetailActionsItem(this, availableMethods)), null, null, null, this));
        }
        Iterable sections = this.style.getSections();
        ArrayList tableSections = new ArrayList();
        for (ProfileDetailSection profileDetailSection : (Iterable<ProfileDetailSection>) sections) {
            Iterable fieldItems = profileDetailSection.fields;
            ArrayList rows = new ArrayList();
            for (ProfileFieldItem profileFieldItem : (Iterable<ProfileFieldItem>) fieldItems) {
                ProfileField profileField = profileFieldItem.profileField;
                Object item = null;
                String profileString;
                if (profileField != null) {
                    // The field at ordinal 14 is shown through the formatted birthday, with a
                    // fixed suffix appended when the birthday is today. Other known fields read
                    // their own value, and free items read the value at their profile path.
                    if (profileField.ordinal() == 14) {
                        profileString = this.user.getFormattedBirthday();
                        if (this.user.hasBirthdayToday()) {
                            profileString = profileString + " \ud83c\udf88";
                        }
                    } else {
                        profileString = this.user.getProfileString(profileFieldItem.profileField);
                    }
                } else {
                    profileString = this.user.getProfileString(profileFieldItem.profilePath);
                }
                // A field with no value gets no row, so a section whose fields all lack values
                // disappears below.
                if (profileString != null) {
                    // The label is the field's own string when it has one, else the profile path
                    // looked up as a project string.
                    String label = profileField == null ? null : profileField.readFrom(this.context.getStrings());
                    if (label == null) {
                        label = this.context.getStrings().lookupProject(profileFieldItem.profilePath);
                    }
                    Function2<View, String, Unit> action = null;
                    if (profileField != null) {
                        // Fields at ordinals 9 and 10 get the text action and ordinal 11 gets the
                        // link action; all others get no tap handler.
                        int ordinal = profileField.ordinal();
                        if (ordinal == 9 || ordinal == 10) {
                            action = this.onTextAction;
                        } else if (ordinal == 11) {
                            action = this.onLinkAction;
                        }
                    }
                    // Ordinals follow ProfileFieldType: 1 (TEXT_AREA) becomes a text item with no
                    // action, 0, 2 and 4 (TEXT_FIELD, DATE, SINGLE_SELECT) become key–value items,
                    // and 3 (PROFILE_PICTURE) adds no row.
                    int typeOrdinal = profileFieldItem.tableItemType.ordinal();
                    if (typeOrdinal == 1) {
                        item = new TextItem(null, label, profileString, this, null, 17);
                    } else if (typeOrdinal == 0 || typeOrdinal == 2 || typeOrdinal == 4) {
                        String value = profileString;
                        // For enabled items (option keys) the value is resolved as a string key, then
                        // as a taxonomy label, then humanized; free text is shown as is.
                        if (profileFieldItem.enabled) {
                            value = this.context.getStrings().lookup(profileString);
                            if (value == null) {
                                TaxonomyIndex taxonomy = this.context.getTaxonomy();
                                // A missing taxonomy counts as no match.
                                value = taxonomy == null ? null : taxonomy.findIdByKey(profileString);
                                if (value == null) {
                                    value = StringUtilsKt.humanize(profileString);
                                }
                            }
                        }
                        item = new KeyValueItem(null, label, value, this, null, action, 17);
                    }
                }
                if (item != null) {
                    rows.add(item);
                }
            }
            // A section is kept only when it produced rows; its title and intro keys are resolved
            // as project strings, and a null key stays null.
            TableSection tableSection = rows.isEmpty() ^ true ? new TableSection(rows, profileDetailSection.title == null ? null : this.context.getStrings().lookupProject(profileDetailSection.title), profileDetailSection.intro != null ? this.context.getStrings().lookupProject(profileDetailSection.intro) : null, null, this) : null;
            if (tableSection != null) {
                tableSections.add(tableSection);
            }
        }
        objectList.addAll(tableSections);
        // The whole list, actions first, replaces the controller's items in one update.
        LiveDataUtilsKt.setValueSafely(this.itemsMutable, objectList);
    }

    /**
     * Returns the card style passed in, which also drives the section content built above.
     */
    @Override
    public TableStyle getStyle() {
        return this.style;
    }
}
