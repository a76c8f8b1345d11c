/*
 * Orders article cell items by their profile's last name.
 */
package app.birthdays;

import java.util.Comparator;

import items.ArticleItem;
import app.ui.action.CellItem;

import kotlin.comparisons.ComparisonsKt;

public final class LastNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Both items must be ArticleItem; any other cell item throws ClassCastException.
        ArticleItem first = (ArticleItem) ((CellItem) a);
        ArticleItem second = (ArticleItem) ((CellItem) b);
        // compareValues puts a null last name before any non-null one; otherwise this is
        // case-sensitive String order, so lowercase names follow uppercase ones.
        return ComparisonsKt.compareValues(first.getProfile().getLastName(), second.getProfile().getLastName());
    }
}
