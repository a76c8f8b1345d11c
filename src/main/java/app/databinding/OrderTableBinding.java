/*
 * Abstract holder for the views of a table screen, with no binding logic of its own. The
 * constructor passes the component, root view and local field count to ViewDataBinding and stores
 * the given views in public final fields. scanResult, themeStyle and viewModel are nullable,
 * non-final slots left null until assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.scanner.result.ExtendedScanResult;
import app.survey.ui.ResultThemeStyle;
import com.renmetix.androidcore.engine.table.TableView;
import navigation.viewmodel.QuizViewModel;

public abstract class OrderTableBinding extends ViewDataBinding {
    /**
     * These slots are plain public fields with no setter logic here, so assigning one does not
     * update any view by itself.
     */
    @Nullable
    public ExtendedScanResult scanResult;
    @Nullable
    public ResultThemeStyle themeStyle;
    @Nullable
    public QuizViewModel viewModel;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView countView;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final TextView wrongAnswersView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ConstraintLayout summaryLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ConstraintLayout totalLayout;
    @NonNull
    public final TextView totalView;
    @NonNull
    public final TableView table;

    /**
     * Views are matched only by position. With several TextViews and several ConstraintLayouts
     * among the parameters, swapping two of the same type still compiles but wires the wrong view.
     */
    public OrderTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TableView table, Button actionButton, ConstraintLayout rootLayout,
            TextView titleView, TextView subtitleView, ConstraintLayout contentLayout,
            ProgressBar progressBar, TextView statusView, ConstraintLayout footerLayout,
            ConstraintLayout headerLayout, TextView priceView, ConstraintLayout totalLayout,
            TextView totalView, ConstraintLayout summaryLayout, TextView countView,
            TextView wrongAnswersView) {
        // Each final field must be assigned exactly once below, so adding a view field also means
        // adding a constructor parameter for it.
        super(_bindingComponent, _root, _localFieldCount);
        this.table = table;
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.statusView = statusView;
        this.footerLayout = footerLayout;
        this.priceView = priceView;
        this.totalLayout = totalLayout;
        this.totalView = totalView;
        this.summaryLayout = summaryLayout;
        this.countView = countView;
        this.wrongAnswersView = wrongAnswersView;
    }

}
