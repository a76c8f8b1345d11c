/*
 * Callback interface that receives a text Layout in onTextLayout.
 */
package app.ui;

import android.text.Layout;

public interface LayoutListener {

    void onTextLayout(Layout layout);
}
