/*
 * Gives the root directory for installed remote resources, which is the app's private files
 * directory; it creates no subfolders itself.
 */
package files

import android.content.Context
import java.io.File

object Directories {
    /**
     * Where the remote resources are installed (templates/, images/, fonts/): the app's files directory,
     * where TemplateLoader looks for templates/ before the bundled assets.
     */
    @JvmStatic
    fun resourcesDir(context: Context): File = context.filesDir
}
