package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder that is its own interface; subclasses handle incoming calls in
 * {@link #dispatchTransact(int, Parcel, Parcel, int)}.
 */
public class InterfaceBinder extends Binder implements IInterface {
  /**
   * Registering this object under the descriptor makes queryLocalInterface return it, so callers
   * in the same process use it directly.
   */
  public InterfaceBinder(String descriptor) {
    attachInterface(this, descriptor);
  }

  /**
   * Returning false tells Binder the code is not handled; subclasses override for their codes.
   */
  public boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
    return false;
  }

  @Override public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(
    int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder.
    if (code > 0xffffff) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      // Throws SecurityException when the caller wrote a different interface token.
      data.enforceInterface(getInterfaceDescriptor());
    }
    return dispatchTransact(code, data, reply, flags);
  }
}
