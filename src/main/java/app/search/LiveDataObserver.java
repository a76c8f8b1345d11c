/*
 * One observer class whose kind, fixed at construction, chooses how the search view model reacts
 * to each change. Kinds 0 and 1 react to a new channel or time range by rerunning the current
 * query, when it is not blank and the filter differs from the last one used, then update whether
 * the advanced filters show. Kind 2 and every other kind refresh the status text from the selected
 * channel and the result count.
 */
package app.search;

import androidx.lifecycle.Observer;

import app.context.ChannelContext;

import app.search2.SearchTimeFilter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class LiveDataObserver implements Observer {
    public final int kind;
    public final SearchViewModel viewModel;

    public LiveDataObserver(SearchViewModel searchViewModel, int kind) {
        this.kind = kind;
        this.viewModel = searchViewModel;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        boolean showAdvanced = true;
        switch (kind) {
            case 0: {
                // Channel filter changed: search again if a query is present
                SearchViewModel model = this.viewModel;
                ChannelContext channel = (ChannelContext) value;
                Intrinsics.checkNotNullParameter(model, "this$0");
                CharSequence query = model.query.getValue();
                // The ternary yields 0 for a non-blank query, so the block runs only when there is
                // text to search.
                if ((query != null && !StringsKt.isBlank(query) ? 0 : 1) == 0) {
                    // Searches when a channel is picked with none before, when the previous
                    // channel is cleared, or when the new one does not match it. For example, last
                    // A and new B not matching A searches, while both null or a matching pair do
                    // nothing.
                    if (channel == null || model.lastChannel != null) {
                        ChannelContext lastChannel = model.lastChannel;
                        if (lastChannel != null && (channel == null || !lastChannel.matchesContext(channel))) {
                            model.search(model.query.getValue(), null);
                        }
                    } else {
                        model.search(model.query.getValue(), null);
                    }
                }
                // showAdvanced is always true here, so the panel stays shown while either a
                // channel or a time range is selected and hides only when both are null.
                model.showingAdvanced.setValue(channel == null && model.timeRangeSelection.getValue() == null ? false : showAdvanced);
                return;
            }
            case 1: {
                // Time range filter changed: search again if a query is present
                SearchViewModel model = this.viewModel;
                SearchTimeFilter timeRange = (SearchTimeFilter) value;
                Intrinsics.checkNotNullParameter(model, "this$0");
                CharSequence query = model.query.getValue();
                if ((query != null && !StringsKt.isBlank(query) ? 0 : 1) == 0) {
                    if (timeRange == null || model.lastTimeRange != null) {
                        SearchTimeFilter lastTimeRange = model.lastTimeRange;
                        // Time ranges are compared by reference, so only a first selection, a
                        // cleared selection or a different filter object triggers a search.
                        if (lastTimeRange != null && (timeRange == null || lastTimeRange != timeRange)) {
                            model.search(model.query.getValue(), null);
                        }
                    } else {
                        model.search(model.query.getValue(), null);
                    }
                }
                model.showingAdvanced.setValue(timeRange == null && model.channelSelection.getValue() == null ? false : showAdvanced);
                return;
            }
            case 2: {
                SearchViewModel model = this.viewModel;
                ChannelContext channel = (ChannelContext) value;
                Intrinsics.checkNotNullParameter(model, "this$0");
                Number count = model.resultCount.getValue();
                // A missing result count is treated as 0.
                model.updateStatusText(channel, (count == null ? Integer.valueOf(0) : count).intValue());
                return;
            }
            default: {
                SearchViewModel model = this.viewModel;
                Integer count = (Integer) value;
                Intrinsics.checkNotNullParameter(model, "this$0");
                ChannelContext channel = model.channelSelection.getValue();
                // Throws if the count is null, so this branch expects a value on every change.
                Intrinsics.checkNotNullExpressionValue(count, "it");
                model.updateStatusText(channel, count);
                return;
            }
        }
    }
}
