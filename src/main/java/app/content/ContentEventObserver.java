/*
 * Observes three kinds of LiveData for a ContentFragment, chosen by kind: a pending Intent, a
 * (UUID, WorkInfo) pair for a download work, or a String update. Intents are consumed by the
 * fragment's view model only once it has tabs. A finished download drops its LiveData from the
 * view model's work tracking and shows a translated alert, offering to open the file on success.
 * Any non-null String asks the view model to retry failed background work. Every branch requires
 * the fragment's viewModel to be initialized.
 */
package app.content;

import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.renmetix.androidcore.content.ContentFragment;

import java.util.Collection;
import java.util.UUID;

import androidx.work.WorkInfo;

import alerts.AlertDialogController;
import alerts.AlertParams;
import app.config2.AppConfig;
import app.core.PluginEngine;
import app.i18n.Translator;
import app.i18n.UiStringKey;

public final class ContentEventObserver implements Observer {

    /**
     * Picks the branch in onChanged: 0 for String updates, 1 for work pairs, any other value for
     * Intents; it must match the LiveData being observed, since value is cast without checks.
     */
    public final int kind;
    public final ContentFragment fragment;

    public ContentEventObserver(ContentFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Kind 0 drops out of the switch and is handled after it; the default branch covers every
        // kind except 0 and 1.
        switch (this.kind) {
            default: {
                ContentFragment contentFragment = this.fragment;
                Intent intent = (Intent)value;
                int initialTabIndex = ContentFragment.INITIAL_TAB_INDEX;
                // Throws NullPointerException if the observer was built with a null fragment.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentFragment, "this$0");
                if (intent != null) {
                    ContentViewModel contentViewModel = contentFragment.viewModel;
                    // viewModel is a lateinit property; reading it before assignment throws
                    // UninitializedPropertyAccessException, so the trailing throw null is never
                    // reached.
                    if (contentViewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Collection tabs = contentViewModel.getTabs().get();
                    // With null or empty tabs the intent is left pending and nothing else happens.
                    if (!(tabs == null || tabs.isEmpty())) {
                        ContentViewModel contentViewModel2 = contentFragment.viewModel;
                        if (contentViewModel2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        contentViewModel2.consumePendingIntent();
                    }
                }
                return;
            }
            case 1: {
                ContentFragment contentFragment = this.fragment;
                kotlin.Pair pair = (kotlin.Pair)value;
                int initialTabIndex = ContentFragment.INITIAL_TAB_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentFragment, "this$0");
                UUID uuid = (UUID)pair.getFirst();
                WorkInfo workInfo = (WorkInfo)pair.getSecond();
                ContentViewModel contentViewModel = contentFragment.viewModel;
                if (contentViewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uuid, "uuid");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(workInfo, "workInfo");
                // A missing output name falls back to "temp"; the name replaces every "%s" in the
                // dialog message, e.g. "report.pdf" fills the placeholder in both the error and
                // open-file texts.
                String fileName = workInfo.getOutputData().getString("DESTINATION_FILENAME");
                if (fileName == null) {
                    fileName = "temp";
                }
                // WorkInfo.State ordinals: 2 is SUCCEEDED and 3 is FAILED. Enqueued, running,
                // blocked and cancelled states return without touching the tracking maps or
                // showing anything.
                int stateOrdinal = workInfo.getState().ordinal();
                if (stateOrdinal != 2) {
                    if (stateOrdinal == 3) {
                        // the download failed
                        LiveData<WorkInfo> liveData = contentViewModel.getWorkLiveDataById().get(uuid);
                        // Detaches the work's LiveData from the work sources and removes its id;
                        // when no entry is registered for the uuid both steps are skipped.
                        if (liveData != null) {
                            contentViewModel.getWorkSources().removeSource(liveData);
                            contentViewModel.getWorkLiveDataById().remove(uuid);
                        }
                        // error code 498 means an expired token; the work is retried after the next refresh
                        if (workInfo.getOutputData().getInt("ERROR_CODE", 0) != 498) {
                            PluginEngine pluginEngine = contentViewModel.getAppComponents();
                            AlertDialogController alertDialogController = pluginEngine.alertController;
                            AppConfig appConfig = pluginEngine.remoteConfigClient.getLastConfig();
                            // Throws NullPointerException if getLastConfig returned null, because
                            // the texts need a loaded config to translate.
                            kotlin.jvm.internal.Intrinsics.checkNotNull(appConfig);
                            Translator translator = appConfig.createFormatter();
                            AlertParams alertParams = new AlertParams(translator.translate(UiStringKey.DOWNLOADS_ERROR_TITLE),
                                    translator.translate(UiStringKey.DOWNLOADS_ERROR_MESSAGE).replace("%s", fileName),
                                    translator.translate(UiStringKey.OK), null, false);
                            // The failure alert has only an OK text and no listener.
                            alertDialogController.showMessageDialog(alertParams, null);
                        } else {
                            Log.w("ContentViewModel",
                                    "DownloadWork: " + workInfo.getId()
                                    + " failed due to expired token. Retry after next refresh...");
                        }
                    }
                    return;
                }
                // offer to open the downloaded file
                LiveData<WorkInfo> liveData = contentViewModel.getWorkLiveDataById().get(uuid);
                if (liveData != null) {
                    contentViewModel.getWorkSources().removeSource(liveData);
                    contentViewModel.getWorkLiveDataById().remove(uuid);
                }
                AlertDialogController alertDialogController = contentViewModel.getAppComponents().alertController;
                AppConfig appConfig = contentViewModel.getAppComponents().remoteConfigClient.getLastConfig();
                kotlin.jvm.internal.Intrinsics.checkNotNull(appConfig);
                Translator translator = appConfig.createFormatter();
                String title = translator.translate(UiStringKey.DOWNLOADS_OPEN_TITLE);
                String message = translator.translate(UiStringKey.DOWNLOADS_OPEN_MESSAGE).replace("%s", fileName);
                String okText = translator.translate(UiStringKey.OK);
                String cancelText = translator.translate(UiStringKey.CANCEL);
                AlertParams alertParams = new AlertParams(title, message, okText, cancelText, false);
                // Unlike the failure alert this one has OK and Cancel texts and a kind-1
                // DialogActionListener, which dismisses the download notification and posts an
                // intent to view the file's FILE_URI.
                DialogActionListener listener = new DialogActionListener(contentViewModel, uuid, workInfo);
                alertDialogController.showMessageDialog(alertParams, listener);
                return;
            }
            case 0:
        }
        // Kind 0: a null update is ignored, and any non-null value, whatever its text, triggers
        // retryFailedBackgroundWork.
        String update = (String)value;
        ContentFragment contentFragment = this.fragment;
        int initialTabIndex = ContentFragment.INITIAL_TAB_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentFragment, "this$0");
        if (update != null) {
            ContentViewModel contentViewModel = contentFragment.viewModel;
            if (contentViewModel == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            contentViewModel.retryFailedBackgroundWork();
        }
    }
}
