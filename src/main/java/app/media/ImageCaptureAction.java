package app.media;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;

import app.ui.FragmentAttachListener;
import app.ui.MediaUtils;

/**
 * Starts the camera to take a still image, writing it to a file shared through the file provider.
 */
public final class ImageCaptureAction implements FragmentAttachListener {
    public final ImageSource viewModel;

    public ImageCaptureAction(ImageSource viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFragmentAttached(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Without an activity that can handle the intent, starting it would throw
        // ActivityNotFoundException, so nothing is launched.
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = null;

            // On IOException nothing starts: without an output URI the result listener would take
            // the previous captureUri.
            try {
                photoFile = MediaUtils.createImageFile(activity);
                photoFile.getAbsolutePath();
            } catch (IOException e) {
                Log.e("MediaPicker", "Error creating image file");
                return;
            }

            if (photoFile != null) {
                // The authority must match the provider declared in the manifest. The content URI
                // lets the camera app write to the file.
                Uri photoURI = FileProvider.getUriForFile(activity, "com.ortec.ess7.fileprovider", photoFile);
                this.viewModel.captureUri = photoURI;
                takePictureIntent.putExtra("output", photoURI);
            }

            // Request code 1 is the value the result listeners check. Still and video capture
            // share it.
            activity.startActivityForResult(takePictureIntent, 1);
        }
    }
}
