package app.ads;

import di.h_2;

import java.util.Map;

import app.context.ScreenContext;

/**
 * Presenter for plugin ads; it keeps the parent's fixed column count and changes no behaviour.
 */
public final class AdPluginPresenter extends AdPresenter {
    public AdPluginPresenter(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map);
        h_2.e(screenContext, "context");
    }
}
