/*
 * Builds a two-section table for search filters, with one row for the channel filter and one for
 * the date filter, and a tap on either row opens that filter's screen. Each row's value text is
 * mapped from a LiveData, so it follows the selected channel or time range as they change. The
 * sections are published once, in the constructor, through itemsMutable. bindItem then routes a
 * tapped row by its FilterType key, passing the screen context and the row's data to the
 * destination in a Bundle.
 */
package com.renmetix.androidcore.content.search.filter;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;

import app.context.ChannelContext;
import app.context.ScreenContext;
import app.feature.SearchConfig;
import app.i18n.StringUtilsKt;
import app.i18n.UiStringKey;
import app.navigation.NavigationExtensionsKt;
import app.search2.SearchTimeFilter;
import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;
import app.table.TableSection;
import app.ui.LiveDataUtilsKt;
import app.ui.ViewExtensionsKt;
import app.ui.table.MenuValueItem;
import app.util.NavParamsKt;

import com.renmetix.androidcore.android.NavDestinationVariables;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.Locale;

public final class SearchFilterItems extends TableController {
    /**
     * Kept as a field because bindItem needs the screen's parcelable form, while the superclass is
     * given only its root context.
     */
    public final ScreenContext screenContext;

    public SearchFilterItems(
        ScreenContext context,
        SearchConfig searchConfig,
        LiveData<ChannelContext> channelFilter,
        LiveData<SearchTimeFilter> dateFilter)
    {
        super(null, context.getRootContext());
        screenContext = context;

        TableSection[] sections = new TableSection[]{
            new TableSection(
                CollectionsKt.listOf(
                    new MenuValueItem(
                        FilterType.CHANNEL,
                        context.getStrings().translate(UiStringKey.SEARCH_CHANNEL_FILTER_TITLE),
                        this,
                        LiveDataUtilsKt.mapLiveData(channelFilter, new Function1<ChannelContext, String>() {
                            @Override
                            public String invoke(ChannelContext channelContext) {
                                // Shows the selected channel's header text; a null channel and a
                                // channel with null header text both fall through to the fallback
                                // below.
                                String text = channelContext != null
                                    ? channelContext.getHeaderText()
                                    : null;
                                // Capitalisation uses Locale.US, so the label's first letter does
                                // not depend on the device's default locale.
                                if (text == null) {
                                    // Without a selected channel, fall back to the "all channels" label
                                    text = StringUtilsKt.capitalizeFirst(
                                        SearchFilterItems.this.context.getStrings().translate(UiStringKey.SEARCH_CHANNEL_FILTER_ALL),
                                        Locale.US);
                                }
                                return text;
                            }
                        }),
                        null,
                        16
                    )
                ),
                null,
                null,
                null,
                this
            ),
            new TableSection(
                CollectionsKt.listOf(
                    new MenuValueItem(
                        FilterType.DATE,
                        context.getStrings().translate(UiStringKey.SEARCH_TIME_FILTER_TITLE),
                        this,
                        LiveDataUtilsKt.mapLiveData(dateFilter, new Function1<SearchTimeFilter, String>() {
                            @Override
                            public String invoke(SearchTimeFilter t) {
                                // A null filter or a null label both fall back to
                                // SearchTimeFilter.ANY's label, so the row always has a value.
                                // Labels are translated through the inherited context's strings,
                                // not through screenContext's.
                                String label = t != null
                                    ? t.toLabel(SearchFilterItems.this.context.getStrings())
                                    : null;
                                return label == null
                                    ? SearchTimeFilter.ANY.toLabel(SearchFilterItems.this.context.getStrings())
                                    : label;
                            }
                        }),
                        null,
                            16
                    )
                ),
                null,
                null,
                null,
                this
            )
        };

        // Publishes both sections as a fixed-size list backed by the array; after this, only the
        // rows' mapped value texts change.
        LiveDataUtilsKt.setValueSafely(
            itemsMutable,
            ArraysKt.asList(sections)
        );
    }

    @Override
    public void bindItem(TableRow item, View onView, boolean longAction) {
        // The bundle is built before the key is checked, so rows with other keys build it and then
        // return without navigating; a row without data sends null nav params.
        Bundle bundle = new Bundle();
        bundle.putParcelable("navDestinationVariables",
            new NavDestinationVariables(
                screenContext.toParcelable(),
                item.data == null
                    ? null
                    : NavParamsKt.toNavParams(item.data)
            ));

        NavController controller;
        int destination;

        // Keys are compared by identity, so item.key must be the FilterType constant itself, not
        // another Keyed with the same string.
        if (item.key == FilterType.CHANNEL) {
            controller = ViewExtensionsKt.findNavController(onView);
            destination = com.ortec.ess7.R.id.to_searchChannelFilter;
        } else {
            if (item.key != FilterType.DATE) {
                return;
            }
            controller = ViewExtensionsKt.findNavController(onView);
            destination = com.ortec.ess7.R.id.to_searchDateFilter;
        }
        NavigationExtensionsKt.navigateSafely(controller, destination, bundle);
    }

    /**
     * Keys for the two filter rows; bindItem compares the constants themselves, while getKey
     * exposes their lowercase strings.
     */
    public enum FilterType implements Keyed {
        CHANNEL("channel"),
        DATE("date");

        public final String value;
        FilterType(String value) {
            this.value = value;
        }

        @Override
        public String getKey() {
            return value;
        }
    }
}
