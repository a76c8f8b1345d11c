/*
 * Click callback for an article bar button. It reads an article code from the button's options
 * map. When a code is found, it launches SelectArticleCoroutine in the global scope with the
 * screen context, the clicked view and that code.
 */
package app.navbar;

import android.view.View;

import app.context.ScreenContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import json.RawJsonKt;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;

import java.util.Map;

public final class ArticleClickHandler extends Lambda implements Function1 {
          public final Map<String,Object> article;
          public final ScreenContext context;

          public ArticleClickHandler(Map<String, ? extends Object> map, ScreenContext screenContext) {
            super(1);
            this.article = (Map<String,Object>) map;
            this.context = screenContext;
          }

          @Override
          public Object invoke(Object obj) {
            Intrinsics.checkNotNullParameter((View) obj, "view");
            Map<String,Object> map = this.article;
            // If the options map is null, or its "article" entry yields no string, the click does
            // nothing and no coroutine starts.
            if (map != null) {
              String code = RawJsonKt.getJsonValue(map, "article").asType(String.class, true);
              if (code != null) {
                // The job starts at once with the default start mode in GlobalScope, so no screen
                // lifecycle owns it.
                BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SelectArticleCoroutine(this.context, (View) obj, code));
              }
            }
            return Unit.INSTANCE;
          }
        }
