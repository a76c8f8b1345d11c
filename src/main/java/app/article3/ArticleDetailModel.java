/*
 * Models an article detail screen: it picks an HTML template for the article, renders it with data
 * from the article context, and turns style settings into metadata rows and toolbar actions. The
 * template engine and the compiled template are both lazy, so the first renderHtml call resolves
 * the template source and later calls reuse the cached template. getMetaFields and getToolbarItems
 * each first read their setting as a list of code strings. If that read throws, they read it again
 * as a list of objects with a type key. The class also reports a fixed column count of 33 and a
 * theme variant of 42 to its top-bar base.
 */
package app.article3;

import android.util.Log;

import com.renmetix.androidcore.engine.article.ArticleEventField;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolbarAction;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.context.ArticleContext;
import json.RawJsonKt;
import app.navbar.TopBarModel;
import app.style.StyleAttribute;
import app.templates.TemplateLoader;
import kotlin.LazyKt;

public final class ArticleDetailModel extends TopBarModel {
    public final ArticleContext articleContext;
    /**
     * Lazily built PebbleTemplate. The first getValue runs the lookup chain set up in the
     * constructor, and renderHtml reuses the cached result after that.
     */
    public final kotlin.Lazy htmlTemplateProvider;
    public final int viewType;
    public final int viewVariant;

    /**
     * Lazily fetched PebbleEngine, taken from the article context through ContextSupplier and read
     * only when the template is first built.
     */
    public final kotlin.Lazy themeSettings;

    public ArticleDetailModel(ArticleContext articleContext, Map<String, ? extends Object> map) {
        super(articleContext, map);
        this.articleContext = articleContext;
        this.viewType = 33;
        this.viewVariant = 42;
        this.themeSettings = LazyKt.lazy(new ContextSupplier(articleContext));

        // Captured so the anonymous function can reach this model's lazies and context when it
        // runs later.
        ArticleDetailModel detail = this;
        this.htmlTemplateProvider = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                com.mitchellbosecke.pebble.PebbleEngine templateFactory = (com.mitchellbosecke.pebble.PebbleEngine) detail.themeSettings.getValue();
                StyleAttribute styleAttribute = StyleAttribute.TEMPLATE;
                ArticleDetailModel viewModel = detail;
                TemplateLoader templateLoader = viewModel.articleContext.getRootContext().source.app.templateLoader;
                // Lookup order starts with the TEMPLATE style string N and its project string R. R
                // is loaded with false, then with true; if both fail, or R is missing, N itself is
                // loaded with true.
                String resolveString = viewModel.resolveString(styleAttribute);
                String str = null;
                if (resolveString != null) {
                    String resolve = viewModel.context.getStrings().lookupProject(resolveString);
                    if (resolve != null) {
                        str = templateLoader.loadTemplate(resolve, false);
                        if (str == null && (str = templateLoader.loadTemplate(resolve, true)) == null) {
                            str = templateLoader.loadTemplate(resolveString, true);
                        }
                    }
                    if (str == null) {
                        str = templateLoader.loadTemplate(resolveString, true);
                    }
                }
                // The view variant is used only when the TEMPLATE route yields nothing, including
                // when TEMPLATE is unset. Its project string is passed straight to getTemplate
                // without loadTemplate. Only when that string is missing is the variant loaded as
                // a template.
                if (str == null) {
                    str = viewModel.context.getStrings().lookupProject(viewModel.articleContext.getViewVariant());
                    if (str == null) {
                        str = templateLoader.loadTemplate(viewModel.articleContext.getViewVariant(), true);
                    }
                    if (str == null) {
                        // Last resort is an inline template with head, title, body and expendables
                        // placeholders, logged as an error so the missing template shows up in
                        // logs.
                        Log.e("Detail", "Using fallback string... problem?");
                        str = "<html>\n<head>{{ head }}</head>\n<body>\n<article>\n<h1>{{ title }}</h2>\n{{ body }}\n{{ expendables }}\n</article>\n</body>\n</html>";
                    }
                }
                // Every branch above ends with a non-null string, so getTemplate always receives
                // one.
                return templateFactory.getTemplate(str);
            }

        });
    }

    public final String getOptInValue() {
        return resolveString(StyleAttribute.OPT_IN_VALUE);
    }

    /**
     * Never returns null: an unset META_FIELDS gives an empty list. Codes are matched against
     * ArticleEventField.value. Unknown codes are dropped, repeats are kept and the order is
     * preserved.
     */
    public final List<MetaField> getMetaFields() {
        MetaFieldItem metaFieldItem;
        List<MetaField> list = null;
        try {
            // A throw anywhere in this block, including one from building an item, discards the
            // partial list and switches to the map-based read in the catch.
            Iterable<String> resolveStringList = resolveStringList(StyleAttribute.META_FIELDS);
            if (resolveStringList != null) {
                ArrayList arrayList = new ArrayList();
                for (String str : resolveStringList) {
                    ArticleEventField typeCode = null;
                    for (ArticleEventField eventField : ArticleEventField.values()) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(eventField.value, str)) {
                            typeCode = eventField;
                            break;
                        }
                    }
                    if (typeCode == null) {
                        metaFieldItem = null;
                    } else {
                        ArticleContext articleContext = (ArticleContext) this.context;

                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(articleContext, "context");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(typeCode, "type");
                        // Ordinal to kind: 0 gives 3 (start date), 1 gives 0 (end date), 2 gives 2
                        // (location), 3 gives 1 (date text). A constant at ordinal 4 or higher
                        // throws, which in this first read triggers the map-based read. Example: a
                        // code equal to the value of the ordinal-2 constant yields a LOCATION row.
                        int ordinal = typeCode.ordinal();
                        if (ordinal == 0) {
                            metaFieldItem = new MetaFieldItem(articleContext, 3);
                        } else if (ordinal == 1) {
                            metaFieldItem = new MetaFieldItem(articleContext, 0);
                        } else if (ordinal == 2) {
                            metaFieldItem = new MetaFieldItem(articleContext, 2);
                        } else if (ordinal == 3) {
                            metaFieldItem = new MetaFieldItem(articleContext, 1);
                        } else {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                    }
                    if (metaFieldItem != null) {
                        arrayList.add(metaFieldItem);
                    }
                }
                list = arrayList;
            }
        } catch (Throwable e) {
            // Second read treats the setting as a list of maps, each with a string under type.
            // Entries with no type or an unknown one are skipped. Throws from here, such as a
            // non-map element, are not caught.
            List value = (List) resolveProperty(StyleAttribute.META_FIELDS).asType(List.class, true);
            if (value != null) {
                ArrayList arrayList2 = new ArrayList();
                for (Map map : (Iterable<Map>) value) {
                    String str2 = (String) RawJsonKt.getJsonValue(map, "type").asType(String.class, true);
                    MetaFieldItem type = null;
                    if (str2 != null) {
                        ArticleEventField eventType = null;
                        for (ArticleEventField eventField : ArticleEventField.values()) {
                            if (kotlin.jvm.internal.Intrinsics.areEqual(eventField.value, str2)) {
                                eventType = eventField;
                                break;
                            }
                        }
                        if (eventType != null) {
                            ArticleContext articleContext2 = (ArticleContext) this.context;

                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(articleContext2, "context");
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventType, "type");
                            // Same ordinal-to-kind mapping as the first read.
                            int ordinal2 = eventType.ordinal();
                            if (ordinal2 == 0) {
                                type = new MetaFieldItem(articleContext2, 3);
                            } else if (ordinal2 == 1) {
                                type = new MetaFieldItem(articleContext2, 0);
                            } else if (ordinal2 == 2) {
                                type = new MetaFieldItem(articleContext2, 2);
                            } else if (ordinal2 == 3) {
                                type = new MetaFieldItem(articleContext2, 1);
                            } else {
                                throw new kotlin.NoWhenBranchMatchedException();
                            }
                        }
                    }
                    if (type != null) {
                        arrayList2.add(type);
                    }
                }
                list = arrayList2;
            }
        }
        if (list == null) {
            return (List) kotlin.collections.CollectionsKt.emptyList();
        }
        return list;
    }

    /**
     * Unlike getMetaFields, returns null when the attribute resolves to nothing, so callers must
     * handle null. Codes match ArticleToolbarAction.code, the first matching constant wins,
     * unknown codes are dropped and repeats are kept.
     */
    public final List<ArticleToolbarAction> getToolbarItems(StyleAttribute styleAttribute) {
        List<ArticleToolbarAction> list = null;
        try {
            Iterable<String> resolveStringList = resolveStringList(styleAttribute);
            if (resolveStringList != null) {
                ArrayList arrayList = new ArrayList();
                for (String str : resolveStringList) {
                    // A null entry fails this check, and the throw moves the whole read to the
                    // map-based path below.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "code");
                    ArticleToolbarAction[] values = ArticleToolbarAction.values();
                    int length = values.length;
                    int index = 0;
                    ArticleToolbarAction articleToolbarAction = null;
                    while (true) {
                        if (index >= length) {
                            break;
                        }
                        ArticleToolbarAction articleToolbarAction2 = values[index];
                        if (kotlin.jvm.internal.Intrinsics.areEqual(articleToolbarAction2.code, str)) {
                            articleToolbarAction = articleToolbarAction2;
                            break;
                        }
                        index++;
                    }
                    if (articleToolbarAction != null) {
                        arrayList.add(articleToolbarAction);
                    }
                }
                list = arrayList;
            }
        } catch (Throwable e) {
            // Each element here is a map whose type string is matched the same way. The list is
            // created before the loop, so a present setting with no matches gives an empty list
            // rather than null.
            List value = (List) resolveProperty(styleAttribute).asType(List.class, true);
            if (value != null) {
                list = new ArrayList<>();
                for (Map map : (Iterable<Map>) value) {
                    ArticleToolbarAction articleToolbarAction = null;
                    String str2 = (String) RawJsonKt.getJsonValue(map, "type").asType(String.class, true);
                    if (str2 != null) {
                        ArticleToolbarAction[] values2 = ArticleToolbarAction.values();
                        int length2 = values2.length;
                        int index2 = 0;
                        while (true) {
                            if (index2 >= length2) {
                                break;
                            }
                            ArticleToolbarAction articleToolbarAction3 = values2[index2];
                            if (kotlin.jvm.internal.Intrinsics.areEqual(articleToolbarAction3.code, str2)) {
                                articleToolbarAction = articleToolbarAction3;
                                break;
                            }
                            index2++;
                        }
                    }
                    if (articleToolbarAction != null) {
                        list.add(articleToolbarAction);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public int getColumnCount() {
        return this.viewType;
    }

    @Override
    public int getThemeVariant() {
        return this.viewVariant;
    }

    public final String renderHtml() throws java.io.IOException {
        // The first call also builds the engine and the template through the two lazies. An
        // IOException from evaluate propagates to the caller.
        Map<String, Object> buildTemplateData = this.articleContext.buildTemplateData(this);
        StringWriter stringWriter = new StringWriter();
        ((com.mitchellbosecke.pebble.template.PebbleTemplate) this.htmlTemplateProvider.getValue()).evaluate(stringWriter, buildTemplateData);
        String stringWriter2 = stringWriter.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stringWriter2, "StringWriter().also { li…emplateData) }.toString()");
        return stringWriter2;
    }
}
