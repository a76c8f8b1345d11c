/*
 * Zero-argument Kotlin function reference: invoking it calls static ImageSource.getImageFromCamera
 * on the bound ImageSource receiver and returns Unit. DialogChoiceListener passes it to
 * startCapture in the photo-and-video dialog.
 */
package app.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to {@link ImageSource#getImageFromCamera}.
 */
public final class ImageFromCameraRefCallback extends FunctionReferenceImpl implements Function0 {
    @Override public Object invoke() {
        ImageSource.getImageFromCamera((ImageSource) this.receiver);
        return Unit.INSTANCE;
    }

    public ImageFromCameraRefCallback(Object receiver) {
        super(0, receiver, ImageSource.class, "getImageFromCamera", "getImageFromCamera()V", 0);
    }
}
