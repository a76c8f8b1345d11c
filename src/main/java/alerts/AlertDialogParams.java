/*
 * Carries the title, message, positive-button text and extra buttons for one dialog; the item
 * click listeners pick entries from buttons by position, so the list order matters.
 */
package alerts;

import java.util.List;

public final class AlertDialogParams {
    public final List<AlertButton> buttons;
    public final String message;
    public final String positiveText;
    public final String title;

    // The second argument is accepted but not kept
    public AlertDialogParams(String title, String ignoredText, String message, String positiveText, List<AlertButton> buttons) {
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.buttons = buttons;
    }
}
