/*
 * Treats two scan results as the same list item when their id fields compare equal with ==,
 * whatever their title, text or type.
 */
package com.renmetix.androidcore.content.forms.quiz;

import app.scanner.result.ScanResult;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QuizIdComparator extends Lambda implements Function2 {
    public static final QuizIdComparator INSTANCE = new QuizIdComparator();

    public QuizIdComparator() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Both arguments must be non-null ScanResult instances; a null fails the parameter checks
        // and any other type fails the cast.
        ScanResult resultItem = (ScanResult) obj;
        ScanResult resultItem2 = (ScanResult) obj2;
        Intrinsics.checkNotNullParameter(resultItem, "oldItem");
        Intrinsics.checkNotNullParameter(resultItem2, "newItem");
        Intrinsics.checkNotNullParameter(resultItem2, "other");

        return resultItem.id == resultItem2.id;
    }
}
