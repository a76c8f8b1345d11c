/*
 * Presents a survey insert as a grid cell and opens it on click. The cell span drops to 2 when the
 * card style is a CloseHeader whose minimum width exceeds the available width. A click launches a
 * coroutine on the main dispatcher. If the survey can still be submitted, the coroutine packs it
 * into a navigation bundle and moves to the basic table screen; otherwise it shows a
 * form-already-filled dialog through the root context.
 */
package app.survey.ui;

import android.os.Bundle;
import android.view.View;

import app.content.ContentNavigation;
import app.context.ScreenContext;
import app.insert.ParcelableInsert;
import app.style.CardStyle;

import kotlin.jvm.functions.Function2;

import com.renmetix.androidcore.content.settings.SurveyTableParcelable;
import com.ortec.ess7.R;

import kotlin.jvm.internal.Intrinsics;

import app.navigation.NavigationExtensionsKt;

import alerts.AlertDialogController;
import alerts.AlertParams;

import kotlin.Unit;



import kotlin.coroutines.Continuation;


import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SurveyCellItem extends FormCell {
    public final SurveyInsert survey;
    /**
     * The layout resource doubles as the view type, so every survey cell reports the same view
     * type.
     */
    public final int layoutId = R.layout.cell_survey_insert;

    public SurveyCellItem(SurveyInsert item, ScreenContext context) {
        super(item, context);
        this.survey = item;
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }

    /**
     * Example: a CloseHeader with minimum width 320 and f = 280 gives 2. With f = 400, f = null, a
     * null minimum width or any other style type, the method falls through to getColumnSpan().
     */
    @Override
    public int getSpanFor(Float f) {
        CardStyle styleSpec = getStyleSpec();
        CloseHeader closeHeader;
        if (styleSpec instanceof CloseHeader) {
            closeHeader = (CloseHeader) styleSpec;
        } else {
            closeHeader = null;
        }
        if (closeHeader != null) {
            Number minimumWidth = closeHeader.getMinimumWidth();
            if (minimumWidth != null) {
                float floatValue = minimumWidth.floatValue();
                if (f != null && f.floatValue() < floatValue) {
                    return 2;
                }
            }
        }
        return getColumnSpan();
    }

    @Override
    public String getDescription() {
        return this.survey.getTitle();
    }

    @Override
    public void onClick(View view) {
        // This throws on a null view before anything is launched. The view is captured by the
        // coroutine so the navigation controller can be found from it later.
        Intrinsics.checkNotNullParameter(view, "view");
        // Handle the click on the main dispatcher.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SurveyClickCoroutine(view, null));
    }

/**
 * Carries the clicked view into a suspend lambda of arity 2, matching Function2. create makes a
 * fresh instance holding the same view, and invoke runs create and then invokeSuspend with Unit as
 * the result.
 */
@DebugMetadata(
    c = "com.renmetix.androidcore.engine.inserts.forms.SurveyCellItem$onClick$1",
    f = "SurveyCellItem.kt",
    l = {},
    m = "invokeSuspend"
)
    final class SurveyClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        private final View targetView;

        public SurveyClickCoroutine(View view, Continuation<? super SurveyClickCoroutine> continuation) {
            super(2, (Continuation) continuation);
            this.targetView = view;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new SurveyClickCoroutine(targetView, (Continuation) continuation);
        }

        @Override
        public Object invoke(Object value, Object completion) {
            return ((SurveyClickCoroutine) (Object) create(value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Rethrows if the incoming result holds a failure, before any navigation or dialog
            // happens.
            kotlin.ResultKt.throwOnFailure(result);
            ScreenContext rootContext = SurveyCellItem.this.getContext().getRootContext();
            SurveyInsert survey = SurveyCellItem.this.survey;
            ScreenContext context = SurveyCellItem.this.getContext();
            View view = targetView;

            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            Intrinsics.checkNotNullParameter(survey, "survey");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(view, "onView");

            // Open the survey table when possible, otherwise show a message.
            if (survey.canSubmit()) {
                Bundle bundle = ContentNavigation.Companion.createBundle(context, null);
                ParcelableInsert parcelableInsert = survey.toParcelable();

                // When toParcelable returns null, the key is still written, but it holds null
                // rather than a SurveyTableParcelable.
                bundle.putParcelable("BASIC_TABLE_PARCELABLE", parcelableInsert != null ? new SurveyTableParcelable(null, parcelableInsert) : null);

                // findNavController searches upward from the clicked view, so the view must sit
                // inside a navigation host; navigateSafely receives the bundle built above.
                NavigationExtensionsKt.navigateSafely(androidx.navigation.Navigation.findNavController(view), R.id.to_basicTableFragment, bundle);
            } else {
                rootContext.getAlertDialogController().showMessageDialog(
                    AlertParams.Companion.formAlreadyFilled(rootContext.getStrings()),
                    null
                );
            }
            return Unit.INSTANCE;
        }
    }
}
