package app.databinding;

import android.view.View;

import androidx.camera.view.PreviewView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import ticket.scanner.TicketScannerViewModel;

/**
 * Abstract base for the camera preview screen. The stored views are fixed at construction.
 */
public abstract class CameraPreviewBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public TicketScannerViewModel model;
    public final CoordinatorLayout rootLayout;
    public final PreviewView cameraPreview;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * v1 is accepted but not stored.
     */
    public CameraPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, CoordinatorLayout coordinatorLayout, PreviewView previewView, View v1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = coordinatorLayout;
        this.cameraPreview = previewView;
    }

    public abstract void setModel(TicketScannerViewModel model);
}
