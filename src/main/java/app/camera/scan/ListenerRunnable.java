/*
 * Carries three values into a Runnable whose kind picks one action. The actions are: registering a
 * listener with its executor, forwarding a string and a list to s.g, or delivering a failure or a
 * response to a vo.d_2 callback. The kind set by the constructor decides how target, argument and
 * value are cast.
 */
package app.camera.scan;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

import vo.g_2$b_2$a;

/**
 * Runnable that registers a listener or delivers a callback result, chosen by {@code kind}.
 */
public final class ListenerRunnable implements Runnable {

  public final int kind;
  public final Object target;
  public final Object argument;
  public final Object value;

  public ListenerRunnable(j_2 set, Executor exe, y.e_2 listener) {
    kind = 0;
    target = set;
    argument = exe;
    value = listener;
  }

  public ListenerRunnable(g_2$b_2$a listener, vo.d_2 c, Throwable t) {
    kind = 2;
    target = listener;
    argument = c;
    value = t;
  }

  public ListenerRunnable(g_2$b_2$a listener, vo.d_2 c, vo.y_2 s) {
    kind = 3;
    target = listener;
    argument = c;
    value = s;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        j_2 set = (j_2) target;
        Executor exe = (Executor) argument;
        y.e_2 listener = (y.e_2) value;
        // Adds listener to a and maps it to exe in b of set.q_3; ActionRunnable kind 0 removes it
        // from both.
        j_2.a_2 what = set.q_3;
        what.a.add(listener);
        what.b.put(listener, exe);
        break;
      }

      case 1: {
        v1.q_2 s = (v1.q_2) target;
        String part = (String) argument;
        List p = (List) value;
        s.g.a(part, p);
        break;
      }

      case 2: {
        g_2$b_2$a listenerRunnable = (g_2$b_2$a) target;
        vo.d_2 c = (vo.d_2) argument;
        Throwable t = (Throwable) value;
        c.a(listenerRunnable.this$0, t);
        break;
      }

      default: {
        g_2$b_2$a listenerRunnable = (g_2$b_2$a) target;
        vo.d_2 c = (vo.d_2) argument;
        vo.y_2 s_ = (vo.y_2) value;
        // If h.l() returns true, the callback gets an IOException("Canceled") through a instead of
        // the response through b.
        if (listenerRunnable.this$0.h.l()) {
          c.a(listenerRunnable.this$0, new IOException("Canceled"));
        } else {
          c.b(listenerRunnable.this$0, s_);
        }
        break;
      }
    }
  }
}
