/*
 * Clears Glide's in-memory image cache on the main thread, then its disk cache on the IO
 * dispatcher, and runCatching silently discards any failure from either step.
 */
package app.debug

import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleSelect(viewModel: AppDebugTable) {
    runCatching {

        // Clear glide in-memory cache
        withContext(Dispatchers.Main) {
            Glide.get(viewModel.context.source.app.appContext).clearMemory()
        }

        // Clear glide disk cache
        withContext(Dispatchers.IO) {
            viewModel.context.source.app.appContext.let {
                val glide = Glide.get(it)
                glide.clearDiskCache()
            }
        }
    }
}
