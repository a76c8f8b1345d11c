/*
 * Callback that receives download progress as a whole percentage and a separate completion signal.
 */
package app.net;

public interface ProgressListener {

   void onComplete();

   void onProgress(int i);
}
