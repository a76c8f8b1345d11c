/*
 * Listener whose callbacks do nothing, used when upload progress is ignored.
 */
package app.media.upload

import app.net.ProgressListener

class EmptyUploadListener : ProgressListener {
    override fun onComplete() {}
    override fun onProgress(value: Int) {}
}
