/*
 * Parcelable item that also supplies a string through getLabel.
 */
package app.callbacks;

import android.os.Parcelable;

public interface LabeledItem extends Parcelable {

    String getLabel();
}
