/*
 * Binds one quiz row: given a data binding and the item to show, it sets the item, the view
 * model's quiz data source and the view model itself as layout variables, in that order. The
 * fragment must not be null, or requireNonNull throws. Its viewModel is read twice, so the
 * fragment must assign it before any row is bound.
 */
package com.renmetix.androidcore.content.forms.quiz;

import androidx.databinding.ViewDataBinding;

import app.scanner.result.ScanResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import navigation.viewmodel.QuizViewModel;

import java.util.Objects;

public final class QuizItemBinding extends Lambda implements Function3 {
    public final QuizFragment fragment;

    public QuizItemBinding(QuizFragment fragment) {
        super(3);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        ViewDataBinding binding = (ViewDataBinding) obj;
        ScanResult resultItem = (ScanResult) obj2;
        ScanResult resultItem2 = (ScanResult) obj3;
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(resultItem, "item");
        QuizFragment quizFragment = this.fragment;
        int i = QuizFragment.DEFAULT_PAGE;
        Objects.requireNonNull(quizFragment);
        binding.setVariable(1, resultItem);
        QuizViewModel quizViewModel = quizFragment.viewModel;
        // viewModel is a late-initialised property; reading it before the fragment sets it throws
        // UninitializedPropertyAccessException, so the throw null after the call is never reached.
        if (quizViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        binding.setVariable(6, quizViewModel.getQuizDataSource());
        QuizViewModel quizViewModel2 = quizFragment.viewModel;
        if (quizViewModel2 != null) {
            binding.setVariable(2, quizViewModel2);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
