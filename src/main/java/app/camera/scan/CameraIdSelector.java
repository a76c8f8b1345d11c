package app.camera.scan;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;

import java.util.List;

/**
 * Picks a camera id for a requested lens facing on devices exposing cameras "0" and "1".
 */
public class CameraIdSelector {

  /**
   * Returns "1" when facing 1 is requested and camera "0" reports back facing, "0" when facing 0
   * is requested and camera "1" reports front facing, and null otherwise.
   */
  public static String selectCameraId(
      s.l_2 cameraManager, Integer facing, List<String> availableCameraIds)
      throws s.a_2 {
    // A null facing always yields null without querying the camera manager.
    if (facing == null) {
      return null;
    }

    String selectedCameraId = null;
    // Only lists holding both "0" and "1" are considered, and anything else returns null. Each
    // branch reads the facing of the other id, not the one returned.
    if (availableCameraIds.contains("0") && availableCameraIds.contains("1")) {
      if (facing == 1) {
        int cameraFacing = cameraManager.b("0").a(CameraCharacteristics.LENS_FACING);
        if (cameraFacing == CameraMetadata.LENS_FACING_BACK) {
          selectedCameraId = "1";
        }
      } else if (facing == 0) {
        int cameraFacing = cameraManager.b("1").a(CameraCharacteristics.LENS_FACING);
        if (cameraFacing == CameraMetadata.LENS_FACING_FRONT) {
          selectedCameraId = "0";
        }
      }
    }
    return selectedCameraId;
  }
}
