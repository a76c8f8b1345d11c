/*
 * Robolectric test checking that a ViewOffsetHelper target is applied relative to the recorded
 * layout top, and that repeating the same target reports no change.
 */
package build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.view.offset.ViewOffsetHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewOffsetHelperTest {

    @Test
    public void repeatedOffsetsConvergeOnTheTarget() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 10, 100, 60);
        ViewOffsetHelper helper = new ViewOffsetHelper(view);
        // Records the laid-out top of 10 as the base.
        helper.layoutTop = view.getTop();

        assertTrue(helper.setTargetTop(25));
        helper.applyOffsets();
        // 10 + 25 = 35, so the target acts as an offset from layoutTop.
        assertEquals(35, view.getTop());
        // An unchanged target returns false.
        assertFalse(helper.setTargetTop(25));
    }
}
