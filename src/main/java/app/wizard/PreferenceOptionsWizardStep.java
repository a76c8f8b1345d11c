/*
 * Wizard step that shows a preference options table built from the nested "params" map of its step
 * parameters. The params map and the table are both created lazily. Building the table forces the
 * params map and loads its sections once. onLoad refreshes the table as a suspending call, and
 * onEnter reloads the sections on every entry after the first. Visibility follows the table's
 * valid LiveData and falls back to the inherited visible value when that is null.
 */
package app.wizard;

import androidx.lifecycle.LiveData;



import kotlin.collections.CollectionsKt;

import json.RawJsonKt;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;

import app.context.ScreenContext;

import app.settings.PreferenceOptionsTable;

import app.wizard2.WizardStep;

import java.util.List;
import java.util.Map;

public final class PreferenceOptionsWizardStep extends WizardStep {
   public final Lazy Params$delegate;
   /**
    * Fixed list of two actions, taxonomy then profile, held once and returned by every getActions
    * call.
    */
   public final List<com.renmetix.androidcore.engine.wizard.WizardStep> actions = CollectionsKt.listOf(new com.renmetix.androidcore.engine.wizard.WizardStep[]{com.renmetix.androidcore.engine.wizard.WizardStep.TAXONOMY, com.renmetix.androidcore.engine.wizard.WizardStep.PROFILE});
   /**
    * Stays false until the first onEnter call and decides there whether the sections are reloaded.
    */
   public boolean initialized;
   public final int type;
   public final Lazy viewModel$delegate;

   public PreferenceOptionsWizardStep(Map<String, ? extends Object> params, final ScreenContext context) {
      super(params, context);
      this.Params$delegate = kotlin.LazyKt.lazy(new Function0() {
         @Override
         public Object invoke() {
            // Pulls the nested "params" object out of the constructor's map as a Map, so the table
            // only sees that inner object.
            return RawJsonKt.getJsonValue(params, "params").asType(Map.class, true);
         }
      });
      this.viewModel$delegate = kotlin.LazyKt.lazy(new Function0() {
         @Override
         public Object invoke() {
            Map sections = (Map) PreferenceOptionsWizardStep.this.Params$delegate.getValue();
            // The sections are loaded here on first access, which is why the first onEnter can
            // skip the reload.
            PreferenceOptionsTable table = new PreferenceOptionsTable(PreferenceOptionsWizardStep.this.getTitle(), context.getRootContext(), false, true);
            table.loadSections(sections);
            return table;
         }
      });
      this.type = com.ortec.ess7.R.layout.wizard_preference_options_step;
   }

   public final PreferenceOptionsTable getViewModel() {
      return (PreferenceOptionsTable) this.viewModel$delegate.getValue();
   }

   @Override
   public List<com.renmetix.androidcore.engine.wizard.WizardStep> getActions() {
      return this.actions;
   }

   @Override
   public int getLayoutId() {
      return this.type;
   }

   @Override
   public LiveData<Boolean> getVisible() {
      LiveData<Boolean> fallback = this.visible;
      PreferenceOptionsTable table = this.getViewModel();
      LiveData<Boolean> valid;
      if (table == null) {
         valid = null;
      } else {
         valid = table.getValid();
      }

      if (valid == null) {
         valid = fallback;
      }

      return valid;
   }

   @Override
   public Object onLoad(Continuation<? super Unit> continuation) {
      PreferenceOptionsTable table = this.getViewModel();
      Unit result;
      if (table == null) {
         result = Unit.INSTANCE;
      } else {
         // refresh gets this method's continuation, so when it suspends, the COROUTINE_SUSPENDED
         // marker must be returned unchanged for the caller to resume later; otherwise the step
         // finishes at once with Unit.
         Object refreshed = table.refresh(continuation);
         if (refreshed == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return refreshed;
         }

         result = Unit.INSTANCE;
      }

      return result;
   }

   @Override
   public void onEnter() {
      // The first entry uses the sections loaded on creation; later entries reload them
      if (this.initialized) {
         PreferenceOptionsTable table = this.getViewModel();
         if (table != null) {
            table.loadSections((Map) this.Params$delegate.getValue());
         }
      } else {
         this.initialized = true;
      }

   }
}
