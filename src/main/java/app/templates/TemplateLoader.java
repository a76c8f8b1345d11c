/*
 * Reads an HTML template by name. It looks first for a copy in a templates folder under the app's
 * files directory, then for the bundled asset at the same relative path. loadTemplate$default is
 * the default-argument bridge, where bit 2 of the mask forces addSuffix to true. A
 * FileNotFoundException yields null. Other I/O errors propagate unchecked through sneakyThrow.
 */
package app.templates;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class TemplateLoader {
    public final AssetManager assets;
    public final Context context;

    public TemplateLoader(AssetManager assets, Context context) {
        this.assets = assets;
        this.context = context;
    }

    public static String loadTemplate$default(TemplateLoader templateLoader, String name, boolean addSuffix, int i) {
        if ((i & 2) != 0) {
            addSuffix = true;
        }
        return templateLoader.loadTemplate(name, addSuffix);
    }

    /**
     * Returns the template from the app's files directory if present, otherwise from the assets,
     * or null when neither exists.
     */
    public final String loadTemplate(String name, boolean addSuffix) {
        Intrinsics.checkNotNullParameter(name, "name");
        String result = null;
        try {
            File file = new File(this.context.getFilesDir(), "templates");
            // With addSuffix, a name of "menu" becomes "menu.html" and is looked up as
            // templates/menu.html in both places.
            if (addSuffix) {
                name = name + ".html";
            }
            File outFile = new File(file, name);
            // A file copy overrides the asset entirely, and the asset is not opened at all.
            if (outFile.exists()) {
                return FilesKt.readText(outFile, Charsets.UTF_8);
            }
            InputStream template = this.assets.open("templates/" + name);
            String text;
            try {
                Intrinsics.checkNotNullExpressionValue(template, "it");
                text = TextStreamsKt.readText(new InputStreamReader(template, Charsets.UTF_8));
            } catch (Throwable e) {
                CloseableKt.closeFinally(template, e);
                throw e;
            }
            CloseableKt.closeFinally(template, null);
            result = text;
            return result;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
