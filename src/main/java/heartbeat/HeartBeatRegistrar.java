/*
 * Component factory that builds a HeartBeatController from the container's Context and its set of
 * ArticleContext entries; one stateless INSTANCE is shared.
 */
package heartbeat;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactory;

public final class HeartBeatRegistrar implements ComponentFactory {
    public static final HeartBeatRegistrar INSTANCE = new HeartBeatRegistrar();

    @Override // components.ComponentFactory
    public Object create(ComponentContainer container) {
        return new HeartBeatController(container.get(Context.class), container.setOf(ArticleContext.class));
    }
}
