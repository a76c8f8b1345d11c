/*
 * Abstract holder for a badge section layout. It keeps the badge label and badge layout views plus
 * a nullable ContextBadge slot, and leaves setViewModel to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.badge.ContextBadge;

public abstract class SectionBinding2 extends ViewDataBinding {
    @Nullable
    public ContextBadge viewModel;
    @NonNull
    public final TextView badgeLabel;
    @NonNull
    public final ConstraintLayout badgeLayout;

    public SectionBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            TextView badgeLabel, View divider, ConstraintLayout badgeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeLabel = badgeLabel;
        this.badgeLayout = badgeLayout;
    }

    /**
     * Only declared here; the concrete binding decides how a newly set badge reaches the views.
     */
    public abstract void setViewModel(@Nullable ContextBadge viewModel);

}
