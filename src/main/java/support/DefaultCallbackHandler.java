/*
 * Implements ActionCallback without adding any members, so it has exactly the interface's
 * behaviour.
 */
package support;

import callbacks.ActionCallback;

public class DefaultCallbackHandler implements ActionCallback {
}
