/*
 * Opens the contact-insert screen, prefilled from the ContactProfile held by a ProfileContext,
 * once a fragment is attached to an activity. The profile's name, optional company and job title,
 * and up to three phone numbers and three email addresses are copied into the intent's extras.
 * Each number or address is paired with a type code derived from its map key. The two loops share
 * no state; each keeps its own position counter.
 */
package app.context;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.article.ContactProfile;
import app.ui.FragmentAttachListener;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ContactInsertAction implements FragmentAttachListener {

    public final ProfileContext context;

    @Override // app.ui.FragmentAttachListener
    public void onFragmentAttached(FragmentActivity fragmentActivity) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");

        Intent insertIntent = new Intent("android.intent.action.INSERT");
        // The INSERT action together with the raw_contact directory type asks the contacts app to
        // create a new contact.
        insertIntent.setType("vnd.android.cursor.dir/raw_contact");

        ContactProfile profile = this.context.profile;
        insertIntent.putExtra("name", profile.getFullName());

        String company = profile.getCompany();
        if (company != null) {
            insertIntent.putExtra("company", company);
        }

        String jobTitle = profile.getJobTitle();
        if (jobTitle != null) {
            insertIntent.putExtra("job_title", jobTitle);
        }

        int index = 0;
        Iterator<? extends Map.Entry<String, ? extends String>> iter1 = profile.getPhoneNumbers().entrySet().iterator();
        while (iter1.hasNext()) {
            Map.Entry<String, ? extends String> entry = iter1.next();

            // The negative-index check guards against the counter wrapping past Integer.MAX_VALUE,
            // so it fires only after that many entries.
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }

            String extra;
            String key = entry.getKey();

            int phoneType;
            // The map key picks the phone type code: "home" 1, "mobile" 2, "work" 3, any other key
            // 7. Keys are matched exactly, so "Home" falls to 7.
            switch (key) {
                case "home":
                    phoneType = 1;
                    break;
                case "mobile":
                    phoneType = 2;
                    break;
                case "work":
                    phoneType = 3;
                    break;
                default:
                    phoneType = 7;
                    break;
            }

            // Only the first three entries in the map's iteration order are used, filling the
            // primary, secondary and tertiary slots. From the fourth entry on, continue skips the
            // type extra while the counter keeps rising. Example: four numbers fill phone,
            // secondary_phone and tertiary_phone, and the fourth is dropped.
            switch (index++) {
                case 0:
                    insertIntent.putExtra("phone", entry.getValue());
                    extra = "phone_type";
                    break;
                case 1:
                    insertIntent.putExtra("secondary_phone", entry.getValue());
                    extra = "secondary_phone_type";
                    break;
                case 2:
                    insertIntent.putExtra("tertiary_phone", entry.getValue());
                    extra = "tertiary_phone_type";
                    break;
                default:
                    continue;
            }
            insertIntent.putExtra(extra, phoneType);
        }

        int emailIndex = 0;
        Iterator<? extends Map.Entry<String, ? extends String>> iter2 = profile.getEmailAddresses().entrySet().iterator();
        while (iter2.hasNext()) {
            Map.Entry<String, ? extends String> entry = iter2.next();

            if (emailIndex < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }

            String extra;
            String key = entry.getKey();

            int emailType;
            // Email codes differ from phone codes for the same key: "work" gives 2 here but 3 for
            // phones, "mobile" gives 4, and other keys give 3.
            switch (key) {
                case "home":
                    emailType = 1;
                    break;
                case "mobile":
                    emailType = 4;
                    break;
                case "work":
                    emailType = 2;
                    break;
                default:
                    emailType = 3;
                    break;
            }

            switch (emailIndex++) {
                case 0:
                    insertIntent.putExtra("email", entry.getValue());
                    extra = "email_type";
                    break;
                case 1:
                    insertIntent.putExtra("secondary_email", entry.getValue());
                    extra = "secondary_email_type";
                    break;
                case 2:
                    insertIntent.putExtra("tertiary_email", entry.getValue());
                    extra = "tertiary_email_type";
                    break;
                default:
                    continue;
            }
            insertIntent.putExtra(extra, emailType);
        }

        fragmentActivity.startActivity(insertIntent);
    }

    public ContactInsertAction(ProfileContext profileContext) {
        this.context = profileContext;
    }
}
