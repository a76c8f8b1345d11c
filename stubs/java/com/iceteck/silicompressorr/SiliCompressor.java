// Stand-in for the video compressor SiliCompressor (com.iceteck.silicompressorr:silicompressor, served
// only by jitpack, which is not a registry here). It does no re-encoding: compressVideo copies the video
// to destinationDir unchanged and returns the new file's path. Only the members the app calls
// (app/ui/CompressVideoContinuation: with(context), compressVideo(...)).
package com.iceteck.silicompressorr;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

public class SiliCompressor {
    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * Copies the video behind videoContentUri into destinationDir (outWidth, outHeight and bitrate are
     * ignored: no re-encoding) and returns the copy's absolute path.
     */
    public String compressVideo(Uri videoContentUri, String destinationDir, int outWidth, int outHeight, int bitrate)
            throws URISyntaxException {
        File dir = new File(destinationDir);
        dir.mkdirs();
        File out = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = context.getContentResolver().openInputStream(videoContentUri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                throw new URISyntaxException(String.valueOf(videoContentUri), "cannot open the video");
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Copying " + videoContentUri + " failed", e);
        }
        return out.getAbsolutePath();
    }
}
