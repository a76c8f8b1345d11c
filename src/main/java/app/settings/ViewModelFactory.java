/*
 * Creates the settings-area view models for a navigation destination. Mode 0 yields a
 * SettingsViewModel, and any other mode yields an EditProfileViewModel. Both paths rebuild a
 * ScreenContext from the destination's context and the root context, and parse the destination's
 * params from JSON. Both then pass along the title and refresh flag given at construction.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.renmetix.androidcore.android.NavDestinationVariables;

import app.context.RootContext;
import app.context.ScreenContext;

import json.JsonKt;
import json.RawJsonKt;

import java.util.Map;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final int mode;
    public final boolean initiateFullRefresh;
    public final NavDestinationVariables navDestinationVariables;
    public final RootContext rootContext;
    public final String title;

    public ViewModelFactory(String title, boolean initiateFullRefresh, NavDestinationVariables navDestinationVariables, RootContext rootContext, int mode) {
        this.mode = mode;
        // Both branches store the same four values; mode only matters later, in create.
        if (mode != 1) {
            this.title = title;
            this.initiateFullRefresh = initiateFullRefresh;
            this.navDestinationVariables = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        }
        this.title = title;
        this.initiateFullRefresh = initiateFullRefresh;
        this.navDestinationVariables = navDestinationVariables;
        this.rootContext = rootContext;
    }

    /** The destination params: a JSON object string read into a map (the adapter's IOException is rethrown unchecked). */
    private static Map parseJson(String json) {
        try {
            return (Map) JsonKt.moshi().adapter(RawJsonKt.mapType).fromJson(json);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ViewModel create(Class modelClass) {
        switch (this.mode) {
            case 0: {
                // A null screen context stops creation with an IllegalStateException, so no view
                // model is made without one.
                ScreenContext buildContext = ScreenContext.buildContext(this.navDestinationVariables.getContext(), this.rootContext);
                if (buildContext == null) {
                    throw new IllegalStateException("Required value was null.".toString());
                }
                // Missing params give the view model a null map; present params must be a JSON
                // object string for the map cast to hold.
                String params = this.navDestinationVariables.getParams();
                Map planningItemData = params != null
                        ? parseJson(params) : null;
                return new SettingsViewModel(buildContext, planningItemData, this.title, this.initiateFullRefresh);
            }
            // Every mode other than 0, including 1, lands here.
            default: {
                ScreenContext buildContext2 = ScreenContext.buildContext(this.navDestinationVariables.getContext(), this.rootContext);
                if (buildContext2 == null) {
                    throw new IllegalStateException("Required value was null.".toString());
                }
                String params2 = this.navDestinationVariables.getParams();
                Map planningItemData2 = params2 != null
                        ? parseJson(params2) : null;
                // The parsed map is handed to EditProfileViewModel, whose edit handler later
                // forwards its "editable" part.
                return new EditProfileViewModel(buildContext2, planningItemData2, this.title, this.initiateFullRefresh);
            }
        }
    }
}
