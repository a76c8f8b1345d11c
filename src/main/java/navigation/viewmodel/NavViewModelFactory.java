/*
 * Builds the view model for a navigation destination, and the constructor used fixes which one.
 * Kind 0 yields a quiz view model from a QuizForm, and any other kind yields a basic table view
 * model from a BasicTableParcelable. Both branches build a ScreenContext from the destination's
 * context and the root context, and decode the destination's JSON params into a map before
 * constructing the model.
 */
package navigation.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.context.RootContext;
import app.context.ScreenContext;
import app.settings.BasicTableViewModel;
import app.survey.ui.QuizForm;

import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.androidcore.content.settings.BasicTableParcelable;

import java.util.Map;

import json.JsonKt;
import json.RawJsonKt;

public final class NavViewModelFactory implements ViewModelProvider.Factory {
    /**
     * 0 for quiz and 1 for basic table; it decides both the model type and how argument is cast in
     * create.
     */
    public final int kind;
    public final NavDestinationVariables navDestinationVariables;
    public final RootContext contextHolder;
    /**
     * Holds either a QuizForm or a BasicTableParcelable depending on kind, and create casts it to
     * match.
     */
    public final Object argument;

    @Override
    public ViewModel create(Class modelClass) {
        int i = this.kind;
        Map map = null;
        Object obj = null;
        switch (i) {
            case 0:
                ScreenContext buildContext = ScreenContext.buildContext(this.navDestinationVariables.getContext(), this.contextHolder);
                // A context that cannot be built fails creation immediately instead of passing
                // null into the model.
                if (buildContext == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                String params = this.navDestinationVariables.getParams();
                // Absent params leave the map null rather than empty, so the model receives null.
                if (params != null) {
                    try {
                        obj = JsonKt.moshi().adapter(RawJsonKt.mapType).fromJson(params);
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(e);
                    }
                }
                return new QuizViewModel(buildContext, (Map) obj, (QuizForm) this.argument);
            default:
                ScreenContext buildContext2 = ScreenContext.buildContext(this.navDestinationVariables.getContext(), this.contextHolder);
                if (buildContext2 == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                String params2 = this.navDestinationVariables.getParams();
                if (params2 != null) {
                    try {
                        map = (Map) JsonKt.moshi().adapter(RawJsonKt.mapType).fromJson(params2);
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(e);
                    }
                }
                return new BasicTableViewModel(buildContext2, map, (BasicTableParcelable) this.argument);
        }
    }

    public NavViewModelFactory(NavDestinationVariables navDestinationVariables2, RootContext contextHolder2, QuizForm survey) {
        this.kind = 0;
        this.navDestinationVariables = navDestinationVariables2;
        this.contextHolder = contextHolder2;
        this.argument = survey;
    }

    public NavViewModelFactory(NavDestinationVariables navDestinationVariables2, RootContext contextHolder2, BasicTableParcelable basicTable) {
        this.kind = 1;
        this.navDestinationVariables = navDestinationVariables2;
        this.contextHolder = contextHolder2;
        this.argument = basicTable;
    }
}
