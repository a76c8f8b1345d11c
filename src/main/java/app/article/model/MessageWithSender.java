/*
 * Pairs a message with its sender's profile; the message is required and the profile is optional.
 */
package app.article.model;

import app.article.ContactProfile;
import app.article.Message2;

import kotlin.jvm.internal.Intrinsics;

public final class MessageWithSender {
    public Message2 message;
    /**
     * The sender profile is private and unchecked. It can be set to null, and its getter then
     * returns null rather than throwing, unlike getMessage.
     */
    private ContactProfile senderProfile;
    
    public final Message2 getMessage() {
        Message2 message = this.message;
        if (message==null) {
            Intrinsics.throwUninitializedPropertyAccessException("message");
            throw null;
        }
        return message;
    }

    public final ContactProfile getSenderProfile() {
        return this.senderProfile;
    }

    public final void setMessage(Message2 message) {
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }

    public final void setSenderProfile(ContactProfile senderProfile) {
        this.senderProfile = senderProfile;
    }
}
