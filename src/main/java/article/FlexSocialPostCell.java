/*
 * Flex cell for social posts. It uses a BylineArticleCell adapter for its byline lists and builds
 * the author label differently depending on the source's post type. The byline item lists repeat
 * FlexArticleCell's dedupe, visibility filter and mapToggle steps, but read the adapter through
 * getSocialAdapter. getSocialSource exposes the picture URL when the context is a SocialContext.
 */
package article;

import com.renmetix.androidcore.grid.article.toolbar.ArticleToolbarAction;
import com.ortec.ess7.R;


import kotlin.jvm.internal.Intrinsics;

import app.article2.BylineArticleCell;

import app.toolbar.ToolbarItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import social.posttype.PostType;

import kotlin.collections.CollectionsKt;

import app.style.CardStyle;

import app.context.ArticleContext;
import app.context.SocialContext;

public class FlexSocialPostCell extends FlexArticleCell {
	/**
	 * Kept apart from the inherited layoutId, which still holds the flex layout; getViewType
	 * returns this one.
	 */
	public final int layoutId2;

	public FlexSocialPostCell(ArticleContext context, Map<String, ? extends Object> extras) {
		super(context, extras, null);
		this.layoutId2 = R.layout.cell_flex_socialpost;
	}

	@Override
	public List<ToolbarItem> getKeptItems() {
		// Same as the base version, except that the adapter comes from getSocialAdapter.
		Iterable items = CollectionsKt.distinct(this.getSocialAdapter().getBylineLeftItems());
		ArticleContext context = this.context3;
		ArrayList destination = new ArrayList<>();

		for (Object element0 : items) {
			if (context.isToolbarItemVisible((ArticleToolbarAction)element0)) {
				destination.add(element0);
			}
		}

		ArrayList<ToolbarItem> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(destination, 10));
		Iterator iterator = destination.iterator();

		while (iterator.hasNext()) {
			mapped.add(this.mapToggle((ArticleToolbarAction)iterator.next()));
		}
		return mapped;
	}

	@Override
	public List<ToolbarItem> getOtherItems() {
		Iterable items = CollectionsKt.distinct(this.getSocialAdapter().getBylineRightItems());
		ArticleContext ctx = this.context3;
		ArrayList destination = new ArrayList<>();

		for (Object element0 : items) {
			if (ctx.isToolbarItemVisible((ArticleToolbarAction)element0)) {
				destination.add(element0);
			}
		}

		ArrayList<ToolbarItem> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(destination, 10));
		Iterator iterator = destination.iterator();

		while (iterator.hasNext()) {
			mapped.add(this.mapToggle((ArticleToolbarAction)iterator.next()));
		}

		return mapped;
	}

	@Override
	public BylineArticleCell createFlexAdapter() {
		return new BylineArticleCell(this.context3, this.getExtras(), null);
	}

	public String getSocialSource() {
		ArticleContext context = this.context3;
		SocialContext socialContext;
		// Any context that is not a SocialContext yields null.
		if (context instanceof SocialContext) {
			socialContext = (SocialContext)context;
		} else {
			socialContext = null;
		}

		return socialContext != null ? socialContext.getPictureUrl() : null;
	}

	@Override
	public String getAuthor() {
		// The source's raw type code is matched exactly against each PostType value field; no
		// match gives a null type.
		String rawType = this.context3.getSource().getRawType();
		Intrinsics.checkNotNullParameter(rawType, "code");
		PostType[] postTypes = PostType.values();
		int length = postTypes.length;
		int i = 0;
		PostType postType;
		while (true) {
			if (i >= length) {
				postType = null;
				break;
			}
			postType = postTypes[i];
			if (Intrinsics.areEqual(postType.value, rawType)) {
				break;
			}
			i++;
		}
		String it;
		// A null type maps to -1, so only the post type at ordinal 1 takes this branch. Example:
		// the author "news" gives "@news", while a null author gives an empty string with no
		// fallback.
		if ((postType == null ? -1 : SwitchMap.$SwitchMap$re$PostType[postType.ordinal()]) == 1) {
			if (this.getArticle().getAuthorName() != null) {
				it = "@" + this.getArticle().getAuthorName();
			} else {
				it = "";
			}
		} else {
			// Other types use the trimmed author, then the localized source title when that is
			// null.
			it = super.getAuthor();
			if (it == null) {
				it = this.getLocalizedTitle();
			}
		}

		return it;
	}

	public final BylineArticleCell getSocialAdapter() {
		// The cast holds while createStyle returns createFlexAdapter's BylineArticleCell; any
		// other style type throws ClassCastException.
		return (BylineArticleCell)this.getStyleSpec();
	}

	@Override
	public CardStyle createStyle() {
		return this.createFlexAdapter();
	}

	@Override
	public int getViewType() {
		return this.layoutId2;
	}

	// Sends the post type at ordinal 1 to the prefixed author branch.
	public static final class SwitchMap {
		public static final int[] $SwitchMap$re$PostType;

		static {
			// Every other ordinal stays 0, which falls to the general author branch.
			int[] mapping = new int[PostType.values().length];
			mapping[1] = 1;
			$SwitchMap$re$PostType = mapping;
		}
	}
}
