/*
 * View and fragment helpers: finding the hosting AppCompatActivity through the context chain,
 * getting its NavController, showing toasts, and converting dp to pixels with the display density.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import kotlin.jvm.internal.Intrinsics;

import com.renmetix.androidcore.CoreActivity;
import com.ortec.ess7.R;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ViewExtensionsKt {
    /**
     * Walks the context wrapper chain of the view to find the hosting activity.
     */
    public static final AppCompatActivity findActivity(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Intrinsics.checkNotNullParameter(context, "<this>");
        // The walk starts with the view's own context, so a view whose context is the activity
        // itself is found at once. If the chain holds no AppCompatActivity, NoSuchElementException
        // is thrown.
        Iterator<Context> it = new ContextChainIterator(true, context);
        while (it.hasNext()) {
            Context candidate = it.next();
            if (candidate instanceof AppCompatActivity) {
                return (AppCompatActivity) candidate;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    public static final void showToast(View view, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(view.getContext(), message, 0).show();
    }

    public static final int dpToPx(View view, float dp) {
        // Example: density 2.0 and 1.3 dp give 2.6, which toPixelSize rounds to 3.
        return toPixelSize(getDensity(view) * dp);
    }

    public static final int dpToPxInt(View view, int dp) {
        return toPixelSize(getDensity(view) * dp);
    }

    public static final NavController findNavController(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // The nav host is looked up by id in the activity, not in the view's own hierarchy, so any
        // view of that activity gives the same controller.
        return Navigation.findNavController(findActivity(view), R.id.content_nav_host_fragment);
    }

    public static final float getDensity(View view) {
        return view.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest int, but never to zero for a non-zero value.
     */
    public static final int toPixelSize(float value) {
        int size = (int) (0.5F + value);
        if (size == 0) {
            // Example: 0.3 rounds to 0 but becomes 1, and -0.3 becomes -1. Only exactly 0 stays 0.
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

    public static final CoreActivity requireCoreActivity(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        // Throws if the fragment is not attached, and throws a ClassCastException if its activity
        // is not a CoreActivity.
        return (CoreActivity) fragment.requireActivity();
    }
}
