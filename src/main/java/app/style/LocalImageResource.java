/*
 * Finds and decodes an image by file name, trying a downloaded resource folder first and packaged
 * assets second. loadDrawable looks the name up in the last remote configuration's images map and
 * reads the mapped or own file from the resources "images" directory. It then tries a
 * density-specific asset folder, and finally delegates to the fallback resource when one is set.
 * Equality and hashing are value-based on the filename and the fallback.
 */
package app.style;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.config2.AppConfig;
import app.core.PluginEngine;
import files.Directories;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LocalImageResource {
    public final LocalImageResource fallback;
    public final String filename;

    /**
     * Builds a copy, taking each argument only when its bit in the mask is clear: bit 1 keeps the
     * original filename and bit 2 keeps the original fallback.
     */
    public static /* synthetic */ LocalImageResource copy$default(LocalImageResource localImageResource, String str, LocalImageResource localImageResource2, int i) {
        if ((i & 1) != 0) {
            str = localImageResource.filename;
        }
        if ((i & 2) != 0) {
            localImageResource2 = localImageResource.fallback;
        }
        Intrinsics.checkNotNullParameter(str, "filename");
        return new LocalImageResource(str, localImageResource2);
    }

    /**
     * This constructor always leaves the fallback null, so loading ends after the asset lookup.
     */
    public LocalImageResource(String str, LocalImageResource localImageResource, int i) {
        Intrinsics.checkNotNullParameter(str, "filename");
        this.filename = str;
        this.fallback = null;
    }

    // Loads a bitmap from the app's assets at the given path.
    public static final BitmapDrawable loadAssetDrawable(LocalImageResource localImageResource, Context context, String path) throws IOException {
        InputStream open = context.getAssets().open(path);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(open);
        } catch (Throwable th) {
            CloseableKt.closeFinally(open, th);
            throw th;
        }
        CloseableKt.closeFinally(open, null);
        // An undecodable asset gives a null bitmap, which fails this check; loadDrawable catches
        // that as a miss.
        Intrinsics.checkNotNullExpressionValue(bitmap, "context.assets.open(asse…mapFactory::decodeStream)");
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Uses the given name, or the own filename when null, and appends ".png" unless the name
     * already ends in .png, .jpg or .jpeg. The check is case-sensitive, so "logo" becomes
     * "logo.png" and "logo.PNG" becomes "logo.PNG.png".
     */
    public final String getAdjustedFileName(String str) {
        if (str == null) {
            str = this.filename;
        }
        if (!StringsKt.endsWith(str, ".png", false) && !StringsKt.endsWith(str, ".jpg", false) && !StringsKt.endsWith(str, ".jpeg", false)) {
            str = str + ".png";
        }
        return str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalImageResource)) {
            return false;
        }
        LocalImageResource localImageResource = (LocalImageResource) obj;
        if (!Intrinsics.areEqual(this.filename, localImageResource.filename)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fallback, localImageResource.fallback)) {
            return false;
        }
        return true;
    }

    /**
     * Computes 31 times the filename hash plus the fallback hash, or zero when there is no
     * fallback, matching the two fields equals compares.
     */
    public final int hashCode() {
        int hashCode = this.filename.hashCode() * 31;
        LocalImageResource localImageResource = this.fallback;
        return hashCode + (localImageResource == null ? 0 : localImageResource.hashCode());
    }

    public final String toString() {
        return "LocalImageResource(filename=" + this.filename + ", fallback=" + this.fallback + ')';
    }

    public LocalImageResource(String str, LocalImageResource localImageResource) {
        this.filename = str;
        this.fallback = localImageResource;
    }

    /**
     * Returns null only when the resource folder, the assets and every fallback in the chain all
     * fail; each lookup step swallows its own errors.
     */
    public final Drawable loadDrawable(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String str = null;
        BitmapDrawable bitmapDrawable = null;
        try {
            AppConfig appConfig = PluginEngine.from(context).remoteConfigClient.getLastConfig();
            if (appConfig != null && appConfig.getImages() != null) {
                Object mapped = appConfig.getImages().get(this.filename);
                // A remote mapping replaces the file name only when its value is a String; any
                // other value keeps the own filename.
                str = mapped instanceof String ? (String) mapped : null;
            }
            // For example, a mapping to "banner" reads images/banner.png under the resources
            // directory.
            File f = new File(new File(Directories.INSTANCE.resourcesDir(context), "images"), getAdjustedFileName(str));
            FileInputStream fileInputStream = new FileInputStream(f);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(fileInputStream);
            } catch (Throwable th) {
                CloseableKt.closeFinally(fileInputStream, th);
                throw th;
            }
            CloseableKt.closeFinally(fileInputStream, null);
            Intrinsics.checkNotNullExpressionValue(bitmap, "File(folder, getAdjusted…mapFactory::decodeStream)");
            bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (Throwable unused) {
        }
        if (bitmapDrawable == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                Configuration configuration = context.getResources().getConfiguration();
                Intrinsics.checkNotNullExpressionValue(configuration, "context.resources.configuration");
                int i = configuration.densityDpi;
                boolean z = true;
                // Density buckets: 480 to 640 picks xxxhdpi, 320 to 479 picks xxhdpi, 240 to 319
                // picks xhdpi and 160 to 239 picks hdpi. Below 160 or above 640 picks mdpi. z is
                // also true for 240 to 319, but the xhdpi test comes first in the chain.
                boolean z2 = 480 <= i && i <= 640;
                boolean z3 = 320 <= i && i <= 479;
                boolean z4 = 240 <= i && i <= 319;
                if ((160 > i || i > 239) && !z4) {
                    z = false;
                }
                // The asset path ignores the remote mapping and uses the own filename, so at 420
                // dpi "icon_search" resolves to icons/xxhdpi/icon_search.png.
                bitmapDrawable = loadAssetDrawable(this, context, "icons/" + (z2 ? "xxxhdpi" : z3 ? "xxhdpi" : z4 ? "xhdpi" : z ? "hdpi" : "mdpi") + '/' + getAdjustedFileName(null));
            } catch (Throwable unused2) {
                bitmapDrawable = null;
            }
        }
        if (bitmapDrawable != null) {
            return bitmapDrawable;
        }
        LocalImageResource localImageResource2 = this.fallback;
        if (localImageResource2 == null) {
            return null;
        }
        // Each fallback repeats the whole lookup with its own filename, so the chain is walked
        // until one image loads or a resource has no fallback.
        return localImageResource2.loadDrawable(context);
    }
}
