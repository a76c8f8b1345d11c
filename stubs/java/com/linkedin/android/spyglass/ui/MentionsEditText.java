/* Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no reachable registry serves: only the members the app calls. */
package com.linkedin.android.spyglass.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer;

/** An EditText that sends the mention query at the cursor to its receiver and can insert mentions as spans. */
public class MentionsEditText extends EditText {
    private Tokenizer tokenizer;
    private QueryTokenReceiver queryTokenReceiver;
    private MentionSpanConfig mentionSpanConfig = new MentionSpanConfig(0xff00a0dc, 0, 0xffffffff, 0xff0077b5);

    public MentionsEditText(Context context) {
        this(context, null);
    }

    public MentionsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                QueryToken token = getQueryTokenIfValid();
                if (token != null && queryTokenReceiver != null) {
                    queryTokenReceiver.onQueryReceived(token);
                }
            }
        });
    }

    public void setTokenizer(Tokenizer tokenizer) {
        this.tokenizer = tokenizer;
    }

    public void setQueryTokenReceiver(QueryTokenReceiver queryTokenReceiver) {
        this.queryTokenReceiver = queryTokenReceiver;
    }

    public void setMentionSpanConfig(MentionSpanConfig config) {
        if (config != null) {
            this.mentionSpanConfig = config;
        }
    }

    /** The query at the cursor, or null when the text there is no valid mention query. */
    public QueryToken getQueryTokenIfValid() {
        Editable text = getText();
        int cursor = getSelectionStart();
        if (tokenizer == null || text == null || cursor < 0) {
            return null;
        }
        int start = tokenizer.findTokenStart(text, cursor);
        int end = tokenizer.findTokenEnd(text, cursor);
        if (!tokenizer.isValidMention(text, start, end)) {
            return null;
        }
        String tokenString = text.subSequence(start, end).toString();
        char first = tokenString.charAt(0);
        return tokenizer.isExplicitChar(first) ? new QueryToken(tokenString, first) : new QueryToken(tokenString);
    }

    /** Replaces the query at the cursor with the mention's text, as a MentionSpan. */
    public void insertMention(Mentionable mention) {
        Editable text = getText();
        int cursor = getSelectionStart();
        if (tokenizer == null || text == null || cursor < 0) {
            return;
        }
        int start = tokenizer.findTokenStart(text, cursor);
        int end = tokenizer.findTokenEnd(text, cursor);
        String name = mention.getDisplayValue();
        text.replace(start, end, name + " ");
        text.setSpan(new MentionSpan(mention, mentionSpanConfig), start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(Math.min(start + name.length() + 1, text.length()));
    }

    /** Unselects every mention span. */
    public void deselectAllSpans() {
        Editable text = getText();
        if (text == null) {
            return;
        }
        for (MentionSpan span : text.getSpans(0, text.length(), MentionSpan.class)) {
            span.setSelected(false);
        }
        invalidate();
    }

    /** Redraws after a span changed its state. */
    public void updateSpan(Object span) {
        // Spyglass re-applies the span over its range in the text so it redraws in its new state;
        // this stub ignores the argument and only invalidates the whole view.
        invalidate();
    }
}
