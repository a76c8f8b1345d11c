/*
 * Abstract binding that holds a layout's progress bar and a CoreApplicationModel field, with
 * subclasses providing setViewModel and the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import app.core.CoreApplicationModel;

public abstract class ProgressBarBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public CoreApplicationModel viewModel;

    public abstract void setViewModel(CoreApplicationModel coreApplicationModel);

    public ProgressBarBinding(Object obj, View view, int i, ProgressBar progressBar2) {
        super(obj, view, i);
        this.progressBar = progressBar2;
    }
}
