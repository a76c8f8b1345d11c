/*
 * Decides whether two scan results show the same content: they match only when their type fields
 * are == and their titles and texts are equal, with two null titles or two null texts also
 * counting as equal.
 */
package com.renmetix.androidcore.content.forms.quiz;

import app.scanner.result.ScanResult;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QuizContentComparator extends Lambda implements Function2 {
    public static final QuizContentComparator INSTANCE = new QuizContentComparator();

    public QuizContentComparator() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ScanResult resultItem = (ScanResult) obj;
        ScanResult resultItem2 = (ScanResult) obj2;
        Intrinsics.checkNotNullParameter(resultItem, "oldItem");
        Intrinsics.checkNotNullParameter(resultItem2, "newItem");
        Intrinsics.checkNotNullParameter(resultItem2, "other");
        // Example: two results with the same type and title but texts "a" and "b" give false.
        return  resultItem.type == resultItem2.type &&
                Intrinsics.areEqual(resultItem.title, resultItem2.title) &&
                Intrinsics.areEqual(resultItem.text, resultItem2.text);
    }
}
