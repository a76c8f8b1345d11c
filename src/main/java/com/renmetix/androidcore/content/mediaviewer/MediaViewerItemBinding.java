/*
 * Binds one media viewer row: it sets the entry, the pager view model's colorOverrides and the
 * pager view model itself as layout variables, in that order. A null fragment fails the
 * requireNonNull check first. Either read of the fragment's viewModel throws a Kotlin
 * uninitialized-property exception if the fragment has not assigned it yet.
 */
package com.renmetix.androidcore.content.mediaviewer;

import androidx.databinding.ViewDataBinding;

import app.article.media.ArticleMediaPager;
import app.article.media.MediaEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

public final class MediaViewerItemBinding extends Lambda implements Function3 {
    public final MediaViewerFragment fragment;

    public MediaViewerItemBinding(MediaViewerFragment fragment) {
        super(3);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        ViewDataBinding binding = (ViewDataBinding) obj;
        MediaEntry mediaItem = (MediaEntry) obj2;
        MediaEntry mediaItem2 = (MediaEntry) obj3;

        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(mediaItem, "item");
        MediaViewerFragment mediaViewerFragment = this.fragment;
        int i = MediaViewerFragment.DEFAULT_INDEX;
        Objects.requireNonNull(mediaViewerFragment);
        // The entry is set before the view model is checked, so a failing bind can leave the
        // binding with only its item variable updated.
        binding.setVariable(1, mediaItem);
        ArticleMediaPager articleMediaPager = mediaViewerFragment.viewModel;
        if (articleMediaPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        binding.setVariable(6, articleMediaPager.colorOverrides);
        ArticleMediaPager articleMediaPager2 = mediaViewerFragment.viewModel;
        if (articleMediaPager2 != null) {
            binding.setVariable(2, articleMediaPager2);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
