/*
 * Creates an a_2, adds to its b a p_2 built from it, its a and b, and o_2.g, then starts a daemon
 * thread running i_2 over a and b before returning the a_2.
 */
package app.cleaner;

import i8.d_2;
import i8.g_2;
import m2.i_2;
import x9.a_2;
import x9.o_2;
import x9.p_2;

public final class CleanerFactory implements g_2 {
  public static final CleanerFactory INSTANCE = new CleanerFactory();

  @Override
  public final Object a(d_2 context) {
    a_2 registry = new a_2();
    p_2 ref = new p_2(registry,
        registry.a, registry.b, o_2.g);

    registry.b.add(ref);

    Runnable runnable = new i_2(registry.a, registry.b);
    Thread daemonThread = new Thread(runnable, "MlKitCleaner");

    daemonThread.setDaemon(true);
    daemonThread.start();
    return registry;
  }

}
