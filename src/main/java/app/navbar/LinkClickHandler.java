/*
 * Click callback for a plugin bar button. It builds a Plugin from the options map and the app
 * config through Plugin.Companion.fromData. When that yields a plugin, it launches OpenPluginJob
 * in the global scope with the context, the plugin and the clicked view.
 */
package app.navbar;

import android.view.View;

import app.context.ScreenContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import plugin.Plugin;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;

import java.util.Map;

public final class LinkClickHandler extends Lambda implements Function1 {
        public final Map<String,Object> map;
        public final ScreenContext context;

        public LinkClickHandler(Map<String, ? extends Object> map, ScreenContext screenContext) {
            super(1);
            this.map = (Map<String,Object>) map;
            this.context = screenContext;
        }

        @Override
        public Object invoke(Object obj) {
            Intrinsics.checkNotNullParameter((View) obj, "view");
            Map<String,Object> map = this.map;
            // With no options map there is nothing to build a plugin from, so the click is
            // ignored.
            if (map != null) {
                ScreenContext context = this.context;
                Plugin plugin = Plugin.Companion.fromData(map, context.getAppConfig(), null);
                // When fromData returns null the click has no effect either; the job is started
                // only with a real plugin.
                if (plugin != null) {
                    BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OpenPluginJob(context, plugin, (View) obj));
                }
            }
            return Unit.INSTANCE;
        }
    }
