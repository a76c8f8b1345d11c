/*
 * Abstract binding base for the ticket scanner layout. It holds the layout's root coordinator
 * layout, the camera preview view and a scanner view model, and concrete subclasses implement
 * setModel. The static inflate methods inflate that layout and return the binding.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.camera.view.PreviewView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import ticket.scanner.TicketScannerViewModel;

public abstract class CameraPreviewBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public TicketScannerViewModel model;
    public final CoordinatorLayout rootLayout;
    public final PreviewView cameraPreview;

    static {
        DEFAULT_VALUE = 0;
    }

    public CameraPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, CoordinatorLayout coordinatorLayout, PreviewView previewView, View v1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = coordinatorLayout;
        this.cameraPreview = previewView;
    }

    public abstract void setModel(TicketScannerViewModel model);

    /**
     * Uses the library's default binding component when the caller supplies none.
     */
    public static CameraPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CameraPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns the binding created for it, typed as
        // this class.
        return ViewDataBinding.<CameraPreviewBinding>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_ticket_scanner, root, attachToRoot, component);
    }
}
