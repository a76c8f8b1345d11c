/*
 * Routes a click in one of three media-source dialogs to ImageSource: choice picks the dialog
 * layout and which is the tapped item index. Camera items pass a function reference to
 * startCapture, gallery items call pickFromGallery, and every other index, negative button
 * constants included, calls removeMedia.
 */
package app.media;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * OnClickListener for the ImageSource dialog.
 */
public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final int choice;
    public final ImageSource owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Choice 0 is image only: index 0 takes a photo, 1 opens the gallery, anything else
        // removes the media.
        switch (choice) {
            case 0:
                // Throws NullPointerException when owner is null, before any action runs.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                if (which != 0) {
                    if (which != 1) {
                        owner.removeMedia();
                    } else {
                        owner.pickFromGallery();
                    }
                } else {
                    owner.startCapture(new ImageFromCameraCallback(owner));
                }
                return;
            // Choice 1 offers both: index 0 photo, 1 video, 2 gallery, anything else removes the
            // media.
            case 1:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Function0<Unit> capture;
                if (which != 0) {
                    if (which != 1) {
                        if (which != 2) {
                            owner.removeMedia();
                            return;
                        }
                        owner.pickFromGallery();
                        return;
                    }
                    capture = new VideoFromCameraCallback(owner);
                } else {
                    capture = new ImageFromCameraRefCallback(owner);
                }
                owner.startCapture(capture);
                return;
            // Any choice other than 0 or 1 is video only: index 0 records video, 1 opens the
            // gallery, anything else removes the media.
            default:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                if (which != 0) {
                    if (which != 1) {
                        owner.removeMedia();
                    } else {
                        owner.pickFromGallery();
                    }
                } else {
                    owner.startCapture(new VideoFromCameraRefCallback(owner));
                }
                return;
        }
    }

    public DialogChoiceListener(ImageSource owner, int choice) {
        this.choice = choice;
        this.owner = owner;
    }
}
