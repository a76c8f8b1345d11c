package app.navbar;

import android.view.View;

import app.context.ScreenContext;
import ci.ViewCallback;
import di.Intrinsics;
import di.Lambda;
import json.RawJsonKt;
import qh.Unit;
import th.BuildersKt;
import tk.Dispatchers2;

import java.util.Map;

/**
 * Opens the channel named by the "channel" entry of the button options.
 */
public final class ChannelClickHandler extends Lambda implements ViewCallback {
        public final Map<String,Object> channel;
        public final ScreenContext context;

        public ChannelClickHandler(Map<String, ? extends Object> map, ScreenContext screenContext) {
            super(1);
            this.channel = (Map<String,Object>) map;
            this.context = screenContext;
        }

        @Override
        public Object invoke(Object obj) {
            Intrinsics.e((View) obj, "view");
            Map<String,Object> map = this.channel;
            // Missing options, or a "channel" entry that is not a string, make the click do
            // nothing.
            if (map != null) {
                String code = RawJsonKt.getJsonValue(map, "channel", false, 2).asType(String.class, true);
                if (code != null) {
                    // The channel work runs asynchronously with the context, the view and the
                    // code.
                    BuildersKt.E(Dispatchers2.scope, null, 0, new BarButtonCreate14Job(this.context, (View) obj, code, null), 3, null);
                }
            }
            return Unit.a;
        }
    }
