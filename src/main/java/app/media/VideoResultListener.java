/*
 * On a successful recording, marks the media as a non-empty video and moves captureUri into
 * videoUri; any other result is only logged.
 */
package app.media;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.ui.ActivityResultListener;

/**
 * Handles the camera result for a video.
 */
public final class VideoResultListener implements ActivityResultListener {
    public final ImageSource viewModel;

    public VideoResultListener(ImageSource viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; updateUri gets null with uri and captureUri with videoUri, the
        // URI VideoCaptureAction set before launch.
        if (requestCode == 1 && resultCode == -1) {
            this.viewModel.isImage.setValue(false);
            this.viewModel.isEmpty.setValue(false);
            Uri clearedUri = null;
            this.viewModel.updateUri(clearedUri, this.viewModel.uri);
            ImageSource owner = this.viewModel;
            owner.updateUri(owner.captureUri, owner.videoUri);
            this.viewModel.selected = true;
        } else {
            Log.e("MediaPicker", "Result from camera activity not OK");
        }

    }
}
