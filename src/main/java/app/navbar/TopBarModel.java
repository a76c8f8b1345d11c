/*
 * Reads top-bar attributes from card styling and turns them into a NavigationBarConfig. create
 * gathers the left and right item lists and checks whether any visible welcome item exists. It
 * then resolves the title, image and buttons and picks a bar style. getImage prefers the
 * TOP_BAR_IMAGE attribute and otherwise falls back to the first visible image item; on that path
 * it also stores the item's style in imageStyle, which create reads afterwards. getLeftItems and
 * getRightItems skip entries that have no type.
 */
package app.navbar;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.context.ScreenContext;
import app.style.CardStyle;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.ui.TextUtilsKt;
import json.JsonValue;
import json.RawJsonKt;

public class TopBarModel extends CardStyle {
    /**
     * Set only by getImage when it uses an image item; a later call that finds the TOP_BAR_IMAGE
     * attribute leaves it unchanged.
     */
    public ContextualBarModel imageStyle;

    public TopBarModel(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map, null);
    }

    /**
     * Builds the navigation bar config; bits of the mask select the default for the
     * title (1), alwaysVisible (2), customNavBar (4), alternativeStyle (8) and hideBackButton (16).
     */
    public static NavigationBarConfig create(TopBarModel model, String defaultTitle, boolean alwaysVisible, BarButton customNavBar, DefaultNavBarStyle alternativeStyle, boolean hideBackButton, int mask, Object marker) {
        // Masked arguments fall back to a null title, false alwaysVisible, a null style and false
        // hideBackButton; for example, mask 9 drops both the title and the given style.
        String title = (mask & 1) != 0 ? null : defaultTitle;
        boolean useAlwaysVisible = (mask & 2) != 0 ? false : alwaysVisible;
        DefaultNavBarStyle givenStyle = (mask & 8) == 0 ? alternativeStyle : null;
        boolean hideBack = (mask & 16) != 0 ? false : hideBackButton;
        // A missing left or right item list is treated as empty before the two are joined for the
        // welcome scan.
        JsonValue jsonValue = model.resolveProperty(StyleAttribute.TOP_BAR_LEFT_ITEMS);
        List iterable = jsonValue.asType(List.class, true);
        if (iterable == null) {
            iterable = kotlin.collections.CollectionsKt.emptyList();
        }
        List jsonValue2 = model.resolveProperty(StyleAttribute.TOP_BAR_RIGHT_ITEMS).asType(List.class, true);
        if (jsonValue2 == null) {
            jsonValue2 = kotlin.collections.CollectionsKt.emptyList();
        }
        ArrayList plus = (ArrayList) kotlin.collections.CollectionsKt.plus(iterable, jsonValue2);
        boolean welcomeItemsVisible = false;
        // The scan stops at the first item whose type is welcome and whose params.condition passes
        // the visibility rules.
        if (!plus.isEmpty()) {
            Iterator it = plus.iterator();
            while (it.hasNext()) {
                Map item = (Map) it.next();
                if (kotlin.jvm.internal.Intrinsics.areEqual(RawJsonKt.getJsonValue(item, "type").asType(String.class, false), "welcome")
                        && model.context.getVisibilityRules().isVisible(RawJsonKt.getJsonValue(item, "params.condition"))) {
                    welcomeItemsVisible = true;
                    break;
                }
            }
        }
        String resolveString = model.resolveString(StyleAttribute.TOP_BAR_TITLE);
        // getImage may set imageStyle as a side effect, so it must run before imageStyle is read
        // further down.
        LocalImageResource image = model.getImage();
        boolean isTitleVisible = model.isTitleVisible();
        // A visible welcome item sets the flag passed as hideTitle to true, whatever
        // isTitleVisible returned.
        if (welcomeItemsVisible) {
            isTitleVisible = true;
        }
        List leftItems = model.getLeftItems();
        if (leftItems == null) {
            leftItems = kotlin.collections.CollectionsKt.emptyList();
        }
        List rightItems = model.getRightItems();
        if (rightItems == null) {
            rightItems = kotlin.collections.CollectionsKt.emptyList();
        }
        // Left items come before right items. Factories whose createButton returns null are
        // dropped, so the button list may be shorter than the item list.
        List plus2 = kotlin.collections.CollectionsKt.plus(leftItems, rightItems);
        ArrayList arrayList = new ArrayList();
        Iterator it2 = plus2.iterator();
        while (it2.hasNext()) {
            BarButton createButton = ((BarButtonFactory) it2.next()).createButton(model.context);
            if (createButton != null) {
                arrayList.add(createButton);
            }
        }
        // Without a given style, AlwaysVisibleItem is used only when alwaysVisible holds, no
        // welcome item is visible and isTitleVisible is false; every other case gets
        // DefaultNavBarStyle.
        DefaultNavBarStyle style = givenStyle;
        if (style == null) {
            if (useAlwaysVisible && !welcomeItemsVisible && !model.isTitleVisible()) {
                style = new AlwaysVisibleItem(model.context);
            } else {
                style = new DefaultNavBarStyle(model.context);
            }
        }
        ContextualBarModel contextualBarModel = model.imageStyle;
        LiveData<String> liveTitle = model.context.getTitleSource();
        // The trailing mask 64 forces hideBar to false, and customNavBar is always null here.
        return new NavigationBarConfig(
                title,
                resolveString,
                image,
                isTitleVisible,
                arrayList,
                style,
                false,
                contextualBarModel,
                liveTitle,
                null,
                hideBack,
                64
        );
    }

    /**
     * Returns true when any top-bar image exists. Otherwise it returns the HIDE_TITLE value, or,
     * if that is unset, true only when SHOW_TITLE is explicitly false. getImage runs on each call,
     * along with its side effect on imageStyle.
     */
    public boolean isTitleVisible() {
        if (getImage() != null) {
            return true;
        }
        Boolean hideTitle = resolveBoolean(StyleAttribute.HIDE_TITLE);
        if (hideTitle == null) {
            return kotlin.jvm.internal.Intrinsics.areEqual(resolveBoolean(StyleAttribute.SHOW_TITLE), Boolean.FALSE);
        }
        return hideTitle;
    }

    /**
     * Returns null, not an empty list, when TOP_BAR_LEFT_ITEMS is absent. Entries with a missing
     * or empty type are skipped, and an empty icon becomes null.
     */
    public List<BarButtonFactory> getLeftItems() {
        ArrayList<BarButtonFactory> arrayList = null;
        Iterable iterable = resolveProperty(StyleAttribute.TOP_BAR_LEFT_ITEMS).asType(List.class, true);
        if (iterable != null) {
            arrayList = new ArrayList<>();
            for (Map rawJson : (Iterable<Map>) iterable) {
                // Throws if the list holds a null entry.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rawJson, "rawJson");
                String nullIfEmpty = TextUtilsKt.nullIfEmpty(RawJsonKt.getJsonValue(rawJson, "type").asType(String.class, true));
                BarButtonFactory barButtonFactory = null;
                if (nullIfEmpty != null) {
                    String nullIfEmpty2 = TextUtilsKt.nullIfEmpty(RawJsonKt.getJsonValue(rawJson, "icon").asType(String.class, true));
                    Map<String, ? extends Object> jsonValue2 = RawJsonKt.getJsonValue(rawJson, "params").asType(Map.class, true);
                    barButtonFactory = new BarButtonFactory(nullIfEmpty, nullIfEmpty2, jsonValue2);
                }
                if (barButtonFactory != null) {
                    arrayList.add(barButtonFactory);
                }
            }
        }
        return arrayList;
    }

    /**
     * Works like getLeftItems but reads TOP_BAR_RIGHT_ITEMS, with the same null and skipping
     * rules.
     */
    public List<BarButtonFactory> getRightItems() {
        ArrayList<BarButtonFactory> arrayList = null;
        Iterable iterable = resolveProperty(StyleAttribute.TOP_BAR_RIGHT_ITEMS).asType(List.class, true);
        if (iterable != null) {
            arrayList = new ArrayList<>();
            for (Map rawJson : (Iterable<Map>) iterable) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rawJson, "rawJson");
                String nullIfEmpty = TextUtilsKt.nullIfEmpty(RawJsonKt.getJsonValue(rawJson, "type").asType(String.class, true));
                BarButtonFactory barButtonFactory = null;
                if (nullIfEmpty != null) {
                    String nullIfEmpty2 = TextUtilsKt.nullIfEmpty(RawJsonKt.getJsonValue(rawJson, "icon").asType(String.class, true));
                    Map<String, ? extends Object> jsonValue2 = RawJsonKt.getJsonValue(rawJson, "params").asType(Map.class, true);
                    barButtonFactory = new BarButtonFactory(nullIfEmpty, nullIfEmpty2, jsonValue2);
                }
                if (barButtonFactory != null) {
                    arrayList.add(barButtonFactory);
                }
            }
        }
        return arrayList;
    }

    /**
     * A blank or missing TOP_BAR_IMAGE counts as absent. A present name that the app config cannot
     * resolve still becomes a local resource of that name.
     */
    public final LocalImageResource getImage() {
        String resolveString = resolveString(StyleAttribute.TOP_BAR_IMAGE);
        LocalImageResource resolveImage;
        if (resolveString == null || kotlin.text.StringsKt.isBlank(resolveString)) {
            resolveImage = null;
        } else {
            resolveImage = app.config2.AppConfigImagesKt.resolveImage(this.context.getAppConfig(), resolveString, null);
            if (resolveImage == null) {
                resolveImage = new LocalImageResource(resolveString, null, 2);
            }
        }
        if (resolveImage != null) {
            return resolveImage;
        }
        // Fall back to the first image item among the left, then the right items
        Map map = null;
        Iterable<Map> iterable = resolveProperty(StyleAttribute.TOP_BAR_LEFT_ITEMS).asType(List.class, true);
        if (iterable != null) {
            Iterator it = iterable.iterator();
            // The loop leaves map null when no item matches, so a last item that is not an image
            // is never taken as a match.
            while (true) {
                if (!it.hasNext()) {
                    map = null;
                    break;
                }
                map = (Map) it.next();
                if (isImageItem(map)) {
                    break;
                }
            }
        }
        // Right items are searched only when no left image item was found.
        if (map == null) {
            Iterable<Map> iterable2 = resolveProperty(StyleAttribute.TOP_BAR_RIGHT_ITEMS).asType(List.class, true);
            if (iterable2 != null) {
                Iterator it2 = iterable2.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        map = null;
                        break;
                    }
                    map = (Map) it2.next();
                    if (isImageItem(map)) {
                        break;
                    }
                }
            }
        }
        if (map != null) {
            String asType = RawJsonKt.getJsonValue(map, "params.image").asType(String.class, false);
            // An image item with a blank or missing params.image yields null, and no further items
            // are checked.
            if (!(asType == null || kotlin.text.StringsKt.isBlank(asType))) {
                // The item's params.style map, which may be null, becomes the new imageStyle
                // before the image itself is resolved.
                this.imageStyle = new ContextualBarModel(this.context, RawJsonKt.getJsonValue(map, "params.style").asType(Map.class, false));
                LocalImageResource resolveImage2 = app.config2.AppConfigImagesKt.resolveImage(this.context.getAppConfig(), asType, null);
                if (resolveImage2 == null) {
                    return new LocalImageResource(asType, null, 2);
                }
                return resolveImage2;
            }
        }
        return null;
    }

    /**
     * Matches items of type image whose params.condition passes the context's visibility rules.
     */
    public final boolean isImageItem(Map<String, ? extends Object> map) {
        return kotlin.jvm.internal.Intrinsics.areEqual(RawJsonKt.getJsonValue(map, "type").asType(String.class, false), "image") && this.context.getVisibilityRules().isVisible(RawJsonKt.getJsonValue(map, "params.condition"));
    }
}
