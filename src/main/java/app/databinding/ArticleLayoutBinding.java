/*
 * Abstract data-binding holder for an article cell layout. A concrete subclass maps the inflated
 * views and hands them to the constructor, which keeps the text, image, toolbar, progress and
 * action-row views as final public fields. Two public view model fields, one for the edit toolbar
 * and one for the post content, sit beside the views for the subclass to fill and read; this class
 * declares no setters for them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import article.FlexReporterPostCellItem;

import app.article2.EditableArticleCell;

import com.renmetix.androidcore.android.CircularImageView;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;

public abstract class ArticleLayoutBinding extends ViewDataBinding  {

    /**
     * Both view model fields are plain public fields with no setter or rebind logic here, so
     * assigning one does not by itself refresh any view.
     */
    public EditableArticleCell mToolbarViewModel;
    public FlexReporterPostCellItem mContentViewModel;

    @NonNull
    public final TextView article;
    @NonNull
    public final TextView backgroundTitle;
    @NonNull
    public final CircularImageView contributorImage;
    @NonNull
    public final TextView contributorName;
    @NonNull
    public final ImageView dateFormat;
    @NonNull
    public final ArticleToolBarView editToolbar;
    @NonNull
    public final LinearLayout editorActionsLayout;
    @NonNull
    public final ImageView hearts;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View reference;
    @NonNull
    public final LinearLayout reporterActionsLayout;
    @NonNull
    public final View reporterDivider;
    @NonNull
    public final ImageView reporterMenuImage;
    @NonNull
    public final TextView reporterName;
    @NonNull
    public final ImageView reporterShare;

    /**
     * The parameter order must match the order in which the concrete subclass passes its mapped
     * views. Several neighbouring parameters share a type (article and backgroundTitle are both
     * TextView), so a reordering would still compile and wire the wrong view.
     */
    public ArticleLayoutBinding(@Nullable Object bindingComponent, @NonNull View root,
        int localFieldCount, @NonNull TextView article, @NonNull TextView backgroundTitle,
        @NonNull CircularImageView contributorImage, @NonNull ConstraintLayout contributorMeta,
        @NonNull ConstraintLayout contributorMetaContainer, @NonNull TextView contributorName,
        @NonNull ConstraintLayout core, @NonNull ImageView dateFormat,
        @NonNull ArticleToolBarView editToolbar, @NonNull LinearLayout editorActionsLayout,
        @NonNull LinearLayout editorLayout, @NonNull ImageView hearts,
        @NonNull ProgressBar progressBar, @NonNull View reference,
        @NonNull LinearLayout reporterActionsLayout, @NonNull View reporterDivider,
        @NonNull ImageView reporterMenuImage, @NonNull TextView reporterName,
        @NonNull ImageView reporterShare) {
        // localFieldCount is passed through unchanged to the base binding, which sizes its
        // observable-field registrations from it.
        super(bindingComponent, root, localFieldCount);
        this.article = article;
        this.backgroundTitle = backgroundTitle;
        this.contributorImage = contributorImage;
        this.contributorName = contributorName;
        this.dateFormat = dateFormat;
        this.editToolbar = editToolbar;
        this.editorActionsLayout = editorActionsLayout;
        this.hearts = hearts;
        this.progressBar = progressBar;
        this.reference = reference;
        this.reporterActionsLayout = reporterActionsLayout;
        this.reporterDivider = reporterDivider;
        this.reporterMenuImage = reporterMenuImage;
        this.reporterName = reporterName;
        this.reporterShare = reporterShare;
    }
}
