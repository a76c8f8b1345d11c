/*
 * Scans the fonts directory, loads every readable .ttf and .otf file, and publishes the result as
 * one map. Each call rebuilds the map from scratch, so it reflects what is installed right now.
 */
package resourcefiles

import android.graphics.Typeface
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.ui.setValueSafely
import java.io.File

/**
 * The fonts of the installed remote resources (resourcesDir/fonts): initialize() loads every .ttf/.otf there,
 * keyed by file name without extension (the name templates and styles use), and publishes the map in [fonts].
 * RemoteResourcesInstaller calls it again after it has installed new resources.
 */
class ResourceCache(private val fonts: MutableLiveData<Map<String, Typeface>>, private val fontsDir: File) {

    fun initialize() {
        val loaded = LinkedHashMap<String, Typeface>()
        // listFiles gives null when the directory is missing, and then an empty map is published,
        // which clears any fonts loaded before.
        fontsDir.listFiles()
                ?.filter { it.isFile && (it.extension == "ttf" || it.extension == "otf") }
                ?.sortedBy { it.name }
                ?.forEach { file ->
                    try {
                        loaded[file.nameWithoutExtension] = Typeface.createFromFile(file)
                    } catch (e: RuntimeException) {
                        Log.w("ResourceCache", "Could not load font ${file.name}", e)
                    }
                }
        // The new map replaces the old one, so a font that has been removed stops resolving.
        setValueSafely(fonts, loaded)
    }
}
