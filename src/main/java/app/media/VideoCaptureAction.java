/*
 * When the fragment attaches, starts a camera app to record video into a new file exposed through
 * a FileProvider content URI. The URI is stored in captureUri before launch so the result
 * listener, which gets request code 1, can read it; if no app handles video capture, nothing
 * happens.
 */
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
 * Starts the camera to record a video, writing it to a file shared through the file provider.
 */
public final class VideoCaptureAction implements FragmentAttachListener {
    public final ImageSource viewModel;

    public VideoCaptureAction(ImageSource viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFragmentAttached(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Quality extra 0 asks the camera app for low-quality video.
        Intent takePictureIntent = (new Intent("android.media.action.VIDEO_CAPTURE"))
                .putExtra("android.intent.extra.videoQuality", 0);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = null;

            // On IOException nothing starts: without an output URI the result listener would take
            // the previous captureUri.
            try {
                photoFile = MediaUtils.createVideoFile(activity);
                photoFile.getAbsolutePath();
            } catch (IOException e) {
                Log.e("MediaPicker", "Error creating image file");
                return;
            }

            if (photoFile != null) {
                // The authority must match the provider declared in the manifest, or getUriForFile
                // throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(activity, "com.ortec.ess7.fileprovider", photoFile);
                this.viewModel.captureUri = photoURI;
                takePictureIntent.putExtra("output", photoURI);
            }

            // Request code 1 is the one the result listeners check; the image action uses it too.
            activity.startActivityForResult(takePictureIntent, 1);
        }
    }
}
