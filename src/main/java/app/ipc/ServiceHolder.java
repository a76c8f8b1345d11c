/*
 * Holds one shared ObjectPool, constructed with 3, in a volatile static field.
 */
package app.ipc;

import pool.ObjectPool;

public final class ServiceHolder {
  public static volatile ObjectPool cachedInstance = new ObjectPool(3);
}
