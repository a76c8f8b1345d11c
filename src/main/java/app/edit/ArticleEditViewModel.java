/*
 * Keeps the state of an article edit screen as a table controller and derives a contentExists flag
 * from the content text and the chosen image. The constructor pulls the article, tags and source
 * from the screen context when it is an ArticleContext, dropping the source when the helper
 * reports it restricted. It also seeds contentExists from the saved state. refreshContentExists,
 * which the change callbacks call, recomputes the flag from the content row's text and the image
 * picker's uri and imageUrl. It reads contentTextArea and imagePickerTableItem without null
 * checks, so both must be set before any callback fires.
 */
package app.edit;

import androidx.databinding.Observable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import app.article.ArticleModel;
import app.article.Source;
import app.context.ArticleContext;
import app.context.ScreenContext;
import app.feature.ContactHelper;
import app.media.ImageSource;
import app.table.TableController;
import app.table.TableRow;
import app.ui.LiveDataUtilsKt;
import app.ui.table.BaseTextItem;
import app.ui.table.EditTagsButtonItem;
import app.ui.table.ImagePickerTableItem;
import app.ui.table.MultilineValueItem;
import app.ui.table.SourcePickerItem;

import kotlin.text.StringsKt;

import java.util.List;

public final class ArticleEditViewModel extends TableController {

    public final ScreenContext item;
    public final ArticleModel article;
    public final SavedStateHandle savedState;
    public final ContactHelper helper;
    /**
     * Starts from the saved "contentExists" entry and is false when that entry is missing.
     * Afterwards it is updated only through refreshContentExists.
     */
    public final MutableLiveData<Boolean> contentExists;
    public List<String> tags;
    public Long articleId;
    public List<Source> sources;
    /**
     * Null when the screen context is not an ArticleContext or when the helper reports its source
     * as restricted.
     */
    public final Source source;
    public BaseTextItem titleTextArea;
    public MultilineValueItem contentTextArea;
    public ImagePickerTableItem imagePickerTableItem;
    public SourcePickerItem introTextArea;
    public EditTagsButtonItem descriptionTextArea;

    public Observable.OnPropertyChangedCallback contentCallback;
    public Observable.OnPropertyChangedCallback mediaCallback;
    public Observable.OnPropertyChangedCallback coverCallback;
    public Observable.OnPropertyChangedCallback sourceCallback;
    public Observable.OnPropertyChangedCallback tagCallback;

    public ArticleEditViewModel(String id, ScreenContext item, SavedStateHandle savedState) {
        super(id, item.getRootContext());

        this.item = item;
        this.savedState = savedState;
        ContactHelper helper = new ContactHelper(item);
        this.helper = helper;
        // On a screen whose context is not an ArticleContext, article and tags stay null.
        ArticleContext articleContext = ((item instanceof ArticleContext) ? (ArticleContext) item : null);
        this.article = articleContext == null ? null : articleContext.getArticle();
        ArticleContext articleContext2 = ((item instanceof ArticleContext) ? (ArticleContext) item : null);
        this.tags = articleContext2 == null ? null : articleContext2.getTags();
        Source source = null;
        if (item instanceof ArticleContext) {
            ArticleContext articleContext3 = (ArticleContext) item;
            // The source is kept only if the helper does not report it restricted. Otherwise it
            // stays null.
            if (!this.helper.isRestricted(articleContext3.getSource())) {
                source = articleContext3.getSource();
            }
        }
        this.source = source;
        // A missing or null saved value becomes false.
        Boolean bool = (Boolean) savedState.get("contentExists");
        this.contentExists = new MutableLiveData<>(Boolean.valueOf(bool == null ? false : bool.booleanValue()));

    }

    /**
     * Static and driven by property-change callbacks. It publishes the new flag first and then
     * checks the selection rows.
     */
    public static final void refreshContentExists(ArticleEditViewModel viewModel) {
        MutableLiveData<Boolean> contentExists = viewModel.contentExists;
        TableRow editTagsButtonItem2 = viewModel.contentTextArea;
        CharSequence charSequence = editTagsButtonItem2.primaryText.get();
        // At this point hasContent really means "text is null or blank": whitespace-only text
        // keeps it true, while "a" sets it false.
        boolean hasContent = true;
        if (!(charSequence == null || StringsKt.isBlank(charSequence))) {
            hasContent = false;
        }
        // Example: blank text with a picked or stored image gives true; blank text with no image
        // gives false.
        if (hasContent) {
            // blank text: content exists only if some media was picked
            ImagePickerTableItem mediaContents = viewModel.imagePickerTableItem;
            ImageSource imageSource = mediaContents.mediaItem;
            if (imageSource.uri.get() == null && imageSource.imageUrl.get() == null) {
                hasContent = false;
            } else {
                hasContent = true;
            }
        } else {
            // Non-blank text counts as content whatever the image state.
            hasContent = true;
        }
        LiveDataUtilsKt.setValueSafely(contentExists, Boolean.valueOf(hasContent));
        ArticleModel articleModel = viewModel.article;
        // The flag is already published, so these early returns only skip the cover check below.
        // They apply only when an article is present and the intro, title or description row is
        // selected.
        if (articleModel != null) {
            TableRow tableItem = viewModel.introTextArea;
            if (tableItem != null && tableItem.selected) {
                return;
            }
        }
        if (articleModel != null) {
            TableRow selectorItem = viewModel.titleTextArea;
            if (selectorItem != null && selectorItem.selected) {
                return;
            }
        }
        if (articleModel != null) {
            TableRow tableRow = viewModel.descriptionTextArea;
            if (tableRow != null && tableRow.selected) {
                return;
            }
        }
        ImagePickerTableItem mediaTableItem = viewModel.imagePickerTableItem;
        ImageSource imageSource2 = mediaTableItem.mediaItem;
        // Reached only when no row above is selected, no image is picked or stored and the
        // article has cover media.
        if (imageSource2.uri.get() == null && imageSource2.imageUrl.get() == null && (articleModel != null && articleModel.getCoverMedia())) {
            TableRow multilineValueItem = viewModel.contentTextArea;
            CharSequence text = multilineValueItem.primaryText.get();
            if (text != null) {
                // result of the blank check is not used
                StringsKt.isBlank(text);
            }
        }
    }
}
