package app.ui;

public interface FragmentAttachListener {
    
    /**
     * Called with the fragment that was just attached.
     */
    void onFragmentAttached(androidx.fragment.app.v_2 fragment);
}
