/*
 * Cell for a quiz form: tapping it either opens the quiz screen or, when the form can no longer be
 * submitted, shows the already-filled alert. The open path runs as a coroutine on the main
 * dispatcher in GlobalScope. It puts the quiz's parcelable into a navigation bundle and navigates
 * from the tapped view. The title comes from the quiz, and the span rule matches PollCell's except
 * for a type check on the style.
 */
package app.survey.ui;

import android.os.Bundle;
import android.view.View;

import alerts.AlertParams;

import com.ortec.ess7.R;


import helpers.AppHelpers;

import app.insert.Insert;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;


import app.content.ContentNavigation;

import app.context.ScreenContext;

import app.style.CardStyle;


public final class QuizCell extends FormCell {
    public final QuizForm quiz;
    public final int layoutId;

    public QuizCell(QuizForm quizForm, ScreenContext screenContext) {
        super(quizForm, screenContext);
        this.quiz = quizForm;
        this.layoutId = R.layout.cell_quiz_insert;
    }

    @Override
    public void onClick(final View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (this.quiz.canSubmit()) {
            @DebugMetadata(c = "com.example.androidcore.engine.inserts.forms.QuizCellItem$onClick$1", f = "QuizCellItem.kt", l = {}, m = "invokeSuspend")
            final class OpenQuizAction extends SuspendLambda implements Function2<Object, Object, Object> {
                OpenQuizAction(Continuation<? super OpenQuizAction> continuation) {
                    super(2, (Continuation) continuation);
                }

                @Override
                public Object invoke(Object scope, Object continuation) {
                    CoroutineScope coroutineScope = (CoroutineScope) scope;
                    Continuation completion = (Continuation) continuation;
                    // Each invocation builds a fresh action with the supplied continuation and
                    // runs its body at once, since the body never suspends.
                    OpenQuizAction action = new OpenQuizAction(completion);
                    Unit unit = Unit.INSTANCE;
                    action.invokeSuspend(unit);
                    return unit;
                }

                @Override
                public final Object invokeSuspend(Object obj) {
                    // Rethrows when the coroutine was resumed with a failure, before any
                    // navigation work.
                    kotlin.ResultKt.throwOnFailure(obj);
                    // Requires a non-null root context and a non-null quiz, context and view, and
                    // throws before navigating if any of them is missing.
                    Intrinsics.checkNotNullParameter(QuizCell.this.getContext().getRootContext(), "rootContext");
                    QuizCell quizCell = QuizCell.this;
                    Insert quizInsert = quizCell.quiz;
                    ScreenContext screenContext = quizCell.getContext();
                    View onView = view;
                    Intrinsics.checkNotNullParameter(quizInsert, "quiz");
                    Intrinsics.checkNotNullParameter(screenContext, "context");
                    Intrinsics.checkNotNullParameter(onView, "onView");
                    // The bundle starts from the screen context's navigation data and gains the
                    // quiz under the QUIZ_PARCELABLE key.
                    Bundle bundle = ContentNavigation.Companion.createBundle(screenContext, null);
                    bundle.putParcelable("QUIZ_PARCELABLE", quizInsert.toParcelable());
                    // The nav controller is looked up from the tapped view, so that view must
                    // still sit inside a navigation host when the coroutine runs.
                    androidx.navigation.Navigation.findNavController(onView).navigate(R.id.to_quizFragment, bundle);
                    return Unit.INSTANCE;
                }

                @Override
                public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                    return (Continuation<Unit>) (Continuation) new OpenQuizAction((Continuation) continuation);
                }
            }
            // The main dispatcher is used because navigation and view lookups must run on the UI
            // thread.
            kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new OpenQuizAction(null));
        } else {
            this.getContext().getAlertDialogController().showMessageDialog(AlertParams.Companion.formAlreadyFilled(this.getContext().getStrings()), null);
        }
    }

    @Override
    public String getTitle2() {
        return this.quiz.getTitle();
    }

    @Override
    public int getSpanFor(Float f) {
        CardStyle state = getStyleSpec();
        // The style is checked with instanceof, so any style other than CloseHeader skips the
        // minimum-width rule and uses getColumnSpan.
        CloseHeader closeHeader = state instanceof CloseHeader ? (CloseHeader) state : null;
        if (closeHeader != null) {
            Float minimumWidth = closeHeader.getMinimumWidth();
            if (minimumWidth != null) {
                float floatValue = minimumWidth.floatValue();
                if (f != null && f < floatValue) {
                    return 2;
                }
            }
        }
        return getColumnSpan();
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }
}
