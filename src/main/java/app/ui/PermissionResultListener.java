package app.ui;

/**
 * Listener for permission request results
 */
public interface PermissionResultListener {
    
    /**
     * The grant results line up by index with the permissions array.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
