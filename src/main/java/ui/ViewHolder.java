/*
 * Holds a view together with its list position and expanded flag. position starts at -1 unless a
 * constructor sets it, so the io.Item constructor leaves it at -1.
 */
package ui;

import android.view.View;

public class ViewHolder {
    public final Object view;
    public int position = -1;
    public boolean expanded = false;

    public ViewHolder(int position, boolean expanded) {
        this.view = null;
        this.position = position;
        this.expanded = expanded;
    }

    public ViewHolder(io.Item view) {
        this.view = view;
    }

    public ViewHolder(NavButton view) {
        this.position = 0;
        this.view = (View) view;
    }
}
