/* Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no reachable registry serves: only the members the app calls. */
package com.linkedin.android.spyglass.tokenization.interfaces;

import com.linkedin.android.spyglass.tokenization.QueryToken;

import java.util.List;

/** Receives the query typed in a MentionsEditText; returns the names of the buckets it will fill. */
public interface QueryTokenReceiver {
    List<String> onQueryReceived(QueryToken queryToken);
}
