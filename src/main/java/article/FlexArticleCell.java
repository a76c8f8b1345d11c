/*
 * Article cell with configurable toolbars. Its style spec, a ToolbarArticleCell, lists which
 * toolbar actions go on the left and right of the byline and of the bottom bar. Each list builder
 * removes duplicate actions, drops those the context reports as hidden, and turns the rest into
 * ToolbarItem buttons, toggles or labels through mapToggle. The has checks answer whether any
 * visible action exists without building items. Subclasses replace createFlexAdapter to pick a
 * different adapter, and createStyle returns it so that getFlexAdapter can cast the style spec
 * back.
 */
package article;

import kotlin.NoWhenBranchMatchedException;

import android.view.View;

import kotlin.jvm.functions.Function2;

import com.renmetix.androidcore.grid.article.toolbar.ArticleToolbarAction;
import com.ortec.ess7.R;

import kotlin.jvm.internal.Intrinsics;

import app.feature.ListStyle;

import app.article2.ToolbarArticleCell;

import app.toolbar.ToolbarItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.style.CardStyle;
import app.style.IconType;
import app.style.LocalImageResource;
import app.style.StyleAttribute;

import app.context.ArticleContext;
import app.context.ScreenContext;

public class FlexArticleCell extends ArticleCell {
	public final int layoutId;

	/**
	 * Subclasses override this with a more specific adapter; createStyle returns whatever this
	 * method builds.
	 */
	public ToolbarArticleCell createFlexAdapter() {
		return new ToolbarArticleCell(this.context3, this.getExtras(), null);
	}

	/**
	 * Chooses the branch by the action's ordinal, so reordering ArticleToolbarAction changes which
	 * item each action gets; ordinals above 8 throw NoWhenBranchMatchedException.
	 */
	public final ToolbarItem mapToggle(ArticleToolbarAction action) {
		IconType likeIcon = IconType.LIKE;
		Intrinsics.checkNotNullParameter(action, "it");
		int ordinal = action.ordinal();
		String fallback = "";
		ToolbarItem.IconButton sourceButton = null;
		ToolbarItem item;
		switch (ordinal) {
			case 0:
				// Plain icon buttons carry no title.
				item = new ToolbarItem.IconButton(IconType.SHARE.getImageResource(), null, action);
				break;
			case 1:
				item = new ToolbarItem.Toggle(IconType.ADD_TO_BOOKMARKS, action);
				break;
			case 2:
				item = new ToolbarItem.IconButton(IconType.COMMENTS.getImageResource(), null, action);
				break;
			case 3:
			case 4:
				// Only in ListStyle.CLASSIC does the toggle keep the given action; otherwise it is
				// replaced by LIKE_MODERN, so ordinals 3 and 4 then produce the same action.
				item = this.context3.getModeConfig().getMode() == ListStyle.CLASSIC ? new ToolbarItem.Toggle(likeIcon, action)
						: new ToolbarItem.Toggle(likeIcon, ArticleToolbarAction.LIKE_MODERN);
				break;
			case 5:
				{
					String author;
					// A null author becomes an empty label.
					item = new ToolbarItem.Label((author = this.getAuthor()) != null ? author : fallback, action);
					break;
				}
			case 6:
				{
					// Source icon: registry lookup first, then a built-in icon with the same code.
					ArticleContext ctx = this.context3;
					CardStyle style = (CardStyle) ctx.cardStyle.getValue();
					Objects.requireNonNull(style);
					// A null icon code skips both lookups and ends in the title label below.
					String iconCode = style.resolveString(StyleAttribute.SOURCE_ICON);
					LocalImageResource icon;
					if (iconCode != null) {
						// The app config's images are tried first; IconType is searched only when
						// this finds nothing.
						icon = app.config2.AppConfigImagesKt.resolveImage(ctx.getAppConfig(), iconCode, null);
						if (icon == null) {
							Intrinsics.checkNotNullParameter(iconCode, "code");
							IconType[] iconTypes = IconType.values();
							int length = iconTypes.length;
							int i = 0;
							IconType iconType;
							while (true) {
								if (i >= length) {
									iconType = null;
									break;
								}
								iconType = iconTypes[i];
								// The code is matched exactly against each IconType's name field
								// and the first match wins; no match leaves the icon null.
								if (Intrinsics.areEqual(iconType.name, iconCode)) {
									break;
								}
								i++;
							}
							if (iconType == null) {
								icon = null;
							} else {
								icon = iconType.getImageResource();
							}
						}
					} else {
						icon = null;
					}
					if (icon != null) {
						String title;
						// An icon button carries the localized title, or an empty string when
						// there is none.
						sourceButton = new ToolbarItem.IconButton(icon, (title = this.getLocalizedTitle()) == null ? "" : title, action);
					}
					String title;
					// Without an icon, the localized title is shown as a label instead.
					item = sourceButton == null ? new ToolbarItem.Label((title = this.getLocalizedTitle()) != null ? title : fallback, action) : sourceButton;
					break;
				}
			case 7:
				// Shows the date text from getCaption.
				item = new ToolbarItem.Label(this.getCaption(), action);
				break;
			case 8:
				item = new ToolbarItem.IconButton(IconType.EDIT.getImageResource(), null, action);
				break;
			default:
				throw new NoWhenBranchMatchedException();
		}

		return item;
	}

	public List<ToolbarItem> getKeptItems() {
		// distinct keeps the first occurrence of each action, in order, before the visibility
		// filter runs.
		Iterable items = CollectionsKt.distinct(this.getFlexAdapter().getBylineLeftItems());
		ArticleContext ctx = this.context3;
		ArrayList destination = new ArrayList<>();

		for (Object element0 : items) {
			if (ctx.isToolbarItemVisible((ArticleToolbarAction)element0)) {
				destination.add(element0);
			}
		}

		// Each visible action yields exactly one item, so the output is the same size as the
		// filtered list.
		ArrayList<ToolbarItem> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(destination, 10));
		Iterator iterator = destination.iterator();

		while (iterator.hasNext()) {
			mapped.add(this.mapToggle((ArticleToolbarAction)iterator.next()));
		}
		return mapped;
	}

	public List<ToolbarItem> getOtherItems() {
		// Same pipeline as getKeptItems, but over the byline's right-hand actions.
		Iterable items = CollectionsKt.distinct(this.getFlexAdapter().getBylineRightItems());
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

	/**
	 * Builds the bottom bar's left and right items separately, with the same dedupe, filter and
	 * map steps as the byline lists.
	 */
	public final Pair<List<ToolbarItem>, List<ToolbarItem>> getAllItems() {
		Iterable leftItems = CollectionsKt.distinct(this.getFlexAdapter().getBottomBarLeftItems());
		ArticleContext ctx = this.context3;
		ArrayList destination = new ArrayList<>();

		for (Object element0 : leftItems) {
			if (ctx.isToolbarItemVisible((ArticleToolbarAction)element0)) {
				destination.add(element0);
			}
		}

		int leftSize = CollectionsKt.collectionSizeOrDefault(destination, 10);
		ArrayList<ToolbarItem> leftMapped = new ArrayList<>(leftSize);
		for (ArticleToolbarAction action : (ArrayList<ArticleToolbarAction>)destination) {
			leftMapped.add(this.mapToggle(action));
		}

		Iterable rightItems = CollectionsKt.distinct(this.getFlexAdapter().getBottomBarRightItems());
		ArticleContext ctx2 = this.context3;
		ArrayList destination2 = new ArrayList<>();

		for (Object element0 : rightItems) {
			if (ctx2.isToolbarItemVisible((ArticleToolbarAction)element0)) {
				destination2.add(element0);
			}
		}

		int rightSize = CollectionsKt.collectionSizeOrDefault(destination2, 10);
		ArrayList<ToolbarItem> rightMapped = new ArrayList<>(rightSize);
		for (ArticleToolbarAction action : (ArrayList<ArticleToolbarAction>)destination2) {
			rightMapped.add(this.mapToggle(action));
		}

		return new Pair<>(leftMapped, rightMapped);
	}

	public final boolean hasKeptItems() {
		// Joins the byline's left and right actions without deduping, which does not change
		// whether a visible action exists; returns true at the first visible one.
		List items = CollectionsKt.plus(this.getFlexAdapter().getBylineLeftItems(), this.getFlexAdapter().getBylineRightItems());
		boolean empty = items.isEmpty();
		boolean found = false;
		if (!empty) {
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				if (this.context3.isToolbarItemVisible((ArticleToolbarAction)iterator.next())) {
					found = true;
					break;
				}
			}
		}

		return found;
	}

	public final boolean hasOtherItems() {
		// The same check over the bottom bar, matching the lists that getAllItems builds.
		List items = CollectionsKt.plus(this.getFlexAdapter().getBottomBarLeftItems(), this.getFlexAdapter().getBottomBarRightItems());
		boolean empty = items.isEmpty();
		boolean found = false;
		if (!empty) {
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				if (this.context3.isToolbarItemVisible((ArticleToolbarAction)iterator.next())) {
					found = true;
					break;
				}
			}
		}

		return found;
	}

	public FlexArticleCell(ArticleContext context, Map<String, ? extends Object> extras, Function2<? super View, ? super ScreenContext, Unit> clickListener) {
		super(context, extras, clickListener);
		Intrinsics.checkNotNullParameter(context, "context");
		// Subclasses may return their own layout from getViewType instead of this one.
		this.layoutId = R.layout.cell_flex_article;
	}

	public final Pair<List<ToolbarItem>, List<ToolbarItem>> getFlexPairs() {
		// Kept and other items, which are the byline's left and right lists.
		return new Pair<>(this.getKeptItems(), this.getOtherItems());
	}

	public final ToolbarArticleCell getFlexAdapter() {
		// The cast needs the style spec to be a ToolbarArticleCell, which createStyle supplies
		// through createFlexAdapter; any other style type throws ClassCastException.
		return (ToolbarArticleCell)this.getStyleSpec();
	}

	@Override
	public CardStyle createStyle() {
		// Routes style creation through the overridable adapter factory.
		return this.createFlexAdapter();
	}

	@Override
	public int getViewType() {
		return this.layoutId;
	}
}
