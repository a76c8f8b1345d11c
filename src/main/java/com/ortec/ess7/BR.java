/*
 * Holds only _all, data binding's id for every property.
 */
package com.ortec.ess7;

/** The binding-resource ids, as the data-binding compiler writes them for the app's package. */
public class BR {
  public static final int _all = 0;
}
