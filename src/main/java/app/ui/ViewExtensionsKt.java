package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.navigation.NavController;

import com.renmetix.androidcore.CoreActivity;
import com.ortec.ess7.R;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ViewExtensionsKt {
    /**
     * Walks the context wrapper chain of the view to find the hosting activity.
     */
    public static final e.e_2 findActivity(View view) {
        di.h_2.e(view, "<this>");
        Context context = view.getContext();
        di.h_2.d(context, "context");
        di.h_2.e(context, "<this>");
        Iterator<Context> it = new ContextChainIterator(true, context);
        while (it.hasNext()) {
            Context candidate = it.next();
            if (candidate instanceof e.e_2) {
                return (e.e_2) candidate;
            }
        }
        // Thrown when no context in the chain is the wanted activity type, for example an
        // application context.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    public static final void showToast(View view, String message) {
        di.h_2.e(message, "message");
        Toast.makeText(view.getContext(), message, 0).show();
    }

    public static final int dpToPx(View view, float dp) {
        // 10 dp at density 2.75 gives 27.5 plus 0.5, so 28 px.
        return toPixelSize(getDensity(view) * dp);
    }

    public static final int dpToPxInt(View view, int dp) {
        return toPixelSize(getDensity(view) * dp);
    }

    public static final NavController findNavController(View view) {
        di.h_2.e(view, "<this>");
        return d.b_2.c(findActivity(view), R.id.content_nav_host_fragment);
    }

    public static final float getDensity(View view) {
        return view.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest int, but never to zero for a non-zero value.
     */
    public static final int toPixelSize(float value) {
        // Truncation after adding 0.5 rounds halves up for positive values only; -0.7 becomes 0
        // and then -1.
        int size = (int) (0.5F + value);
        // A tiny non-zero size becomes 1 or -1 so it never vanishes.
        if (size == 0) {
            if (value == 0.0F) {
                size = 0;
            } else if (value > 0.0F) {
                size = 1;
            } else {
                size = -1;
            }
        }
        return size;
    }

    public static final CoreActivity requireCoreActivity(androidx.fragment.app.p_2 fragment) {
        di.h_2.e(fragment, "<this>");
        // The cast fails unless the hosting activity is a CoreActivity.
        return (CoreActivity) fragment.c0();
    }
}
