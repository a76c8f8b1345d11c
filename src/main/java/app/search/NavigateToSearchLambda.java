/*
 * Click callback that navigates from the given view to the search screen. It passes the view
 * model's host context and optional arguments in a bundle under a single key, and returns Unit as
 * Kotlin function values expect.
 */
package app.search;

import android.os.Bundle;
import android.view.View;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import com.renmetix.androidcore.android.NavDestinationVariables;

import com.ortec.ess7.R;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;

import app.context.ScreenContext;

import app.ui.ViewExtensionsKt;

import java.util.Map;

import kotlin.Unit;

public final class NavigateToSearchLambda extends Lambda implements Function1 {
    public final SearchViewModel owner;

    public NavigateToSearchLambda(SearchViewModel searchViewModel) {
        super(1);
        this.owner = searchViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object object) {
        View view = (View) object;
        Intrinsics.checkNotNullParameter(view, "it");
        SearchViewModel searchViewModel = this.owner;
        ScreenContext hostContext = searchViewModel.host;
        Map<String, Object> arguments = searchViewModel.arguments;
        // Throws if the view model has no host context, before any navigation happens.
        Intrinsics.checkNotNullParameter(hostContext, "context");
        Bundle bundle = new Bundle();
        // The arguments map is passed as navigation params when present; when absent, null goes into the
        // variables object instead.
        bundle.putParcelable(
                "navDestinationVariables",
                new NavDestinationVariables(hostContext.toParcelable(),
                arguments == null ? null : app.util.NavParamsKt.toNavParams(arguments)));
        // The bundle reaches the destination through the back_to_searchFragment action.
        ViewExtensionsKt.findNavController(view).navigate(
                R.id.back_to_searchFragment,
                bundle);
        return Unit.INSTANCE;
    }
}
