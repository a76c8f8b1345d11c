/*
 * Turns a LogConfig into a SessionContext, combining the x9.i_2 application context, a
 * CompositeListener built from that context and config, the config's name and the x9.m_2 instance
 * fetched by class.
 */
package app.collect;

import android.content.Context;

public final class LogEncoderFactory extends x9.e_2 {
    @Override
    public final Object a(Object obj) {
        LogConfig logConfig = (LogConfig) obj;
        x9.i_2 sdkContext = x9.i_2.c();
        Context context = x9.i_2.c().b();
        CompositeListener listener = new CompositeListener(context, logConfig);
        String name = logConfig.getName();
        Context appContext = sdkContext.b();
        x9.m_2 sharedState = sdkContext.a(x9.m_2.class);
        return new SessionContext(appContext, sharedState, listener, name);
    }
}
