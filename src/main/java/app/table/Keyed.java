/*
 * Gives a table row its identifying string key; StringKey supplies one from a plain code.
 */
package app.table;

public interface Keyed {
    String getKey();
}
