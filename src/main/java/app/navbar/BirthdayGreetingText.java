/*
 * Maps a user, possibly null, to the welcome button's greeting label. The result is the birthday
 * greeting when the user has a birthday today, and the translator's plain greeting otherwise. It
 * is an empty string when the settings menu hides labels.
 */
package app.navbar;

import app.i18n.Translator;
import app.i18n.UiStringKey;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import engine.user.User;

public final class BirthdayGreetingText extends Lambda implements Function1 {
          public final BarButton.WelcomeButton button;

          public BirthdayGreetingText(BarButton.WelcomeButton welcomeButton) {
            super(1);
            this.button = welcomeButton;
          }

          @Override
          public Object invoke(Object obj) {
            User user = (User) obj;
            String translatedValue;
            if (!this.button.getSettingsMenu().isLabelsHidden()) {
              boolean z = false;
              // A null user counts as having no birthday, so it still receives the plain greeting.
              if (user != null && user.hasBirthdayToday()) {
                z = true;
              }
              Translator status = this.button.getItem().getStrings();
              translatedValue = z ? status.translate(UiStringKey.GREET_BIRTHDAY) : status.greeting();
            } else {
              // Hidden labels take priority, so the user is not examined at all in this case.
              translatedValue = "";
            }
            return translatedValue;
          }
        }
