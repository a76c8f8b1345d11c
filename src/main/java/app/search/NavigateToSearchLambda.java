package app.search;

import android.os.Bundle;
import android.view.View;

import b7.m_2;

import ci.l_2;

import com.renmetix.androidcore.android.NavDestinationVariables;

import com.ortec.ess7.R.ViewIds;

import di.h_2;

import di.i_2;

import e6.t2_2;

import app.context.ScreenContext;

import app.ui.ViewExtensionsKt;

import java.util.Map;

import qh.n_2;

public final class NavigateToSearchLambda extends i_2 implements l_2 {
    public final SearchViewModel owner;

    public NavigateToSearchLambda(SearchViewModel searchViewModel) {
        super(1);
        this.owner = searchViewModel;
    }

    @Override // ci.l_2
    public Object i(Object object) {
        View view = (View) object;
        h_2.e(view, "it");
        SearchViewModel searchViewModel = this.owner;
        ScreenContext hostContext = searchViewModel.host;
        Map<String, Object> arguments = searchViewModel.arguments;
        h_2.e(hostContext, "context");
        Bundle bundle = new Bundle();
        // The arguments map is passed through m_2.j0 when present; when absent, null goes into the
        // variables object instead.
        bundle.putParcelable(
                "navDestinationVariables",
                new NavDestinationVariables(hostContext.toParcelable(),
                arguments == null ? null : m_2.j0(arguments)));
        // Navigates from the clicked view to the search destination with the host context
        // attached.
        t2_2.B(
                ViewExtensionsKt.findNavController(view),
                ViewIds.back_to_searchFragment,
                bundle,
                null,
                null,
                12);
        return n_2.a;
    }
}
