/*
 * A clickable span that marks one mention inside a MentionsEditText. A click toggles its expanded
 * flag, and updateDrawState picks the colors from that flag. It stores its colors, display mode,
 * expanded flag and host in a Parcel in a fixed order. The Parcel constructor reads them back in
 * that same order.
 */
package app.mentions2;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.linkedin.android.spyglass.ui.MentionsEditText;

public class MentionSpan extends ClickableSpan implements Parcelable {
	public boolean expanded = false;
	public MentionColors colors;
	public MentionHost.DisplayMode displayMode = MentionHost.DisplayMode.FULL;
	public final MentionHost host;

	public static final Parcelable.Creator<MentionSpan> CREATOR = new Parcelable.Creator<>() {

		@Override
		public MentionSpan createFromParcel(Parcel source) {
			return new MentionSpan(source);
		}

		@Override
		public MentionSpan[] newArray(int size) {
			return new MentionSpan[size];
		}
	};


	public MentionSpan(MentionHost host) {
		this.host = host;
		// Default colors: the background is 0, which is fully transparent, and the selected text
		// is -1, which is opaque white as an ARGB int.
		int textColor = Color.parseColor("#00a0dc");
		int selectedBackgroundColor = Color.parseColor("#0077b5");
		this.colors = new MentionColors(textColor, 0, -1, selectedBackgroundColor);
	}

	public MentionSpan(MentionHost host, MentionColors colors) {
		this.host = host;
		this.colors = colors;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; MentionableText calls this
	 * right after reading each span's start and end.
	 */
	public MentionSpan(Parcel source) {
		int textColor = source.readInt();
		int backgroundColor = source.readInt();
		int selectedTextColor = source.readInt();
		int selectedBackgroundColor = source.readInt();
		this.colors = new MentionColors(textColor, backgroundColor, selectedTextColor, selectedBackgroundColor);
		// Only the ordinal is stored, so reordering the DisplayMode constants changes what
		// already-parceled spans decode to.
		this.displayMode = MentionHost.DisplayMode.values()[source.readInt()];
		this.expanded = (source.readInt() == 1);
		this.host = (MentionHost) source.readParcelable(MentionHost.class.getClassLoader());
	}

	@Override
	public void onClick(View widget) {
		// Snippet to toggle the expanded/collapsed state of the MentionSpan

		if (!(widget instanceof MentionsEditText)) {
			return;
		}

		MentionsEditText met = (MentionsEditText) widget;
		Editable e = met.getText();
		if (e == null) {
			return;
		}

		// The caret moves to this span's end before the state flips.
		met.setSelection(e.getSpanEnd(this));

		// Other spans are deselected only when this one is about to expand; collapsing leaves them
		// as they are.
		if (!expanded) {
			met.deselectAllSpans();
		}

		expanded = !expanded;

		// Tells the editor about the changed state so the new colors from updateDrawState are
		// drawn.
		met.updateSpan(this);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Snippet to change the colors of the MentionSpan
		ds.setColor(expanded ? colors.selectedTextColor : colors.textColor);
		ds.bgColor = expanded ? colors.selectedBackgroundColor : colors.backgroundColor;
		ds.setUnderlineText(false);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(colors.textColor);
		dest.writeInt(colors.backgroundColor);
		dest.writeInt(colors.selectedTextColor);
		dest.writeInt(colors.selectedBackgroundColor);
		dest.writeInt(displayMode.ordinal());
		dest.writeInt(expanded ? 1 : 0);
		// The host goes last, and the Parcel constructor reads it back with MentionHost's class
		// loader.
		dest.writeParcelable(host, flags);
	}

	/**
	 * Returns the host's mention text for the current display mode.
	 */
	public String getDisplayName() {
		return host.getMentionText(displayMode);
	}
}
