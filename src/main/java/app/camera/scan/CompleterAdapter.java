/*
 * Supplies a completer to one of several stored objects, or closes an image. a(completer) switches
 * on kind, stores the completer in a field of target (or links it to a future for kind 3) and
 * returns a descriptive label. The constructors assign kinds 0 to 5, and kinds above 3 fall to a's
 * last branch, which expects a view target. m closes the stored x.k0_2 whatever the result holds.
 */
package app.camera.scan;

/**
 * Future resolvers and an image-closing completion listener, chosen by {@code kind}.
 */
public final class CompleterAdapter
    implements k0.b_2.c_2, i6.d_2 {

  public final int kind;
  public final Object target;

  public CompleterAdapter(y.z_2 surface) {
    kind = 2;
    target = surface;
  }

  public CompleterAdapter(y.q_2 repository) {
    kind = 1;
    target = repository;
  }

  public CompleterAdapter(f1_2 object) {
    kind = 0;
    target = object;
  }

  public CompleterAdapter(r7.j_2 futureTarget) {
    kind = 3;
    target = futureTarget;
  }

  public CompleterAdapter(x.k0_2 image) {
    kind = 5;
    target = image;
  }

  public CompleterAdapter(androidx.camera.view.e_2 view) {
    kind = 4;
    target = view;
  }

  @Override
  public Object a(k0.b_2.a_2 completer) {
    switch (kind) {
      case 0:
        f1_2 session = (f1_2) target;
        session.r = completer;
        return "StartStreamingFuture[session=" + session + "]";

      case 1:
        y.q_2 repository = (y.q_2) target;
        // e is stored under repository.a, the same lock ActionRunnable kind 10 holds when it calls
        // and clears e.
        synchronized (repository.a) {
          repository.e = completer;
          return "CameraRepository-deinit";
        }

      case 2:
        y.z_2 surface = (y.z_2) target;
        synchronized (surface.a) {
          // Written under surface.a, the lock that ActionRunnable kind 11 also takes.
          surface.d_5 = completer;
        }
        return "DeferrableSurface-termination(" + surface + ")";

      case 3:
        r7.j_2 future = (r7.j_2) target;
        b0.f_2.f(false, future, b0.f_2.a, completer, d.d_2.c());
        return "nonCancellationPropagating[" + future + "]";

      default:
        androidx.camera.view.e_2 v = (androidx.camera.view.e_2) target;
        v.k.set(completer);
        return "textureViewImpl_waitForNextFrame";
    }
  }

  @Override
  public void m(i6.i_2 result) {
    x.k0_2 image = (x.k0_2) target;
    image.close();
  }
}
