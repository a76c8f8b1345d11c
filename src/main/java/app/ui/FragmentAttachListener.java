package app.ui;

public interface FragmentAttachListener {
    
    /**
     * Called with the activity once one is attached.
     */
    void onFragmentAttached(androidx.fragment.app.FragmentActivity activity);
}
