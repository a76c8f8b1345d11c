package app.birthdays;

import java.util.Comparator;

import app.people.PersonItem;
import app.ui.action.CellItem;

import shared.Functions;

public final class LastNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Both items must be PersonItem; any other cell item throws ClassCastException.
        PersonItem first = (PersonItem) ((CellItem) a);
        PersonItem second = (PersonItem) ((CellItem) b);
        return Functions.compareStrings(first.person.getLastName(), second.person.getLastName());
    }
}
