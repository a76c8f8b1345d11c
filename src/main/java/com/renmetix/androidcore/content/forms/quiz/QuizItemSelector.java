/*
 * Returns each scan result's kind() as a boxed Integer, which becomes the row's view type; a null
 * item fails the not-null check with an exception rather than mapping to a default type.
 */
package com.renmetix.androidcore.content.forms.quiz;

import app.scanner.result.ScanResult;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QuizItemSelector extends Lambda implements Function1 {
    public static final QuizItemSelector INSTANCE = new QuizItemSelector();

    public QuizItemSelector() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        ScanResult resultItem = (ScanResult) obj;
        Intrinsics.checkNotNull(resultItem);
        return Integer.valueOf(resultItem.kind());
    }
}
