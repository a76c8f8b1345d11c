/*
 * Wizard step for a welcome screen whose consent label and intro text come from the step
 * parameters, localized through the project strings. Its text alignment is matched by code against
 * the Alignment values and defaults to LEFT. A consent controller is created only when
 * "showConsent" or "consentRequired" is true. The constructor forces it, and its consent LiveData
 * then drives getVisible; without it the inherited visible value is used. isSkippable always
 * returns true.
 */
package app.wizard;

import androidx.lifecycle.LiveData;


import app.article3.ConsentController;

import json.RawJsonKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.context.ScreenContext;

import app.wizard2.WizardStep;

import app.style.Alignment;
import app.style.CardStyle;

import java.util.Map;

public final class WelcomeWizardStep extends WizardStep {
   public final String consentLabel;
   public final Lazy consentState$delegate;
   public final String introText;
   public final LiveData<Boolean> loadingState;
   public final boolean nextEnabled = true;
   public final Alignment textAlign;
   public final int type;

   public WelcomeWizardStep(Map<String, ? extends Object> params, ScreenContext context) {
      super(params, context);
      Map<String, Object> labelParams = this.getParams();
      Alignment alignment = null;
      String label;
      String localizedLabel;
      // A missing "consentLabel" leaves the label null, and ConsentSettings then reports a null
      // vendor.
      if (labelParams != null && (label = RawJsonKt.getJsonValue(labelParams, "consentLabel").asType(String.class, true)) != null) {
         localizedLabel = context.getStrings().lookupProject(label);
      } else {
         localizedLabel = null;
      }

      this.consentLabel = localizedLabel;
      this.consentState$delegate = kotlin.LazyKt.lazy(new Function0() {
         @Override
         public Object invoke() {
            Map<String, Object> map = WelcomeWizardStep.this.getParams();
            boolean showConsent = false;
            if (map != null) {
               Boolean value = RawJsonKt.getJsonValue(map, "showConsent").asBoolean();
               if (value != null) {
                  showConsent = value;
               }
            }

            WelcomeWizardStep.ConsentSettings settings;
            // Either flag is enough; for example, showConsent false with consentRequired true
            // still creates the controller.
            if (!showConsent && !WelcomeWizardStep.requiresConsent(WelcomeWizardStep.this)) {
               settings = null;
            } else {
               // Inner instance, so it reads the params and the consent label of this step when
               // asked.
               settings = WelcomeWizardStep.this.new ConsentSettings();
            }

            return settings;
         }
      });
      Map<String, Object> introParams = this.getParams();
      String intro;
      String localizedIntro;
      if (introParams != null && (intro = RawJsonKt.getJsonValue(introParams, "intro").asType(String.class, true)) != null) {
         localizedIntro = context.getStrings().lookupProject(intro);
      } else {
         localizedIntro = null;
      }

      this.introText = localizedIntro;
      Map<String, Object> alignParams = this.getParams();
      if (alignParams != null) {
         String code = RawJsonKt.getJsonValue(alignParams, "textAlign").asType(String.class, true);
         if (code != null) {
            Alignment[] alignments = Alignment.values();
            int length = alignments.length;

            // Linear scan in declaration order; the first Alignment whose code equals the string
            // wins, and an unknown code leaves alignment null so LEFT is used.
            for (int index = 0; index < length; ++index) {
               Alignment candidate = alignments[index];
               if (Intrinsics.areEqual(candidate.code, code)) {
                  alignment = candidate;
                  break;
               }
            }
         }
      }

      this.textAlign = alignment == null ? Alignment.LEFT : alignment;
      this.type = com.ortec.ess7.R.layout.wizard_welcome_step;
      // Forcing the lazy here fixes the visibility source at construction, so getVisible always
      // returns the same LiveData for this step.
      ConsentController consentSettings = (ConsentSettings) this.consentState$delegate.getValue();
      this.loadingState = consentSettings == null ? this.visible : consentSettings.consent;
   }

   /**
    * Shared by the consent lazy and ConsentSettings; missing params or a missing "consentRequired"
    * entry both mean false.
    */
   public static final boolean requiresConsent(WelcomeWizardStep step) {
      Map<String, Object> map = step.getParams();
      boolean required = false;
      if (map != null) {
         Boolean value = RawJsonKt.getJsonValue(map, "consentRequired").asType(Boolean.class, true);
         if (value != null) {
            required = value;
         }
      }

      return required;
   }

   @Override
   public boolean isSkippable() {
      return this.nextEnabled;
   }

   @Override
   public int getLayoutId() {
      return this.type;
   }

   @Override
   public LiveData<Boolean> getVisible() {
      return this.loadingState;
   }

   public final class ConsentView extends CardStyle {
      public final int type = 54;

      public ConsentView(Map<String, ? extends Object> params) {
         // Card style built with the outer step's localizer and the given params.
         super(WelcomeWizardStep.this.localizer, params, null);
      }

      @Override
      public int getBaseVar() {
         return this.type;
      }
   }

   public final class ConsentSettings extends ConsentController {
      public ConsentSettings() {
         // Uses the outer step's localizer, with null as the second argument.
         super(WelcomeWizardStep.this.localizer, null);
      }

      @Override
      public String consentPurpose() {
         Map<String, Object> map = WelcomeWizardStep.this.getParams();
         if (map != null) {
            String key = RawJsonKt.getJsonValue(map, "consentKey").asType(String.class, true);
            if (key != null) {
               return key;
            }
         }

         // Default purpose key used when no "consentKey" is given.
         return "consent";
      }

      @Override
      public String consentVendor() {
         return WelcomeWizardStep.this.consentLabel;
      }

      @Override
      public boolean requiresConsent() {
         return WelcomeWizardStep.requiresConsent(WelcomeWizardStep.this);
      }
   }
}
