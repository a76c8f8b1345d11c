/*
 * Resolves a card's colors, fonts, sizes, spacing, corner radius, flags and date formats from
 * layered remote configuration plus a theme. Config layers merge into mergedProperties, and the
 * chosen theme's values merge ahead of them into mergedConfig. resolveProperty reads that result,
 * follows string values that name another attribute, and otherwise asks the theme for the
 * attribute through the alias map. The typed resolvers all funnel into resolveProperty, and colors
 * and fonts are memoized per attribute. Subclasses steer the result by overriding the hooks for
 * aliases, font sizes, base variant, column count and theme variant, which the lazy fields read on
 * first use.
 */
package app.style;

import android.graphics.Color;
import android.graphics.Typeface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.article.Source;
import app.config2.AppConfig;
import app.context.ArticleContext;
import app.context.ScreenContext;
import kotlin.collections.MapsKt;
import extensions.Extensions;
import json.JsonValue;
import json.RawJsonKt;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public class CardStyle {
    /**
     * The context supplies the app config, the typeface resource adapter, the dark-mode flag and,
     * for article contexts, the source used as a theme fallback; configMap is the caller's own
     * layer and may be null; a non-null theme short-circuits all theme lookup.
     */
    public final ScreenContext context;
    public final Map<String, Object> configMap;
    public final Theme theme;

    /**
     * A null context makes the intrinsic check throw; the map is cast unchecked to the
     * String-to-Object view the merge uses.
     */
    public CardStyle(ScreenContext context, Map<String, ?> configMap, Theme theme) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.configMap = (Map<String, Object>) configMap;
        this.theme = theme;
    }

    // The theme argument is ignored here; the theme is then resolved from the configuration.
    public CardStyle(ScreenContext context, Map configMap, Theme theme, int defaultsMask) {
        this(context, configMap, null);
    }

    /**
     * Each Lazy runs once on its first getValue, so overridden hooks such as getColumnCount are
     * read when a style value is first needed, not while this constructor runs. mergedConfig needs
     * the resolved theme, which reads only mergedProperties, so the chain does not loop.
     */
    public final Lazy<Map<String, Object>> mergedConfig = kotlin.LazyKt.lazy(new Function0<Map<String, Object>>() {
        @Override
        public Map<String, Object> invoke() {
            // Theme values go first and the property layers second; null entries are dropped, and
            // if both are null the result is null, which resolveProperty treats as no config
            // values at all.
            List<Map<String, Object>> list = kotlin.collections.CollectionsKt.listOfNotNull(new Map[]{getResolvedTheme().getValues(), mergedProperties.getValue()});
            if (list.isEmpty()) {
                list = null;
            }
            return list != null ? RawJsonKt.mergeAll(list) : null;
        }
    });

    public final Lazy<Map<String, Object>> mergedProperties = kotlin.LazyKt.lazy(new Function0<Map<String, Object>>() {
        @Override
        public Map<String, Object> invoke() {
            // Layers are handed to mergeAll in a fixed order: alias entries, the base-variant
            // layout layer, the column-count layout layer, then configMap last.
            ArrayList list = new ArrayList();
            Map linkedHashMap = new LinkedHashMap();
            Map<StyleAttribute, StyleAttribute> propertyAliases = getPropertyAliases();
            if (propertyAliases != null) {
                // Aliases are stored as attribute key to attribute key strings, so a config lookup
                // for an aliased attribute finds the target's key as its value and resolveProperty
                // redirects to the target.
                for (Map.Entry<StyleAttribute, StyleAttribute> entry : propertyAliases.entrySet()) {
                    StyleAttribute key = entry.getKey();
                    StyleAttribute value = entry.getValue();
                    linkedHashMap.put(key.getKey(), value.getKey());
                }
            }
            list.add(linkedHashMap);
            int baseVar = getBaseVar();
            // Both 0 and 1 mean no base-variant layer; getBaseVar() returning 4 would add the
            // LAYOUT entry under "4", if that entry is a map.
            if (baseVar != 0 && baseVar != 1) {
                Map<String, Object> mMergedConfig = (Map<String, Object>) mapOf(app.context.ContextualLookupKt.lookup(getRemoteConfig(), context, app.config2.ConfigFolder.LAYOUT, String.valueOf(baseVar)));
                if (mMergedConfig != null) {
                    list.add(mMergedConfig);
                }
            }
            // A count of 1 adds nothing; TabBarStyle's count of 3 adds the LAYOUT entry under "3".
            if (getColumnCount() != 1) {
                Map<String, Object> mMergedConfig2 = (Map<String, Object>) mapOf(app.context.ContextualLookupKt.lookup(getRemoteConfig(), context, app.config2.ConfigFolder.LAYOUT, String.valueOf(getColumnCount())));
                if (mMergedConfig2 != null) {
                    list.add(mMergedConfig2);
                }
            }
            Map<String, Object> map = configMap;
            if (map != null) {
                list.add(map);
            }
            return RawJsonKt.mergeAll(list);
        }
    });

    /**
     * Theme choice, first hit wins: the constructor's theme, a "theme" string in the merged
     * properties, "<variant>.theme" in the layout config when getThemeVariant() is non-zero, a
     * plain "theme" layout entry, the article source's raw type, and finally the theme named
     * "main".
     */
    public final Lazy<Theme> resolvedTheme = kotlin.LazyKt.lazy(new Function0<Theme>() {
        @Override
        public Theme invoke() {
            Theme theme;
            CardStyle cardStyle = CardStyle.this;
            Theme mTheme = cardStyle.theme;
            if (mTheme != null) {
                return mTheme;
            }
            // This reads mergedProperties, not mergedConfig, because mergedConfig calls
            // getResolvedTheme and would re-enter this initializer.
            Map<String, Object> value = cardStyle.mergedProperties.getValue();
            Object obj = value == null ? null : value.get("theme");
            String str = obj instanceof String ? (String) obj : null;
            if (str != null) {
                return Theme.Companion.fromRemoteConfig(str, cardStyle.getRemoteConfig());
            }
            int variant = cardStyle.getThemeVariant();
            // For a variant of 2 the path looked up is "2.theme"; a missing entry or a name that
            // yields no theme falls through to the plain lookups.
            if (variant != 0) {
                String prefix = String.valueOf(variant);
                StyleAttribute attr = StyleAttribute.THEME;
                String theme2 = prefix + "." + "theme";
                JsonValue byPath = app.context.ContextualLookupKt.lookup(cardStyle.getRemoteConfig(), cardStyle.context, app.config2.ConfigFolder.LAYOUT, theme2);
                String themeName = byPath == null ? null : byPath.asType(String.class, true);
                if (themeName == null) {
                    theme = null;
                } else {
                    theme = Theme.Companion.fromRemoteConfig(themeName, cardStyle.getRemoteConfig());
                }
                if (theme != null) {
                    return theme;
                }
            }
            AppConfig config = cardStyle.getRemoteConfig();
            ScreenContext context = cardStyle.context;
            Objects.requireNonNull(config);
            Intrinsics.checkNotNullParameter(context, "context");
            StyleAttribute attr2 = StyleAttribute.THEME;
            JsonValue byPath2 = app.context.ContextualLookupKt.lookup(config, context, app.config2.ConfigFolder.LAYOUT, "theme");
            String str2 = byPath2 == null ? null : byPath2.asType(String.class, true);
            if (str2 == null) {
                String rawType = null;
                theme = null;
                // Only article contexts with a source contribute a raw type; other contexts go to
                // the "main" fallback when no layout theme is configured.
                ArticleContext articleContext = context instanceof ArticleContext ? (ArticleContext) context : null;
                if (articleContext != null) {
                    Source source = articleContext.getSource();
                    if (source != null) {
                        rawType = source.getRawType();
                    }
                    if (rawType != null) {
                        theme = Theme.Companion.fromRemoteConfig(rawType, config);
                    }
                }
            } else {
                theme = Theme.Companion.fromRemoteConfig(str2, config);
            }
            // Also reached when a layout theme name or raw type was found but fromRemoteConfig
            // returned null for it.
            if (theme == null) {
                AppConfig remoteConfig = cardStyle.getRemoteConfig();
                Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
                theme = Theme.Companion.fromRemoteConfig("main", remoteConfig);
            }
            return theme;
        }
    });

    /**
     * Compares the configured string with each SpacingLevel's name field; an absent or unmatched
     * value falls back to the theme's spacing.
     */
    public final Lazy<SpacingLevel> spacing = kotlin.LazyKt.lazy(new Function0<SpacingLevel>() {
        @Override
        public SpacingLevel invoke() {
            SpacingLevel spacingLevel;
            String code = resolveString(StyleAttribute.SPACING);
            if (code != null) {
                Intrinsics.checkNotNullParameter(code, "code");
                SpacingLevel[] spacingLevelArr = SpacingLevel.values();
                int length = spacingLevelArr.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        spacingLevel = null;
                        break;
                    }
                    spacingLevel = spacingLevelArr[i];
                    if (Intrinsics.areEqual(spacingLevel.name, code)) {
                        break;
                    }
                    i++;
                }
                if (spacingLevel != null) {
                    return spacingLevel;
                }
            }
            return getResolvedTheme().getSpacing();
        }
    });

    public final Lazy<Integer> cornerRadius = kotlin.LazyKt.lazy(new Function0<Integer>() {
        @Override
        public Integer invoke() {
            // The value is tried first as an ElevationLevel name, whose padding becomes the
            // radius, then as a number; only when both fail does the theme's corner-radius level
            // supply its padding. The property is resolved once for each reading.
            String code = CardStyle.this.resolveString(StyleAttribute.CORNER_RADIUS);
            ElevationLevel elevationLevel = null;
            Integer padding = null;
            if (code != null) {
                Intrinsics.checkNotNullParameter(code, "code");
                ElevationLevel[] elevationLevelArr = ElevationLevel.values();
                int length = elevationLevelArr.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    ElevationLevel elevationLevel2 = elevationLevelArr[i];
                    if (Intrinsics.areEqual(elevationLevel2.name, code)) {
                        elevationLevel = elevationLevel2;
                        break;
                    }
                    i++;
                }
                if (elevationLevel != null) {
                    padding = elevationLevel.padding;
                }
            }
            if (padding != null) {
                return padding.intValue();
            }
            Number resolveInteger = CardStyle.this.resolveInteger(StyleAttribute.CORNER_RADIUS);
            Integer valueOf = resolveInteger == null ? null : Integer.valueOf(resolveInteger.intValue());
            if (valueOf == null) {
                int padding2 = CardStyle.this.getResolvedTheme().getCornerRadius().padding;
                valueOf = Integer.valueOf(padding2);
            }
            return Integer.valueOf(valueOf.intValue());
        }
    });

    public final Lazy<TextSize> fontSize = kotlin.LazyKt.lazy(new Function0<TextSize>() {
        @Override
        public TextSize invoke() {
            TextSize textSize;
            // An absent or unmatched size name yields TextSize.NORMAL, so this is never null.
            String code = CardStyle.this.resolveString(StyleAttribute.FONT_SIZE);
            if (code != null) {
                Intrinsics.checkNotNullParameter(code, "code");
                TextSize[] textSizeArr = TextSize.values();
                int length = textSizeArr.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        textSize = null;
                        break;
                    }
                    textSize = textSizeArr[i];
                    if (Intrinsics.areEqual(textSize.name, code)) {
                        break;
                    }
                    i++;
                }
                if (textSize != null) {
                    return textSize;
                }
            }
            return TextSize.NORMAL;
        }
    });

    /**
     * Memoizes the subclass hook so mergedProperties, resolveProperty and resolveColor see the
     * same alias map.
     */
    public final Lazy<Map<StyleAttribute, StyleAttribute>> propertyAliases = kotlin.LazyKt.lazy(new Function0<Map<StyleAttribute, StyleAttribute>>() {
        @Override
        public Map<StyleAttribute, StyleAttribute> invoke() {
            return defaultPropertyAliases();
        }
    });

    /**
     * Memoizes the subclass's per-attribute font scales; null sends every font to the global scale
     * table or the 16 fallback.
     */
    public final Lazy<Map<StyleAttribute, TextScale>> defaultFontSizes = kotlin.LazyKt.lazy(new Function0<Map<StyleAttribute, TextScale>>() {
        @Override
        public Map<StyleAttribute, TextScale> invoke() {
            return defaultFontSizes();
        }
    });

    /**
     * Per-attribute memo shared by resolveProperty, resolveFont, resolveColor and findColor; an
     * entry may hold a raw config value, a typeface-and-size Pair or a color int, and a later
     * write for the same attribute replaces an earlier one.
     */
    public final Map<StyleAttribute, JsonValue> cache = new LinkedHashMap();

    /** A layout config layer (a variant's layer is named by the variant number) as a map, or null. */
    private static Map<?, ?> mapOf(JsonValue layer) {
        return layer == null ? null : layer.asType(Map.class, true);
    }

    public final AppConfig getRemoteConfig() {
        return context.getAppConfig();
    }

    public final Map<String, Object> getMergedConfig() {
        return mergedConfig.getValue();
    }

    /**
     * The case flags below are false unless the property resolves to a Boolean true.
     */
    public boolean isUpperCaseTitle() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.UPPER_CASE_TITLE);
        return resolveBoolean == null ? false : resolveBoolean.booleanValue();
    }

    public final boolean isLowerCaseTitle() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.LOWER_CASE_TITLE);
        return resolveBoolean == null ? false : resolveBoolean.booleanValue();
    }

    public final boolean isUpperCaseBody() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.UPPER_CASE_BODY);
        return resolveBoolean == null ? false : resolveBoolean.booleanValue();
    }

    public final boolean isLowerCaseBody() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.LOWER_CASE_BODY);
        return resolveBoolean == null ? false : resolveBoolean.booleanValue();
    }

    public final boolean isUpperCaseDate() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.UPPER_CASE_DATE);
        return resolveBoolean == null ? false : resolveBoolean.booleanValue();
    }

    public final boolean isLowerCaseDate() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.LOWER_CASE_DATE);
        return resolveBoolean == null ? false : resolveBoolean.booleanValue();
    }

    public boolean isUpperCaseMeta() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.UPPER_CASE_META);
        return resolveBoolean == null ? false : resolveBoolean.booleanValue();
    }

    public final boolean isLowerCaseMeta() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.LOWER_CASE_META);
        return resolveBoolean == null ? false : resolveBoolean.booleanValue();
    }

    /**
     * Compared with each Direction's name field; an unset or unmatched value gives DOWN.
     */
    public Direction getGradientDirection() {
        Direction direction;
        String code = resolveString(StyleAttribute.GRADIENT_DIRECTION);
        if (code != null) {
            Direction[] directionArr = Direction.values();
            int length = directionArr.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    direction = null;
                    break;
                }
                direction = directionArr[i];
                if (Intrinsics.areEqual(direction.name, code)) {
                    break;
                }
                i++;
            }
            if (direction != null) {
                return direction;
            }
        }
        return Direction.DOWN;
    }

    /**
     * Null means no aliases; subclasses return attribute-to-attribute maps used both for config
     * redirection and theme lookup.
     */
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        return null;
    }

    /**
     * Null means font sizes come from TextScale's global table.
     */
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        return null;
    }

    /**
     * The default 0, like 1, adds no base-variant layout layer.
     */
    public int getBaseVar() {
        return 0;
    }

    public int getColumnCount() {
        return 1;
    }

    /**
     * The default 0 skips the "<variant>.theme" lookup.
     */
    public int getThemeVariant() {
        return 0;
    }

    /**
     * Color getters always yield an int: resolveColor falls back to the theme and then to the
     * fixed value -256.
     */
    public int getBackgroundColor() {
        return resolveColor(StyleAttribute.BACKGROUND_COLOR);
    }

    public int getTextBackgroundColor() {
        return resolveColor(StyleAttribute.TEXT_BACKGROUND_COLOR);
    }

    public int getSeparatorColor() {
        return resolveColor(StyleAttribute.SEPARATOR_COLOR);
    }

    public final int getThemeColor() {
        return resolveColor(StyleAttribute.THEME_COLOR);
    }

    public final int getAccentColor() {
        return resolveColor(StyleAttribute.ACCENT_COLOR);
    }

    public final int getSuccessColor() {
        return resolveColor(StyleAttribute.SUCCESS_COLOR);
    }

    public final int getErrorColor() {
        return resolveColor(StyleAttribute.ERROR_COLOR);
    }

    /**
     * Visibility flags default to true; only a resolved false hides the element.
     */
    public boolean isShowTitle() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.SHOW_TITLE);
        return resolveBoolean == null ? true : resolveBoolean.booleanValue();
    }

    public final boolean isShowBody() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.SHOW_BODY);
        return resolveBoolean == null ? true : resolveBoolean.booleanValue();
    }

    public boolean isShowDate() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.SHOW_DATE);
        return resolveBoolean == null ? true : resolveBoolean.booleanValue();
    }

    public boolean isShowMeta() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.SHOW_META);
        return resolveBoolean == null ? true : resolveBoolean.booleanValue();
    }

    public boolean isShowImage() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.SHOW_IMAGE);
        return resolveBoolean == null ? true : resolveBoolean.booleanValue();
    }

    public boolean isShowSeparator() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.SHOW_SEPARATOR);
        return resolveBoolean == null ? true : resolveBoolean.booleanValue();
    }

    public final SpacingLevel getSpacing() {
        return spacing.getValue();
    }

    public int getCornerRadius() {
        return cornerRadius.getValue().intValue();
    }

    public int getLightTextColor() {
        return resolveColor(StyleAttribute.LIGHT_TEXT_COLOR);
    }

    public int getTextColor() {
        return resolveColor(StyleAttribute.TEXT_COLOR);
    }

    /**
     * Pairs the title font attribute with the title color attribute; the style builders below
     * follow the same font-plus-color pattern.
     */
    public TextStyle createTitleTextStyle() {
        return createTextStyle(StyleAttribute.TITLE_FONT, StyleAttribute.TITLE_TEXT_COLOR);
    }

    // Title typeface with a fixed white color and a fixed size of 10.
    public final TextStyle createCompactTitleStyle() {
        Pair<Typeface, Float> resolveFont = resolveFont(StyleAttribute.TITLE_FONT);
        Typeface typeface = resolveFont.getFirst();
        resolveFont.getSecond().floatValue();
        return new TextStyle(typeface, -1, 10.0F);
    }

    public final TextStyle createHeaderStyle() {
        return createTextStyle(StyleAttribute.HEADER_FONT, StyleAttribute.HEADER_TEXT_COLOR);
    }

    public final TextStyle createAuthorStyle() {
        return createTextStyle(StyleAttribute.AUTHOR_FONT, StyleAttribute.AUTHOR_TEXT_COLOR);
    }

    public final TextStyle createBodyStyle() {
        return createTextStyle(StyleAttribute.BODY_FONT, StyleAttribute.BODY_TEXT_COLOR);
    }

    public final TextStyle createDateStyle() {
        return createTextStyle(StyleAttribute.DATE_FONT, StyleAttribute.DATE_TEXT_COLOR);
    }

    public final TextStyle createMetaStyle() {
        return createTextStyle(StyleAttribute.META_FONT, StyleAttribute.META_TEXT_COLOR);
    }

    public final TextStyle createSourceStyle() {
        return createTextStyle(StyleAttribute.SOURCE_FONT, StyleAttribute.SOURCE_TEXT_COLOR);
    }

    public boolean isOmitEdgePadding() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.OMIT_EDGE_PADDING);
        return resolveBoolean == null ? false : resolveBoolean.booleanValue();
    }

    /**
     * May be null; no fallback width is applied.
     */
    public Float getMinimumWidth() {
        return resolveFloat(StyleAttribute.MINIMUM_WIDTH);
    }

    public boolean isPreferFullSpan() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.PREFER_FULL_SPAN);
        return resolveBoolean == null ? false : resolveBoolean.booleanValue();
    }

    public int getPreferredColumnSpan() {
        Integer resolveInteger = resolveInteger(StyleAttribute.PREFERRED_COLUMN_SPAN);
        return resolveInteger == null ? 1 : resolveInteger.intValue();
    }

    /**
     * Falls back to a fixed ARGB string literal when no start color is found; the end color falls
     * back to 0.
     */
    public Integer getGradientStartColor() {
        Integer find = findColor(StyleAttribute.GRADIENT_START_COLOR);
        return find == null ? Integer.valueOf(Color.parseColor("#A6000000")) : find;
    }

    public Integer getGradientEndColor() {
        Integer find = findColor(StyleAttribute.GRADIENT_END_COLOR);
        return find == null ? Integer.valueOf(0) : find;
    }

    public boolean isShadowEnabled() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.SHADOW_ENABLED);
        return resolveBoolean == null ? false : resolveBoolean.booleanValue();
    }

    /**
     * Pattern order: the today pattern if set and the date is today; otherwise, if a
     * more-than-a-year-ago pattern is set, DATE_FORMAT for dates in the current calendar year and
     * that pattern for the rest; otherwise DATE_FORMAT.
     */
    public final String formatDate(Date date) {
        boolean z;
        String resolveString;
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(date, "date");
        String resolveString2 = resolveString(StyleAttribute.DATE_FORMAT_FOR_TODAY);
        if (resolveString2 == null || !isToday(date)) {
            String resolveString3 = resolveString(StyleAttribute.DATE_FORMAT_MORE_THAN_A_YEAR_AGO);
            if (resolveString3 != null) {
                Calendar cal1 = Calendar.getInstance();
                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(date);
                // Field 1 is Calendar.YEAR, so this compares calendar years, not a 365-day span: a
                // date from 31 December checked on 1 January takes the other-year pattern.
                if (cal1.get(1) == cal2.get(1)) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    resolveString = resolveString(StyleAttribute.DATE_FORMAT);
                } else {
                    resolveString = resolveString3;
                }
            } else {
                resolveString = resolveString(StyleAttribute.DATE_FORMAT);
            }
        } else {
            resolveString = resolveString2;
        }
        // With no configured pattern, today's dates show hours and minutes only, and other dates
        // show day, full month name and year.
        if (resolveString == null) {
            if (isToday(date)) {
                resolveString = "HH:mm";
            } else {
                resolveString = "dd MMMM yyyy";
            }
        }
        // The locale comes from the config's language, so month names follow the app language
        // rather than the device default.
        String format = new SimpleDateFormat(resolveString, new java.util.Locale(getRemoteConfig().getLanguage())).format(date);
        Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(dateFor\u2026nfig.locale).format(date)");
        return format;
    }

    /**
     * Fields 1 and 6 are Calendar.YEAR and DAY_OF_YEAR, both taken in the default time zone, so
     * today means the same calendar day on this device.
     */
    public final boolean isToday(Date date) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date);
        if (cal1.get(1) == cal2.get(1) && cal1.get(6) == cal2.get(6)) {
            return true;
        }
        return false;
    }

    /**
     * Font and size come from resolveFont and the color from resolveColor, so both go through the
     * attribute cache.
     */
    public final TextStyle createTextStyle(StyleAttribute font, StyleAttribute textColor) {
        Pair<Typeface, Float> resolveFont = resolveFont(font);
        Typeface component1 = resolveFont.getFirst();
        float floatValue = resolveFont.getSecond().floatValue();
        return new TextStyle(component1, resolveColor(textColor), floatValue);
    }

    /**
     * The string may come from config, a redirect or the theme; null when none of them gives a
     * string.
     */
    public final String resolveString(StyleAttribute styleAttribute) {
        return resolveProperty(styleAttribute).asType(String.class, true);
    }

    public final List<String> resolveStringList(final StyleAttribute property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return resolveProperty(property).asType(List.class, true);
    }

    /**
     * Order: a non-null value under the attribute's key in mergedConfig; if that value is a string
     * equal to another attribute's key, resolution restarts with that attribute; otherwise the
     * theme resolves the attribute after mapping it through the alias map.
     */
    public final JsonValue resolveProperty(final StyleAttribute property) {
        Intrinsics.checkNotNullParameter(property, "property");
        Map<String, Object> map = getMergedConfig();
        JsonValue byPath = null;
        if (map != null) {
            String key = property.getKey();
            JsonValue byPath2 = RawJsonKt.getJsonValue(map, key);
            // A null lookup result falls through to the theme.
            if (!byPath2.isNull()) {
                byPath = byPath2;
            }
        }
        if (byPath != null) {
            // A tab bar's merged config maps BAR_COLOR's key to TAB_BAR_COLOR's key through the
            // alias layer, so unless a later layer replaces that entry, resolving BAR_COLOR
            // continues as TAB_BAR_COLOR.
            String code = byPath.asType(String.class, false);
            StyleAttribute styleAttribute = null;
            if (code != null) {
                Objects.requireNonNull(StyleAttribute.Companion);
                Intrinsics.checkNotNullParameter(code, "code");
                StyleAttribute[] styleAttributeArr = StyleAttribute.values();
                int length = styleAttributeArr.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    StyleAttribute styleAttribute2 = styleAttributeArr[i];
                    if (Intrinsics.areEqual(styleAttribute2.getKey(), code)) {
                        styleAttribute = styleAttribute2;
                        break;
                    }
                    i++;
                }
            }
            // A string naming no attribute, or naming this attribute itself, is the final value;
            // the self check keeps an entry whose value is its own key from recursing forever.
            if (styleAttribute == null || styleAttribute == property) {
                cache.put(property, byPath);
                return byPath;
            }
            return resolveProperty(styleAttribute);
        }
        Theme resolvedTheme = getResolvedTheme();
        Map<StyleAttribute, StyleAttribute> propertyAliases = getPropertyAliases();
        StyleAttribute aliased;
        // An attribute without an alias is passed to the theme unchanged.
        if (propertyAliases == null || (aliased = propertyAliases.get(property)) == null) {
            aliased = property;
        }
        Object resolved = resolvedTheme.resolve(aliased);
        // Only non-null theme values are cached. resolveProperty never reads the cache itself, so
        // each call repeats the lookup; findColor and resolveFont read the entries back.
        if (resolved != null) {
            cache.put(property, new JsonValue(resolved));
        }
        // A null theme value is returned wrapped, so callers always get a JsonValue and never null.
        return new JsonValue(resolved);
    }

    public final Float resolveFloat(final StyleAttribute property) {
        return resolveProperty(property).asFloat();
    }

    /**
     * Callers supply the default for null, e.g. getPreferredColumnSpan uses 1.
     */
    public final Integer resolveInteger(final StyleAttribute property) {
        return resolveProperty(property).asInt();
    }

    public final Boolean resolveBoolean(final StyleAttribute property) {
        return resolveProperty(property).asType(Boolean.class, true);
    }

    /**
     * The family comes from resolveFontFamily; the size from the subclass scale for this
     * attribute, else the global TextScale table, else 16, with either scale evaluated at the
     * current fontSize level.
     */
    public final Pair<Typeface, Float> resolveFont(final StyleAttribute property) {
        Pair<Typeface, Float> pair;
        JsonValue rawJson = cache.get(property);
        Float size = null;
        if (rawJson == null) {
            pair = null;
        } else {
            pair = rawJson.asType(Pair.class, true);
        }
        if (pair != null) {
            return pair;
        }
        String resolveFontFamily = resolveFontFamily(property);

        // region Font size
        final Map<StyleAttribute, TextScale> mDefaultFontSizes = defaultFontSizes.getValue();
        if (mDefaultFontSizes != null) {
            TextScale textScale = mDefaultFontSizes.get(property);
            if (textScale != null) {
                size = textScale.sizeFor(fontSize.getValue());
            }
        }
        float floatValue;
        if (size == null) {
            TextScale.Companion companion = TextScale.Companion;
            TextSize textSize = fontSize.getValue();
            Intrinsics.checkNotNullParameter(textSize, "size");
            TextScale defaultScale = TextScale.Companion.getFontScales().get(property);
            floatValue = defaultScale == null ? 16.0F : defaultScale.sizeFor(textSize);
        } else {
            floatValue = size;
        }
        // endregion

        Typeface resolveFont = context.getResourceAdapter().getTypeface(resolveFontFamily);
        if (resolveFont == null) {
            resolveFont = Typeface.DEFAULT;
        }

        final Pair<Typeface, Float> result = new Pair<>(resolveFont, floatValue);
        // Written after resolveFontFamily, so it replaces any raw value resolveProperty cached for
        // the same attribute on the way.
        cache.put(property, new JsonValue(result));
        return result;
    }

    /**
     * Config comes first via findColor; if that gives nothing, the theme is asked again for the
     * aliased attribute through its own color cache, and -256 is used when no parseable color
     * exists.
     */
    public final int resolveColor(final StyleAttribute property) {
        Intrinsics.checkNotNullParameter(property, "property");
        Integer find = findColor(property);
        if (find != null) {
            return find.intValue();
        }
        Theme resolvedTheme = getResolvedTheme();
        Map<StyleAttribute, StyleAttribute> propertyAliases = getPropertyAliases();
        StyleAttribute property2;
        if (propertyAliases == null || (property2 = propertyAliases.get(property)) == null) {
            property2 = property;
        }
        boolean isDarkMode = context.getApplicationModel().isDarkMode();
        Objects.requireNonNull(resolvedTheme);
        Intrinsics.checkNotNullParameter(property2, "property");
        Integer valueOf = null;
        // The theme's cache is keyed by the aliased attribute and holds only parsed ints, so a hit
        // skips string resolution and parsing.
        Object obj = resolvedTheme.cache.get(property2);
        Integer num = obj instanceof Integer ? (Integer) obj : null;
        final int intValue2;
        if (num != null) {
            intValue2 = num;
        } else {
            Object resolve = resolvedTheme.resolve(property2);
            String str = Extensions.colorString(new JsonValue(resolve), isDarkMode);
            // Color.parseColor throws IllegalArgumentException on unrecognized strings; the catch
            // leaves the value null, which leads to the -256 fallback.
            if (str != null && str.length() != 0) {
                try {
                    valueOf = Integer.valueOf(Color.parseColor(str));
                } catch (Throwable th2) {
                }
                // Only successful parses of a non-null theme value go into the theme's cache.
                if (resolve != null && valueOf != null) {
                    resolvedTheme.cache.put(property2, valueOf);
                    intValue2 = valueOf;
                } else {
                    intValue2 = -256;
                }
            } else {
                intValue2 = -256;
            }
        }
        // Even the -256 fallback is cached here, so later findColor calls return it without
        // consulting config or theme again.
        cache.put(property, new JsonValue(intValue2));
        return intValue2;
    }

    /**
     * Returns null rather than a default so callers pick the fallback: resolveColor goes to the
     * theme and -256, the gradient getters to fixed values. A cached int from an earlier call is
     * returned directly.
     */
    public final Integer findColor(final StyleAttribute property) {
        JsonValue rawJson = cache.get(property);
        Integer num = null;
        Integer asInt = rawJson == null ? null : rawJson.asInt();
        if (asInt != null) {
            return asInt;
        }
        JsonValue resolveProperty = resolveProperty(property);
        boolean isDarkMode = context.getApplicationModel().isDarkMode();
        String str = Extensions.colorString(resolveProperty, isDarkMode);
        boolean z = false;
        // A missing or empty color string means no color, and nothing is cached.
        if (str == null || str.length() == 0) {
            z = true;
        }
        if (z) {
            return null;
        }

        try {
            num = Integer.valueOf(Color.parseColor(str));
        } catch (Throwable th2) {
        }
        if (num == null) {
            return null;
        }
        cache.put(property, new JsonValue(num));
        return num;
    }

    /**
     * The configured string wins; otherwise the theme is asked for the attribute itself, without
     * the alias mapping resolveProperty applies, and "Arial" is the last fallback.
     */
    public final String resolveFontFamily(final StyleAttribute property) {
        String fontFamily = resolveString(property);
        if (fontFamily != null) {
            return fontFamily;
        }
        Theme resolvedTheme = getResolvedTheme();
        Objects.requireNonNull(resolvedTheme);
        Object resolve = resolvedTheme.resolve(property);
        String str = resolve instanceof String ? (String) resolve : null;
        String fontFamily2 = str;
        if (fontFamily2 == null) {
            return "Arial";
        }
        return fontFamily2;
    }

    public final Theme getResolvedTheme() {
        return resolvedTheme.getValue();
    }

    public final Map<StyleAttribute, StyleAttribute> getPropertyAliases() {
        return propertyAliases.getValue();
    }
}
