/*
 * Renders the welcome button's signature line for a user. With no user, or with labels hidden, it
 * returns an empty string. Otherwise it reads the TEMPLATE style attribute from the settings menu
 * and passes it through the translator's lookupProject. It then compiles the result with the
 * item's template engine and evaluates it with the user bound as "user".
 */
package app.navbar;

import app.i18n.Translator;
import app.style.CardStyle;
import app.style.StyleAttribute;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import engine.user.User;
import kotlin.Pair;
import com.mitchellbosecke.pebble.template.PebbleTemplate;

import java.io.StringWriter;
import java.util.Objects;

public final class SignatureTemplateRenderer extends Lambda implements Function1 {
          public final BarButton.WelcomeButton button;

          public SignatureTemplateRenderer(BarButton.WelcomeButton welcomeButton) {
            super(1);
            this.button = welcomeButton;
          }

          @Override
          public Object invoke(Object obj) {
            String renderedTemplate;
            User user = (User) obj;
            if (user == null) {
              renderedTemplate = "";
            } else if (this.button.getSettingsMenu().isLabelsHidden()) {
              renderedTemplate = "";
            } else {
              Translator status = this.button.getItem().getStrings();
              CardStyle styleHost = this.button.getSettingsMenu();
              // requireNonNull throws if the settings menu is null, before any template work is
              // done.
              Objects.requireNonNull(styleHost);
              String signatureTemplate = styleHost.resolveString(StyleAttribute.TEMPLATE);
              if (signatureTemplate == null) {
                // Without a TEMPLATE attribute, the default template prints only the user's
                // fullName.
                signatureTemplate = "{{ user.fullName }}";
              }
              // The translator's lookupProject runs on the template source before compilation, so
              // what is compiled may differ from the raw attribute.
              String projectedTemplate = status.lookupProject(signatureTemplate);
              PebbleTemplate template = this.button.getItem().getTemplateEngine().getTemplate(projectedTemplate);
              StringWriter out = new StringWriter();
              try {
                // The context map holds one entry, so the template sees only the user variable. An
                // IOException while writing is rethrown as UncheckedIOException, because invoke
                // cannot declare checked exceptions.
                template.evaluate(out, kotlin.collections.MapsKt.mapOf(new Pair("user", user)));
              } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
              }
              renderedTemplate = out.toString();
              Intrinsics.checkNotNullExpressionValue(renderedTemplate, "{\n            val locali\u2026 }.toString()\n          }");
            }
            return renderedTemplate;
          }
        }
