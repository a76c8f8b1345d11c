/*
 * Downloads a document into the app's cache while reporting progress both to an optional callback
 * and to a status-bar notification. enqueueDownload stores the source URI and destination name in
 * WorkManager input data, and doWork takes those same keys back from the WorkerParameters its
 * caller passes in. doWork builds an authenticated OkHttp and Retrofit client whose network
 * interceptor feeds a DownloadListener, moves the o4c_art query parameter into a separate
 * argument, and fetches the body. On success the bytes are written under cacheDir/documents and
 * shared through a FileProvider, and the progress notification is replaced by a completion one
 * that opens the file. Every result echoes SOURCE_URI and DESTINATION_FILENAME, and all
 * notifications share one id taken from the work id.
 */
package app.articleimages

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.auth2.AuthInterceptor
import app.core.PluginEngine
import com.renmetix.androidcore.content.tabs.TabType
import com.renmetix.androidcore.engine.workers.CoreWorkManager
import com.renmetix.androidcore.json.SerializeNulls
import com.squareup.moshi.Moshi
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import app.json.date.DateTypeAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media.ImageApi
import app.net.createHttpClientBuilder
import app.net.createMoshiConverterBuilder
import app.net.ProgressInterceptor
import notification.LocalNotification
import notification.NotificationHelper
import okhttp3.OkHttpClient

/**
 * Only the application context is kept; the client, helper and listener are built anew in each
 * doWork call, so no state carries over between downloads.
 */
class DownloadFileWorker(
    private val applicationContext: Context
) {

    companion object {

        /**
         * With a non-null fileName the work is unique under the source URI string with KEEP, so a
         * second request for a URI whose work is still unfinished is dropped. With a null fileName
         * the work is enqueued plainly with destination "temp" and can run more than once.
         */
        fun enqueueDownload(
            uri: Uri,
            fileName: String?,
            context: Context
        ) {
            val downloadWorkManagerConstraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val inputData = workDataOf(
                "SOURCE_URI" to uri.toString(),
                "DESTINATION_FILENAME" to (fileName ?: "temp")
            )
            // The WORK_DOWNLOADS tag lets callers find or cancel all downloads as a group.
            val downloadWorkManagerRequest =
                OneTimeWorkRequestBuilder<CoreWorkManager>()
                    .setInputData(inputData)
                    .setConstraints(downloadWorkManagerConstraints)
                    .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        30000L,
                        TimeUnit.MILLISECONDS
                    )
                    .addTag("WORK_DOWNLOADS")
                    .build()
            if (fileName != null) {
                WorkManager.getInstance(context).enqueueUniqueWork(
                    uri.toString(),
                    ExistingWorkPolicy.KEEP,
                    downloadWorkManagerRequest
                )
            } else {
                WorkManager.getInstance(context).enqueue(
                    downloadWorkManagerRequest
                )
            }
        }
    }

    suspend fun doWork(
        params: WorkerParameters,
        progress: ((Data) -> Unit)?,
    ): ListenableWorker.Result {
        // Everything below, including the synchronous call and the file write, runs on the IO
        // dispatcher.
        return withContext(Dispatchers.IO) {
            val renmetixComponent: PluginEngine = PluginEngine.from(applicationContext)
            // Without SOURCE_URI there is nothing to fetch, so this fails before any notification
            // is posted.
            val sourceUri = params.inputData.getString("SOURCE_URI") ?: return@withContext ListenableWorker.Result.failure(
                workDataOf(
                    "SOURCE_URI" to params.inputData.getString("SOURCE_URI"),
                    "DESTINATION_FILENAME" to params.inputData.getString("DESTINATION_FILENAME")
                )
            )
            val fileName = params.inputData.getString("DESTINATION_FILENAME")
            // The id comes from the work id's hash, so the progress, error and completion
            // notifications of one run all replace the same entry.
            val notificationId = params.id.hashCode()
            val notificationHelper = NotificationHelper(applicationContext)
            // This starts with progress 0 and the bar shown; a null fileName appears as the text
            // "null" because of the string template.
            var notification = LocalNotification(notificationId, "Downloading", "$fileName", null, 0, true, false)

            // The listener receives percentages from ProgressInterceptor and passes them on to the
            // callback and to this notification.
            val progressListener = DownloadListener(
                fileName = fileName,
                progress = progress,
                params = params,
                notification = notification,
                helper = notificationHelper
            )
            val authInterceptor = AuthInterceptor(
                renmetixComponent.sessionStore,
                renmetixComponent.platformParamsInterceptor,
                null
            )

            // Because it is an application interceptor, the auth step runs before the network
            // interceptors, once per call.
            val builder = createHttpClientBuilder().apply {
                interceptors().add(authInterceptor)
            }

            builder.networkInterceptors().add(ProgressInterceptor(progressListener))
            val okHttpClient: OkHttpClient = builder.build()
            // The converter gets adapters for TabType and nullable Date; the download below reads
            // the raw response body and does not go through them.
            val moshi: Moshi = Moshi.Builder().apply {
                add(SerializeNulls.JSON_ADAPTER_FACTORY)
                add<TabType?>(
                    TabType::class.java, TabType.jsonAdapter
                )
                add<Date?>(Date::class.java, DateTypeAdapter().nullSafe())
            }.build()
            val retrofitBuilder: retrofit2.Retrofit.Builder =
                createMoshiConverterBuilder(moshi)
            val retrofit: retrofit2.Retrofit = retrofitBuilder.apply {
                client(okHttpClient)
                // The configuration must hold a base URL, or the !! throws here, outside the try
                // block further down.
                baseUrl(renmetixComponent.preferences.configuration.baseUrl!!)
            }.build()
            val api: ImageApi = retrofit.create(ImageApi::class.java)

            val iuri = Uri.parse(sourceUri)
            // Example: for .../doc?id=7&o4c_art=42, art_id is "42" and urix becomes .../doc?id=7.
            val art_id: String? = iuri?.getQueryParameter("o4c_art")

            // drop the o4c_art parameter from the query, it is passed to the API separately
            var urix = iuri
            if (art_id != null) {
                // clearQuery keeps the scheme, authority and path, and the remaining parameters
                // are appended again. Going through toMap with getQueryParameter keeps only the
                // first value of each name, so repeated parameters collapse to one.
                val builder = ((urix?.buildUpon()?.clearQuery()) ?: Uri.Builder()).apply {
                    if (urix != null) {
                        urix!!.queryParameterNames
                            .mapNotNull { param ->
                                if (param != "o4c_art") {
                                    param to urix!!.getQueryParameter(param)
                                } else {
                                    null
                                }
                            }
                            .toMap()
                            .forEach { (param, value) ->
                                appendQueryParameter(param, value)
                            }
                    }
                }

                urix = builder.build()
            }

            // execute() is synchronous, which is why the whole method runs under Dispatchers.IO.
            val authResponse = api.fetchImageCall(urix.toString(), "application/pdf", art_id).execute()
            if (!authResponse.isSuccessful) {
                Log.e("DownloadFileWorker", "Failed to download $fileName : ${authResponse.errorBody()}")
                // 5xx and 498 responses get no error notification, so the ongoing one is cancelled;
                // every other failure shows one in its place, under the same id.
                if (authResponse.code() !in 500..599 && authResponse.code() != 498) {
                    val failureNotification = LocalNotification(notification.id, "Download Error",
                        "There was an error downloading $fileName", notification.contentIntent, notification.progress, false, notification.playSound)

                    notificationHelper.post(failureNotification)
                } else {
                    NotificationHelper(applicationContext).cancelNotification(notificationId)
                }
                // ERROR_CODE carries the HTTP status, so the caller can tell which notification
                // branch above applied.
                return@withContext ListenableWorker.Result.failure(
                    workDataOf(
                        "SOURCE_URI" to params.inputData.getString("SOURCE_URI"),
                        "DESTINATION_FILENAME" to params.inputData.getString("DESTINATION_FILENAME"),
                        "ERROR_CODE" to authResponse.code(),
                    )
                )
            }

            // This tells the finally block whether the completion notification was posted; every
            // other exit from the try leaves it false.
            var completed = false
            try {
                authResponse.body()
                    ?.let { responseBody ->
                        val dir = File(applicationContext.cacheDir, "documents")

                        // mkdir creates only this one level, below cacheDir.
                        if (!dir.exists()) {
                            dir.mkdir()
                        }

                        val file = File(dir, fileName)
                        // Canonical paths resolve "..", so a name such as "../x" falls outside
                        // documents and is rejected. The added separator stops a sibling folder
                        // such as "documents2" from passing the prefix test.
                        if (!file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                            Log.e("DownloadFileWorker", "Destination outside of download folder: $fileName")
                            return@withContext ListenableWorker.Result.failure(
                                workDataOf(
                                    "SOURCE_URI" to params.inputData.getString("SOURCE_URI"),
                                    "DESTINATION_FILENAME" to params.inputData.getString("DESTINATION_FILENAME")
                                )
                            )
                        }
                        // bytes() loads the whole body into memory before writing, and a file with
                        // the same name is overwritten.
                        file.writeBytes(
                            responseBody.bytes()
                        )

                        // The final 100 is sent here because the listener reports values 5 lower
                        // than the raw ones.
                        progress?.invoke(
                            workDataOf(
                                "SOURCE_URI" to params.inputData.getString("SOURCE_URI"),
                                "DESTINATION_FILENAME" to params.inputData.getString("DESTINATION_FILENAME"),
                                "DOWNLOAD_PROGRESS" to 100
                            )
                        )

                        notificationHelper.post(LocalNotification(notification.id, notification.title, notification.message, notification.contentIntent, 100, notification.showProgress, notification.playSound))

                        // The authority must match a FileProvider declared for the app that covers
                        // this folder, otherwise getUriForFile throws and the catch turns it into
                        // a failure.
                        val uri = FileProvider.getUriForFile(
                            applicationContext,
                            "com.ortec.ess7.fileprovider",
                            file
                        )

                        val intent = Intent(Intent.ACTION_VIEW)
                        // The provider derives the MIME type from the file's extension.
                        intent.setDataAndType(uri, applicationContext.contentResolver.getType(uri))
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                        // FLAG_IMMUTABLE stops the receiver from altering the intent, and
                        // FLAG_ONE_SHOT lets it be sent only once.
                        val pendingIntentFlags: Int = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE

                        val resultPendingIntent = PendingIntent.getActivity(
                            applicationContext,
                            0,
                            intent,
                            pendingIntentFlags
                        )

                        // Progress 0 with the bar hidden turns the same-id entry into a plain
                        // completion notice.
                        val showCompleteNotification = LocalNotification(notification.id, "Download completed", "$fileName",
                            resultPendingIntent, 0, false, notification.playSound)

                        notificationHelper.post(showCompleteNotification)
                        completed = true

                        // FILE_URI is the content URI rather than a file path, so it can be opened
                        // with the read permission granted above.
                        return@withContext ListenableWorker.Result.success(
                            workDataOf(
                                "SOURCE_URI" to params.inputData.getString("SOURCE_URI"),
                                "DESTINATION_FILENAME" to params.inputData.getString(
                                    "DESTINATION_FILENAME"
                                ),
                                "FILE_URI" to uri.toString()
                            )
                        )
                    }
                    ?:
                    return@withContext ListenableWorker.Result.failure(
                        workDataOf(
                            "SOURCE_URI" to params.inputData.getString("SOURCE_URI"),
                            "DESTINATION_FILENAME" to params.inputData.getString("DESTINATION_FILENAME")
                        )
                    )
            } catch (e: Throwable) {
                // Any Throwable from the write, the FileProvider or the intent ends here; the
                // finally block still cancels the ongoing notification.
                Log.e("DownloadFileWorker", "Error writing file", e)
                return@withContext ListenableWorker.Result.failure(
                    workDataOf(
                        "SOURCE_URI" to params.inputData.getString("SOURCE_URI"),
                        "DESTINATION_FILENAME" to params.inputData.getString(
                            "DESTINATION_FILENAME"
                        )
                    )
                )
            } finally {
                // The failure exits cancel the ongoing notification; the completion notification
                // posted under notificationId replaces it and stays.
                if (!completed) NotificationHelper(applicationContext).cancelNotification(notificationId)
            }
        }
    }
}
