/*
 * Satisfies CameraDevice.StateCallback with empty bodies, so opening, disconnection, errors and
 * closing are all ignored.
 */
package app.camera.scan;

import android.hardware.camera2.CameraDevice;

/**
 * Camera state callback that ignores every event.
 */
public final class EmptyCameraStateCallback extends CameraDevice.StateCallback {

  @Override
  public void onOpened(CameraDevice device) {
  }

  @Override
  public void onDisconnected(CameraDevice device) {
  }

  @Override
  public void onError(CameraDevice device, int error) {
  }

  @Override
  public void onClosed(CameraDevice device) {
  }
}
