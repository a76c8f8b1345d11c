package app.media;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.ui.ActivityResultListener;

/**
 * ActivityResultListener instance used by the ImageSource class to handle the result of the camera
 * activity if it's for taking a still image.
 */
public final class ImageResultListener implements ActivityResultListener {
    public final ImageSource viewModel;

    public ImageResultListener(ImageSource viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Request code 1 is shared with video capture.
        if (requestCode == 1 && resultCode == -1) {
            this.viewModel.isImage.setValue(true);
            this.viewModel.isEmpty.setValue(false);
            this.viewModel.isEmpty.setValue(false);
            // The captured URI goes to the image slot and null goes to the video slot, so only the
            // image is kept.
            this.viewModel.updateUri(this.viewModel.captureUri, this.viewModel.uri);
            ImageSource owner = this.viewModel;
            owner.updateUri((Uri) null, this.viewModel.videoUri);
            this.viewModel.selected = true;
        } else {
            String message = "Result from camera activity not OK";
            Log.e("MediaPicker", message);
        }

    }
}
