/*
 * Base class for one wizard step, built from a raw JSON-style map and a screen context that serves
 * string lookup and visibility rules. Its titles come from the nested "params" map and are
 * localized through the project strings, while its condition is read from the top level of the
 * map. Subclasses supply the layout and may override the hooks onLoad, onEnter and
 * onDependenciesLoaded, which do nothing by default.
 */
package app.wizard2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Map;

import json.RawJsonKt;

import app.context.ScreenContext;

public abstract class WizardStep {
    public final Map<String, Object> params;
    public final ScreenContext localizer;
    public final MutableLiveData<Boolean> visible;
    public final MutableLiveData<Boolean> busy;
    /**
     * Not set by the constructor, yet WizardStepViewModel.showStep requires it to be non-null.
     */
    public Wizard wizard;

    public WizardStep(
            Map<String, ? extends Object> params,
            ScreenContext localizer
    ) {
        this.params = (Map<String, Object>) params;
        this.localizer = localizer;
        // Every step starts out visible and not busy.
        this.visible = new MutableLiveData<>(Boolean.TRUE);
        this.busy = new MutableLiveData<>(Boolean.FALSE);
    }

    public LiveData<Boolean> getVisible() {
        return this.visible;
    }

    public Object onLoad(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    public void onEnter() {
    }

    /** Called on every step once the wizard has loaded what its steps need (taxonomy, profile). */
    public void onDependenciesLoaded() {
    }

    public String getTitle() {
        String title = null;
        Map<String, Object> stepParams = getParams();
        if (stepParams != null) {
            // The key is looked up in the nested params, not the top-level map. A missing params
            // map or a missing key yields a null title.
            String key = RawJsonKt.getJsonValue(stepParams, "title").asType(String.class, true);
            if (key != null) {
                title = this.localizer.getStrings().lookupProject(key);
            }
        }
        return title;
    }

    public String getBarTitle() {
        String title = null;
        Map<String, Object> stepParams = getParams();
        if (stepParams != null) {
            String key = RawJsonKt.getJsonValue(stepParams, "barTitle").asType(String.class, true);
            if (key != null) {
                title = this.localizer.getStrings().lookupProject(key);
            }
        }
        return title;
    }

    public List<com.renmetix.androidcore.engine.wizard.WizardStep> getActions() {
        return null;
    }

    public abstract int getLayoutId();

    public boolean isSkippable() {
        return false;
    }

    public final boolean isConditionMet() {
        // Reads "condition" from the top-level map, unlike the titles, which read the nested
        // params.
        return this.localizer.getVisibilityRules().isVisible(RawJsonKt.getJsonValue(this.params, "condition"));
    }

    public final Map<String, Object> getParams() {
        return RawJsonKt.getJsonValue(this.params, "params").asType(Map.class, true);
    }
}
