/*
 * Receives a primary and a secondary action, each taking no arguments and returning nothing.
 */
package app.callbacks;

public interface ActionListener {

    void onPrimary();

    void onSecondary();
}
