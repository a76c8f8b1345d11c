package app.config2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;

/**
 * Bound function reference of arity one. invoke casts the held receiver to AppConfig and the
 * argument to a String channel id, then delegates to findChannelSelectorConfig; a receiver of
 * another type fails with a cast error.
 */
public final class ChannelSelectorFinder extends FunctionReference implements Function1 {


    @Override
    public Object invoke(Object channelId) {
        return SelectorConfigsKt.findChannelSelectorConfig((AppConfig) this.receiver, (String) channelId);
    }

    public ChannelSelectorFinder(Object receiver) {
        super(1, receiver, AppConfig.class, "findChannelSelectorConfig", "findChannelSelectorConfig(Ljava/lang/String;)Lcom/renmetix/androidcore/engine/config/ChannelSelectorConfig;", 0);
    }
}
