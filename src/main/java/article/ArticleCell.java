/*
 * Base list cell for one article. It reads the article and its source from the ArticleContext
 * passed in and turns them into display strings for the cell's text slots. Most of these strings
 * are built by small lambda classes wrapped in Lazy fields, so each one is computed on its first
 * read and then reused. The selected flag is instead a LiveData, derived through mapLiveData from
 * the app's read-articles LiveData. Concrete subclasses supply the view type and may replace
 * createStyle. isSameItem and isSameContent let list diffing match cells by article id and then by
 * content.
 */
package article;

import android.view.View;

import androidx.lifecycle.LiveData;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.article.ArticleModel;

import app.ui.action.CellItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;

import app.article2.ArticleCellBase;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.net.DateHelper;

import app.ui.LiveDataUtilsKt;
import app.ui.TextUtilsKt;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.style.CardStyle;
import app.style.StyleAttribute;

import kotlin.text.StringsKt;

import app.context.ArticleContext;
import app.context.ScreenContext;

import app.html2.DimensionedEmbed;
import app.html2.MediaBlock;
import app.html2.MediaItem;

public abstract class ArticleCell extends CellItem {
	/**
	 * Holds the article, its source, the style and the strings; getArticle reads the article from
	 * it on every call.
	 */
	public final ArticleContext context3;

	/**
	 * True while this article's id is in the read-articles set; a null or empty set gives false.
	 */
	public final LiveData<Boolean> selected2;

	/**
	 * Trimmed article title, built on the first getValue and cached afterwards; getDescription
	 * exposes it.
	 */
	public final Lazy titleText;

	public final Lazy authorText;

	/**
	 * Holds the media item's URL rather than text; getCaption2 exposes it.
	 */
	public final Lazy mediaCaption;

	/**
	 * Date line returned by getCaption: relative wording for past dates, style formatting
	 * otherwise.
	 */
	public final Lazy dateText;

	public final Lazy localizedTitle;

	final class DateText extends Lambda implements kotlin.jvm.functions.Function0 {
		DateText() {
			super(0);
		}

		@Override
		public Object invoke() {
			// Only creation dates strictly before the current clock time use formatPastDate; a
			// date at or after now goes to the style's formatDate. Because a Lazy caches the
			// result, the text of an existing cell does not refresh as time passes.
			return ArticleCell.this.getArticle().getCdate().getTime() < System.currentTimeMillis() ? DateHelper.formatPastDate(ArticleCell.this.getArticle().getCdate()) : ArticleCell.this.getStyleSpec().formatDate(ArticleCell.this.getArticle().getCdate());
		}
	}

	public final class LocalizedTitle extends Lambda implements kotlin.jvm.functions.Function0 {
		LocalizedTitle() {
			super(0);
		}

		@Override
		public Object invoke() {
			// Asks the source for its title in the context's strings; this is used as a fallback
			// author label and for the source toolbar item.
			return ArticleCell.this.context3.getSource().localizedTitle(ArticleCell.this.context3.getStrings());
		}
	}

	// True when this article's id is among the selected ids.
	public final class SelectedCheck extends Lambda implements kotlin.jvm.functions.Function1 {
		SelectedCheck() {
			super(1);
		}

		@Override
		public Object invoke(Object set) {
			var set2 = (Set)set;
			// Ids are compared as strings, so the set must hold the String.valueOf form of the id;
			// for example, id 42 must appear as "42".
			var id = String.valueOf(ArticleCell.this.getArticle().getId());
			var containsId = false;
			// The loop stops at the first match.
			if (set2 != null && !set2.isEmpty()) {
				Iterator iter = set2.iterator();
				while (iter.hasNext()) {
					// Each element is cast to String, so a non-String element throws
					// ClassCastException.
					if (Intrinsics.areEqual((String)iter.next(), id)) {
						containsId = true;
						break;
					}
				}
			}
			return containsId;
		}
	}

	final class TitleText extends Lambda implements kotlin.jvm.functions.Function0 {
		TitleText() {
			super(0);
		}

		@Override
		public Object invoke() {
			String title = ArticleCell.this.getArticle().getTitle();
			String titleTrimmed;
			// A null title stays null rather than becoming an empty string.
			if (title != null) {
				titleTrimmed = StringsKt.trim(title).toString();
			} else {
				titleTrimmed = null;
			}
			return titleTrimmed;
		}
	}

	final class AuthorText extends Lambda implements kotlin.jvm.functions.Function0 {
		AuthorText() {
			super(0);
		}

		@Override
		public Object invoke() {
			String authorName = ArticleCell.this.getArticle().getAuthorName();
			String authorNameTrimmed;
			// A null author name stays null, as with the title.
			if (authorName != null) {
				authorNameTrimmed = StringsKt.trim(authorName).toString();
			} else {
				authorNameTrimmed = null;
			}
			return authorNameTrimmed;
		}
	}

	final class MediaCaption extends Lambda implements kotlin.jvm.functions.Function0 {
		MediaCaption() {
			super(0);
		}

		@Override
		public Object invoke() {
			MediaItem mediaItem = ArticleCell.this.getMediaItem();
			String url;
			// With no media item the value is null, not an empty string.
			if (mediaItem != null) {
				url = mediaItem.getUrl();
			} else {
				url = null;
			}

			return url;
		}
	}

	public ArticleCell(ArticleContext context, Map<String, ? extends Object> extras, Function2<? super View, ? super ScreenContext, Unit> additionalClickListener) {
		super(context, extras, additionalClickListener);
		// A null context fails here, after super has already received it.
		Intrinsics.checkNotNullParameter(context, "context");
		this.context3 = context;
		// Feeds the read-articles LiveData through SelectedCheck, so selected2 reflects whether
		// this article's id is a member.
		this.selected2 = LiveDataUtilsKt.mapLiveData(context.getRootContext().source.app.readArticles.readArticles, new ArticleCell.SelectedCheck());
		// Each Lazy defers its lambda until the first getValue, so construction does no string
		// work; DateText needs getStyleSpec only at that first read.
		this.titleText = LazyKt.lazy((Function0)(new ArticleCell.TitleText()));
		this.authorText = LazyKt.lazy((Function0)(new ArticleCell.AuthorText()));
		this.mediaCaption = LazyKt.lazy((Function0)(new ArticleCell.MediaCaption()));
		this.dateText = LazyKt.lazy((Function0)(new ArticleCell.DateText()));
		this.localizedTitle = LazyKt.lazy((Function0)(new ArticleCell.LocalizedTitle()));
	}

	/**
	 * Not cached; it is fetched from the context each time.
	 */
	public final ArticleModel getArticle() {
		return this.context3.getArticle();
	}

	/**
	 * Same item means equal ids; isSameContent compares the magazine content and the source.
	 */
	@Override
	public boolean isSameItem(CellItem item) {
		Intrinsics.checkNotNullParameter(item, "other");
		var isSameItem = false;
		// An item that is not an ArticleCell is never the same item, whatever its id.
		if (item instanceof ArticleCell) {
			ArticleCell other = (ArticleCell)item;
			if (this.getArticle().getId() == other.getArticle().getId()) {
				isSameItem = true;
			}
		}

		return isSameItem;
	}

	@Override
	public CardStyle createStyle() {
		// Default style; subclasses override this to pick their own CardStyle.
		return new ArticleCellBase(this.context3, this.getExtras(), null);
	}

	@Override
	public String getCaption() {
		// The caption slot shows the date text, not a title.
		return (String)this.dateText.getValue();
	}

	@Override
	public String getDescription() {
		// The description slot carries the trimmed article title.
		return (String)this.titleText.getValue();
	}

	public String getAuthor() {
		return (String)this.authorText.getValue();
	}

	// Uses the intro, and adds the shortened description unless the style forces a non-blank intro alone.
	@Override
	public String getTitle2() {
		var intro = getArticle().getIntro();
		// Example: the intro "  Big\nnews " becomes "Big news".
		var strippedIntro = intro != null ? StringsKt.replace(StringsKt.trim(intro).toString(), '\n', ' ', false) : null;
		var styleSpec = getStyleSpec();
		// A null style spec throws NullPointerException here.
		Objects.requireNonNull(styleSpec);
		Boolean forceIntro = styleSpec.resolveBoolean(StyleAttribute.FORCE_INTRO_IF_EXISTS);
		String strippedDescr = null;
		// The description is added unless FORCE_INTRO_IF_EXISTS resolves to true and the intro is
		// non-blank; a null attribute counts as false.
		if ((forceIntro == null || !forceIntro.booleanValue()) || (strippedIntro == null || StringsKt.isBlank(strippedIntro))) {
			var descr = getArticle().getDescr();
			if (descr != null) {
				// Only the first 500 characters of the description are used; trimming and newline
				// replacement happen after that cut.
				strippedDescr = StringsKt.replace(StringsKt.trim(StringsKt.take(descr, 500)).toString(), '\n', ' ', false);
			}
		}
		// Null parts are dropped and the rest are joined with one space. A limit of -1 means no
		// truncation, so the "..." marker is never appended. The joined string then goes through
		// nullIfEmpty.
		return TextUtilsKt.nullIfEmpty(CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{strippedIntro, strippedDescr}), " ", "", "", -1, "...", null));
	}

	public final DimensionedEmbed getMediaItem() {
		// Typed as DimensionedEmbed; callers branch on its subtype, as isVideo does.
		return this.getArticle().getMediaItemForCell();
	}

	public String getCaption2() {
		return (String)this.mediaCaption.getValue();
	}

	public final boolean isVideo() {
		// A null media item is not a MediaBlock, so the result is false.
		return this.getMediaItem() instanceof MediaBlock;
	}

	@Override
	public boolean isSameContent(CellItem item) {
		Intrinsics.checkNotNullParameter(item, "other");
		boolean isSameContent = false;
		if (item instanceof ArticleCell) {
			ArticleCell other = (ArticleCell)item;
			// Both the article's magazine content and the source must match, so equal content from
			// different sources counts as changed.
			if (this.getArticle().articleMagazineContentIsEqual(other.getArticle()) && Intrinsics.areEqual(this.context3.getSource(), other.context3.getSource())) {
				isSameContent = true;
			}
		}

		return isSameContent;
	}

	public String getLocalizedTitle() {
		return (String)this.localizedTitle.getValue();
	}
}
