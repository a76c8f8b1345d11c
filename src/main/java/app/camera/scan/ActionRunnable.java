/*
 * Wraps one of nineteen deferred actions in a Runnable. Each constructor sets kind to a distinct
 * value from 0 to 18 and stores its two parameters in target and argument. run switches on kind,
 * casts both fields back to that constructor's types and performs the action. The actions include
 * removing or notifying entries, releasing surfaces, driving a state change to RELEASING, wiring
 * preview and analysis use cases for a TicketScannerFragment, and adjusting a text view, an edit
 * field and a grid.
 */
package app.camera.scan;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.text.Layout;
import android.text.Spannable;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.camera.view.PreviewView$a;

import com.renmetix.androidcore.content.scanner.TicketScannerFragment;
import com.renmetix.androidcore.grid.PagedGridView;

import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import ticket.scanner.TicketScannerListener;
import app.databinding.PagedListBinding;
import app.ui.LayoutListener;

import y.d1_2;

/**
 * Runnable that performs one of several small actions, chosen by {@code kind}.
 */
public final class ActionRunnable implements Runnable {

  /**
   * Chooses the branch in run. Only constructors set it, so it always matches the types held in
   * target and argument.
   */
  public final int kind;
  /**
   * Both fields hold constructor parameters typed as Object, and run casts them back. Which
   * parameter lands in which field differs between constructors.
   */
  public final Object target;
  public final Object argument;

  public ActionRunnable(j_2 set, y.e_2 listener) {
    kind = 0;
    target = set;
    argument = listener;
  }

  /**
   * Unlike kind 0, this constructor stores the first parameter in argument and the second in
   * target; kind 2 uses the same order.
   */
  public ActionRunnable(y.e_2 c, y.h_2 s) {
    kind = 1;
    argument = c;
    target = s;
  }

  public ActionRunnable(y.e_2 c, y.g_2 s) {
    kind = 2;
    argument = c;
    target = s;
  }

  public ActionRunnable(j_2.b_2 s, TotalCaptureResult r) {
    kind = 3;
    target = s;
    argument = r;
  }

  public ActionRunnable(d1_2.c_2 q, d1_2 c) {
    kind = 4;
    target = q;
    argument = c;
  }

  public ActionRunnable(Surface s, SurfaceTexture t) {
    kind = 5;
    target = s;
    argument = t;
  }

  public ActionRunnable(q_2 closing, k0.b_2.a_2 f) {
    kind = 6;
    target = closing;
    argument = f;
  }

  public ActionRunnable(x.c_2 s, y.k0_2.a_2 c) {
    kind = 7;
    target = s;
    argument = c;
  }

  public ActionRunnable(x.q0_2 pm, y.k0_2.a_2 c) {
    kind = 8;
    target = pm;
    argument = c;
  }

  public ActionRunnable(x.s0_2.d_2 q, x.b1_2 i) {
    kind = 9;
    target = q;
    argument = i;
  }

  public ActionRunnable(y.q_2 r, y.p_2 c) {
    kind = 10;
    target = r;
    argument = c;
  }

  public ActionRunnable(y.z_2 c, String r) {
    kind = 11;
    target = c;
    argument = r;
  }

  public ActionRunnable(PreviewView$a p, x.b1_2 v) {
    kind = 12;
    target = p;
    argument = v;
  }

  public ActionRunnable(androidx.camera.view.d_2 c, x.b1_2 r) {
    kind = 13;
    target = c;
    argument = r;
  }

  public ActionRunnable(androidx.camera.view.e_2 r, x.b1_2 b) {
    kind = 14;
    target = r;
    argument = b;
  }

  public ActionRunnable(TextView v, LayoutListener l) {
    kind = 15;
    target = v;
    argument = l;
  }

  public ActionRunnable(PagedListBinding b, Spannable s) {
    kind = 16;
    target = b;
    argument = s;
  }

  public ActionRunnable(r7.j_2 f, TicketScannerFragment t) {
    kind = 17;
    target = f;
    argument = t;
  }

  public ActionRunnable(PagedGridView grid, t1.l_2 items) {
    kind = 18;
    target = grid;
    argument = items;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        j_2 set = (j_2) target;
        y.e_2 c = (y.e_2) argument;
        // Removes c from both a and b of set.q_3. ListenerRunnable kind 0 adds to the same pair,
        // mapping the listener to its executor in b, so this undoes that registration.
        j_2.a_2 rr = set.q_3;
        rr.a.remove(c);
        rr.b.remove(c);
        break;
      }

      case 1: {
        y.e_2 c = (y.e_2) argument;
        y.h_2 s = (y.h_2) target;
        // Kind 1 passes the target to c.b, while kind 2 passes it to c.c instead.
        c.b(s);
        break;
      }

      case 2: {
        y.e_2 c = (y.e_2) argument;
        y.g_2 s = (y.g_2) target;
        c.c(s);
        break;
      }

      case 3: {
        j_2.b_2 rri = (j_2.b_2) target;
        TotalCaptureResult r = (TotalCaptureResult) argument;
        HashSet<j_2.c_2> f = new HashSet<>();
        // Entries whose a(r) returns true are collected and removed together after the loop, so
        // rri.a is not changed while it is being iterated. Entries returning false stay for later
        // results.
        for (j_2.c_2 resultListener : rri.a) {
          if (resultListener.a(r)) {
            f.add(resultListener);
          }
        }

        if (!f.isEmpty()) {
          rri.a.removeAll(f);
        }
        break;
      }

      case 4: {
        d1_2.c_2 q = (d1_2.c_2) target;
        q.a((d1_2) argument, d1_2.e_2.SESSION_ERROR_SURFACE_NEEDS_RESET);
        break;
      }

      case 5: {
        Surface s0 = (Surface) target;
        SurfaceTexture t = (SurfaceTexture) argument;
        // The Surface is released before the SurfaceTexture passed with it.
        s0.release();
        t.release();
        break;
      }

      case 6: {
        q_2 q = (q_2) target;
        k0.b_2.a_2 completer = (k0.b_2.a_2) argument;
        q_2.e_2 newState = q_2.e_2.RELEASING;
        // q.t is built once and reused on later runs, so repeated releases share one future. If
        // q.j is already RELEASED, it comes from b0.f_2.c(null) rather than from k0.b_2.a with an
        // o_2.
        if (q.t == null) {
          if (q.j == q_2.e_2.RELEASED) {
            q.t = b0.f_2.c(null);
          } else {
            q.t = k0.b_2.a(new o_2(q, 0));
          }
        }
        r7.j_2 future = q.t;
        // Branch on the ordinal of the current state
        switch (q.j.ordinal()) {
          case 0:
          case 1:
            // For ordinals 0 and 1, the state becomes RELEASING between the two d.g_2.f calls, and
            // q.q() always runs afterwards.
            d.g_2.f(q.o == null, null);
            q.y(newState);
            d.g_2.f(q.s(), null);
            q.q();
            break;

          case 2:
          case 4:
          case 5:
          case 6: {
            // q.m.a() is read before the state changes, so it reflects the previous state. q.q()
            // runs only when it returned true.
            boolean isClosed = q.m.a();
            q.y(newState);
            if (isClosed) {
              d.g_2.f(q.s(), null);
              q.q();
            }
            break;
          }

          case 3:
            // For ordinal 3, q.n(false) runs after the state change instead of q.q().
            q.y(newState);
            q.n(false);
            break;

          default:
            // Any other ordinal leaves the state unchanged and only passes q.p a message naming
            // the current state.
            q.p("release() ignored due to being in state: " + q.j, null);
            break;
        }
        // This runs after every branch, including the ignored one, so the completer is always
        // handed the shared future.
        b0.f_2.e(future, completer);
        break;
      }

      case 7: {
        x.c_2 pk = (x.c_2) target;
        y.k0_2.a_2 comp = (y.k0_2.a_2) argument;
        // Kinds 7 and 8 both pass the target to the completer's a; they differ only in the
        // target's type.
        comp.a(pk);
        break;
      }

      case 8: {
        x.q0_2 pl = (x.q0_2) target;
        y.k0_2.a_2 comp_ = (y.k0_2.a_2) argument;
        comp_.a(pl);
        break;
      }

      case 9: {
        // The provider is cast to PreviewView$a before a is called, so any other implementation
        // fails with ClassCastException.
        x.s0_2.d_2 pf = (x.s0_2.d_2) target;
        x.b1_2 q4 = (x.b1_2) argument;
        ((PreviewView$a) pf).a(q4);
        break;
      }

      case 10: {
        y.q_2 repository = (y.q_2) target;
        y.p_2 qq = (y.p_2) argument;
        // The removal and the empty check both happen under repository.a, the lock
        // CompleterAdapter kind 1 holds while storing e. When the last entry leaves c, e must
        // already be set, or requireNonNull throws NullPointerException. e is then called with
        // null and cleared along with d, so the next time c empties a new e is needed.
        synchronized (repository.a) {
          repository.c.remove(qq);
          if (repository.c.isEmpty()) {
            Objects.requireNonNull(repository.e);
            repository.e.a(null);
            repository.e = null;
            repository.d = null;
          }
        }
        break;
      }

      case 11: {
        y.z_2 zc = (y.z_2) target;
        String trace = (String) argument;
        try {
          // get blocks until zc.e completes. On normal completion, f receives the decremented h
          // count and the current g value.
          zc.e.get();
          zc.f("Surface terminated", y.z_2.h.decrementAndGet(), y.z_2.g.get());
        } catch (Exception e) {
          // Any failure, including interruption, is logged together with the trace passed in. It
          // is then rethrown as an IllegalArgumentException, with c and b read under zc.a.
          x.o0_2.b("DeferrableSurface", "Unexpected surface termination for " + zc + "\nStack Trace:\n" + trace, null);
          synchronized (zc.a) {
            throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", zc, zc.c, zc.b), e);
          }
        }
        break;
      }

      case 12: {
        PreviewView$a p = (PreviewView$a) target;
        x.b1_2 q4 = (x.b1_2) argument;
        // The stored p is used only to reach its outer view's n field, and a is called on that
        // value rather than on p.
        p = (PreviewView$a) p.this$0.n;
        p.a(q4);
        break;
      }

      case 13: {
        androidx.camera.view.d_2 va = (androidx.camera.view.d_2) target;
        x.b1_2 q4 = (x.b1_2) argument;
        androidx.camera.view.d_2.b_2 fa = va.f;
        // After fa.a(), the new value, its size and d = false are stored before fa.b() is tried.
        // If b() returns false, the SurfaceView holder gets that fixed size, for example 1280 by
        // 720 for a 1280x720 value.
        fa.a();
        fa.b = q4;
        Size resolution = q4.a;
        fa.a = resolution;
        fa.d = false;
        if (!fa.b()) {
          x.o0_2.a("SurfaceViewImpl", "Wait for new Surface creation.", null);
          fa.this$0.e.getHolder().setFixedSize(resolution.getWidth(), resolution.getHeight());
        }
        break;
      }

      case 14: {
        androidx.camera.view.e_2 vb = (androidx.camera.view.e_2) target;
        x.b1_2 q4 = (x.b1_2) argument;
        x.b1_2 current = vb.h;
        // h and g are cleared only when h is this same q4 instance, so a newer value set in the
        // meantime survives. l is released and cleared either way.
        if (current != null && current == q4) {
          vb.h = null;
          vb.g = null;
        }
        if (vb.l != null) {
          ((e0.c_2) vb.l).b();
          vb.l = null;
        }
        break;
      }

      case 15: {
        TextView v = (TextView) target;
        LayoutListener ll = (LayoutListener) argument;
        // getLayout returns null before the TextView has been laid out. In that case the listener
        // is skipped rather than called with null.
        Layout lay = v.getLayout();
        if (lay != null) {
          ll.onTextLayout(lay);
        }
        break;
      }

      case 16: {
        PagedListBinding b = (PagedListBinding) target;
        Spannable s2 = (Spannable) argument;
        // Moves the cursor to index s2.length(), for example 5 for a five-character text, which is
        // after the last character when s2 is the field's content.
        b.mentionsEditText.setSelection(s2.length());
        break;
      }

      case 17: {
        Future t_ = (r7.j_2) target;
        TicketScannerFragment this_ = (TicketScannerFragment) argument;

        androidx.camera.lifecycle.c_2 cameraProvider;
        try {
          // get blocks this thread until the provider future completes. Its checked exceptions
          // leave through rethrow without being wrapped.
          cameraProvider = (androidx.camera.lifecycle.c_2) t_.get();
        } catch (Exception e) {
          throw rethrow(e);
        }

        // Set up the preview use case
        y.t0_2 previewConfig = y.t0_2.y();
        x.s0_2.b_2 previewBuilder = new x.s0_2.b_2(previewConfig);
        // A config holding values for both j0_2.f and j0_2.h is rejected before the use case is
        // built. The analysis config gets the same check below.
        if (previewConfig.b(y.j0_2.f, null) != null && previewConfig.b(y.j0_2.h, null) != null) {
          throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
        x.s0_2 preview = new x.s0_2(previewBuilder.b());

        PreviewView viewFinder = this_.viewFinder;
        if (viewFinder == null) {
          // A null viewFinder makes di.h_2.l run with the field name, and throw null then raises a
          // NullPointerException; cameraExecutor is handled the same way.
          di.h_2.l("viewFinder");
          throw null;
        }

        // Attach the view finder's surface provider to the preview
        x.s0_2.d_2 surfaceProvider = viewFinder.getSurfaceProvider();
        Executor executor = x.s0_2.s;
        d.b_2.b();
        // Without a provider, l is cleared and c set to 2. With one, l and m are stored and c is
        // set to 1; then either s() runs and clears p when p is set and r() holds, or k is rebuilt
        // and h() called when g already exists.
        if (surfaceProvider == null) {
          preview.l = null;
          preview.c = 2;
          preview.i();
        } else {
          preview.l = surfaceProvider;
          preview.m = executor;
          preview.c = 1;
          preview.i();
          if (preview.p) {
            if (preview.r()) {
              preview.s();
              preview.p = false;
            }
          } else if (preview.g != null) {
            preview.k = preview.q(preview.b(), (y.y0_2) preview.f, preview.g).e();
            preview.h();
          }
        }

        // Set up the analyzer use case
        y.t0_2 analysisConfig = y.t0_2.y();
        x.e0_2.c_2 analysisBuilder = new x.e0_2.c_2(analysisConfig);
        // Sets the y.e0_2.s option to 0 with OPTIONAL priority before the analysis config is
        // checked and built.
        analysisConfig.A(y.e0_2.s, y.y_2.c_2.OPTIONAL, Integer.valueOf(0));
        if (analysisConfig.b(y.j0_2.f, null) != null && analysisConfig.b(y.j0_2.h, null) != null) {
          throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
        x.e0_2 imageAnalysis = new x.e0_2(analysisBuilder.b());

        ExecutorService exe = this_.cameraExecutor;
        if (exe == null) {
          di.h_2.l("cameraExecutor");
          throw null;
        }

        TicketScannerListener scannerListener = new TicketScannerListener(this_, 1);
        // The wrapped analyzer and its executor are swapped under imageAnalysis.m and then
        // analyzer.d_5, in that order. c becomes 1 and i() runs only when n was still null, that
        // is, on the first listener assignment.
        synchronized (imageAnalysis.m) {
          x.f0_2 analyzer = imageAnalysis.l;
          w.f_2 wrapped = new w.f_2(imageAnalysis, scannerListener);
          synchronized (analyzer.d_5) {
            analyzer.a = wrapped;
            analyzer.c = exe;
          }
          if (imageAnalysis.n == null) {
            imageAnalysis.c = 1;
            imageAnalysis.i();
          }
          imageAnalysis.n = scannerListener;
        }

        // Select back camera as a default
        x.n_2 cameraSelector = x.n_2.c;

        try {
          // Bind the use cases to the fragment's lifecycle
          cameraProvider.b();
          this_.camera = cameraProvider.a(this_, cameraSelector, imageAnalysis, preview);
        } catch (Exception e) {
          Log.e("TicketScanner", "Use case binding failed", e);
        }
        break;
      }

      case 18: {
        PagedGridView grid = (PagedGridView) target;
        t1.l_2 lst = (t1.l_2) argument;
        // Without a pending reset, the grid scrolls to the top. Otherwise, if lst is non-null, i0
        // gets the last index, for example 9 for ten items. A pending reset with a null lst does
        // nothing.
        if (!grid.pendingScrollReset) {
          grid.scrollToTop();
        } else if (lst != null) {
          grid.i0(lst.size() - 1);
        }
        break;
      }
    }
  }

  /**
   * Throws any Throwable, checked or not, by casting it to T, which the call site infers as
   * unchecked. It never returns; the RuntimeException return type only lets callers write throw
   * rethrow(e).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
