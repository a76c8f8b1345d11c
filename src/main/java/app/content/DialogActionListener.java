/*
 * Carries one of five dialog-button actions, picked by the constructor used: kind 0 opens the post
 * editor for a view and channel context, 1 opens a finished download, 2 flags a survey question's
 * error and moves the selection, 3 applies a language choice, and 4 enqueues a file download. The
 * three Object fields hold that constructor's arguments in order, and onClick casts them back by
 * kind. The clicked button index is never read, so each listener runs the same action whichever
 * button it is attached to.
 */
package app.content;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import app.article3.ArticleWebViewClient;
import app.articleimages.DownloadFileWorker;
import app.context.ChannelContext;
import app.settings.LanguageSelectHandlerKt;
import app.settings.LanguageViewModel;
import app.survey.Question;
import app.survey.SurveyTable;
import app.table.TableItemError;
import app.table.TableRow;
import app.table.TableSection;
import app.ui.LiveDataUtilsKt;
import engine.user.User;
import androidx.work.WorkInfo;
import core.NavigationState;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import notification.NotificationHelper;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    /**
     * Set only by the constructors to 0 through 4; onClick handles 0 in its default branch and 1
     * after the switch.
     */
    public final int kind;
    public final Object extra;
    public final Object owner;
    public final Object view;

    /**
     * Each constructor fixes the kind and stores its arguments as owner, view, extra, matching the
     * casts in onClick.
     */
    public DialogActionListener(ContentViewModel contentViewModel, UUID uuid, WorkInfo workInfo) {
        this.kind = 1;
        this.owner = contentViewModel;
        this.view = uuid;
        this.extra = workInfo;
    }

    public DialogActionListener(ContentNavigation contentNavigation, View view, ChannelContext channelContext) {
        this.kind = 0;
        this.owner = contentNavigation;
        this.view = view;
        this.extra = channelContext;
    }

    public DialogActionListener(Question question, String errorMessage, SurveyTable surveyTable) {
        this.kind = 2;
        this.owner = question;
        this.view = errorMessage;
        this.extra = surveyTable;
    }

    public DialogActionListener(LanguageViewModel languageViewModel, TableRow item, String selectedLanguage) {
        this.kind = 3;
        this.owner = languageViewModel;
        this.view = item;
        this.extra = selectedLanguage;
    }

    public DialogActionListener(Uri link, String fileName, ArticleWebViewClient articleWebViewClient) {
        this.kind = 4;
        this.owner = link;
        this.view = fileName;
        this.extra = articleWebViewClient;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        // Stays null unless case 2 finds a first row in the question's section.
        TableRow tableRow = null;
        switch (kind) {
            default: {
                ContentNavigation contentNavigation = (ContentNavigation)this.owner;
                View onView = (View)this.view;
                ChannelContext context = (ChannelContext)this.extra;
                // These checks throw NullPointerException for any null captured argument before
                // the action runs.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentNavigation, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onView, "$onView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");
                contentNavigation.openEditPost(onView, context, null);
                return;
            }
            case 4: {
                Uri link = (Uri)this.owner;
                String fileName = (String)this.view;
                ArticleWebViewClient articleWebViewClient = (ArticleWebViewClient)this.extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(link, "link");
                // Starts the download through DownloadFileWorker using the web view client's
                // context; nothing is shown to the user here.
                DownloadFileWorker.Companion.enqueueDownload(link, fileName, articleWebViewClient.getContext());
                return;
            }
            case 3: {
                LanguageViewModel languageViewModel = (LanguageViewModel)this.owner;
                TableRow item = (TableRow)this.view;
                String selectedLanguage = (String)this.extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(languageViewModel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedLanguage, "$selectedLanguage");
                // When findItem gives no section, or the section has no items, row states are left
                // unchanged and the flow continues.
                TableSection tableSection = languageViewModel.findItem(item);
                if (tableSection != null) {
                    Iterable items = tableSection.getItems();
                    if (items != null) {
                        // only the chosen row stays enabled
                        for (TableRow row : (Iterable<TableRow>)items) {
                            row.enabled.set(kotlin.jvm.internal.Intrinsics.areEqual(row, item));
                        }
                    }
                }
                // Loading is raised before the user check; with no current user the method returns
                // here without launching the language change.
                LiveDataUtilsKt.setValueSafely(languageViewModel.loading, Boolean.TRUE);
                User user = languageViewModel.context.getCurrentState();
                if (user == null) return;
                // Runs LanguageSelectHandler on the IO dispatcher in GlobalScope, so it is not
                // tied to any lifecycle and keeps going after the dialog or screen closes.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        (scope, continuation) -> LanguageSelectHandlerKt.LanguageSelectHandler(user, languageViewModel, item, selectedLanguage, continuation));
                return;
            }
            case 2: {
                Question question = (Question)this.owner;
                String errorMessage = (String)this.view;
                SurveyTable surveyTable = (SurveyTable)this.extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(question, "$question");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage, "$errorMessage");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surveyTable, "this$0");
                TableSection tableSection = question.getSection();
                if (tableSection != null) {
                    List items = tableSection.getItems();
                    if (items != null) {
                        // firstOrNull gives null for an empty list, which skips both the error and
                        // the selection update.
                        tableRow = (TableRow)kotlin.collections.CollectionsKt.firstOrNull(items);
                    }
                }
                if (tableRow != null) {
                    androidx.databinding.ObservableField<TableItemError> actions = tableRow.actions;
                    if (actions != null) {
                        // ObservableField.set stores the error and notifies only when it changed
                        actions.set(new TableItemError(errorMessage));
                    }
                    List<TableRow> rows = surveyTable.getItems();
                    int index;
                    // Worked values for the decrement below: indexOf 3 gives 2, while indexOf 0, a
                    // row not in the table (-1) or null rows all give 0.
                    if (rows == null) {
                        index = 0;
                    } else {
                        index = rows.indexOf(tableRow);
                    }
                    // the row before the question's row, at least 0
                    int selected = --index >= 0 ? index : 0;
                    surveyTable.events.setValue(selected);
                }
                return;
            }
            case 1:
        }
        // Kind 1: dismisses the download notification keyed by the work UUID's hashCode, then
        // builds a view intent for the FILE_URI output.
        ContentViewModel contentViewModel = (ContentViewModel)this.owner;
        UUID uuid = (UUID)this.view;
        WorkInfo workInfo = (WorkInfo)this.extra;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentViewModel, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uuid, "$uuid");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(workInfo, "$workInfo");
        new NotificationHelper(contentViewModel.getAppComponents().appContext).cancelNotification(uuid.hashCode());
        Uri uri = Uri.parse(workInfo.getOutputData().getString("FILE_URI"));
        if (uri == null) return;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(uri, contentViewModel.getAppComponents().appContext.getContentResolver().getType(uri));
        // FLAG_GRANT_READ_URI_PERMISSION
        intent.addFlags(1);
        // The intent is not started here: it is wrapped in OpenFileAction and posted to the
        // navigation state LiveData, and OpenFileAction starts it with an activity and shows an
        // alert when that fails.
        NavigationState buttonItem = contentViewModel.getAppComponents().navigationState;
        OpenFileAction openFileAction = new OpenFileAction(intent, contentViewModel);
        // Fails with NullPointerException before posting if navigationState is null.
        Objects.requireNonNull(buttonItem);
        LiveDataUtilsKt.setValueSafely(buttonItem.getStateLiveData(), openFileAction);
    }
}
