/*
 * Editable text that carries MentionSpans and can be parceled. writeToParcel writes the plain
 * string and the mention count. Then, for each mention, it writes start, end and the span's own
 * fields. The Parcel constructor reads them back in that order and re-attaches each span. setSpan
 * skips any character style over a range that already holds a mention, and logs ranges outside the
 * text instead of applying them. replace turns one kind of repeated insertion after a mention into
 * a single-character delete.
 */
package app.mentions2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MentionableText extends SpannableStringBuilder implements Parcelable {
	public static final Parcelable.Creator<MentionableText> CREATOR = new Parcelable.Creator<>() {

		@Override
		public MentionableText createFromParcel(Parcel source) {
			MentionableText text = new MentionableText(source);
			return text;
		}

		@Override
		public MentionableText[] newArray(int size) {
			return new MentionableText[size];
		}
	};


	public MentionableText(CharSequence text) {
		super(text);
	}

	/**
	 * Span flags are not parceled; every restored mention is attached as exclusive-exclusive.
	 */
	public MentionableText(Parcel source) {
		super(source.readString());

		int mentionCount = source.readInt();
		if (mentionCount > 0) {
			for (int i = 0; i < mentionCount; i++) {
				int start = source.readInt();
				int end = source.readInt();

				MentionSpan mentionSpan = new MentionSpan(source);
				// This goes through the overridden setSpan, so a mention overlapping one already
				// restored is silently dropped.
				this.setSpan(mentionSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	/**
	 * Returns the MentionSpan at a given index, or null if there is no MentionSpan at the index.
	 */
	public MentionSpan getSpanAt(int index) {
		// A zero-length query returns spans that touch the index, so a position at a span's start
		// or end can match; only the first is returned.
		MentionSpan[] spans = getSpans(index, index, MentionSpan.class);
		return (spans != null && spans.length > 0) ? spans[0] : null;
	}

	public List<MentionSpan> getMentionSpans() {
		MentionSpan[] spans = getSpans(0, length(), MentionSpan.class);
		// When spans exist the result is a fixed-size list backed by the array, so adding to or
		// removing from it fails.
		return spans != null ? Arrays.asList(spans) : new ArrayList<>();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// Only the plain text and mention spans are written; any other spans are lost on a round
		// trip.
		dest.writeString(toString());
		List<MentionSpan> spans = getMentionSpans();
		dest.writeInt(spans.size());
		if (spans.size() > 0) {
			for (int i = 0; i < spans.size(); i++) {
				MentionSpan span = spans.get(i);
				dest.writeInt(getSpanStart(span));
				dest.writeInt(getSpanEnd(span));
				span.writeToParcel(dest, flags);
			}
		}
	}

	// Overrides

	@Override
	public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
		// Handles insertion only. Example: the text is "Ann " with a mention over "Ann", and "Ann"
		// is inserted at 4 (tbstart 0, tbend 3). The range 0 to 3 matches and holds a mention, so
		// the space at 3 to 4 is deleted and nothing is inserted.
		if (start == end) {
			if ((start - tbend - 1 >= 0) && tb.length() > 1) {
				CharSequence potentialMention = tb.subSequence(tbstart, tbend);
				CharSequence str = subSequence(start - tbend - 1, start - 1);
				MentionSpan[] spanAdded = this.getSpans(start - tbend - 1, start - 1, MentionSpan.class);
				if (potentialMention.toString().equals(str.toString()) && spanAdded.length > 0) {
					return super.replace(start - 1, start, "", 0, 0);
				}
			}
		}

		return super.replace(start, end, tb, tbstart, tbend);
	}

	@Override
	public void setSpan(Object what, int start, int end, int flags) {

		// MentionSpan is itself a CharacterStyle, so a second mention over an existing one is
		// dropped here without a log entry.
		if (what instanceof CharacterStyle) {
			// Not allow adding more than one span
			MentionSpan[] spansExists = this.getSpans(start, end, MentionSpan.class);
			if (spansExists != null && spansExists.length > 0) {
				return;
			}
		}

		// This case can only happen when we are adding SELECTION_START || SELECTION_END spans to ourself
		if ((what == Selection.SELECTION_START || what == Selection.SELECTION_END) && length() == 0) {
			// On empty text both selection markers are pinned to 0, so they pass the range check
			// below.
			start = end = 0;
		}

		// Out-of-range spans are logged and ignored instead of reaching super.setSpan, which would
		// throw.
		if (start < 0 || end < start || end > length()) {
			Log.w(MentionableText.class.getName(), "Attempted to set span at invalid indices, start=" + start + ", end=" + end);
		} else {
			super.setSpan(what, start, end, flags);
		}
	}

}
