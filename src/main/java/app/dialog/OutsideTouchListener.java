/*
 * Forwards touches that land outside a dialog's content to Dialog.onTouchEvent, so the dialog
 * reacts as it does to outside touches. The content bounds are the content frame's position plus
 * the offset from the Rect given to the constructor. Touches inside those bounds return false.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {
	public final Dialog dialog;
	public final int contentLeft;
	public final int contentTop;
	public final int touchSlop;

	public OutsideTouchListener(Dialog dialog, Rect contentBounds) {
		this.dialog = dialog;
		contentLeft = contentBounds.left;
		contentTop = contentBounds.top;
		ViewConfiguration viewConfiguration = ViewConfiguration.get(dialog.getContext());
		// Read once here. It is only used below API 28 to place the synthetic event.
		touchSlop = viewConfiguration.getScaledWindowTouchSlop();
	}

	@Override public boolean onTouch(View view, MotionEvent event) {
		// Touches on the dialog should be ignored.
		View frame = view.findViewById(android.R.id.content);
		// Example: frame left 0, contentLeft 16, width 300 gives a horizontal span of 16 to 316.
		int left = frame.getLeft() + contentLeft;
		int right = left + frame.getWidth();
		int top = frame.getTop() + contentTop;
		int bottom = top + frame.getHeight();
		RectF bounds = new RectF(left, top, right, bottom);
		if (bounds.contains(event.getX(), event.getY())) return false;

		// An ACTION_UP outside the content is passed on as ACTION_OUTSIDE.
		MotionEvent cancelEvent = MotionEvent.obtain(event);
		// Other actions, such as MOVE, are forwarded unchanged.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			cancelEvent.setAction(MotionEvent.ACTION_OUTSIDE);
		}

		// Below API 28, send a down event placed just beyond the window touch slop instead.
		if (Build.VERSION.SDK_INT < 28) {
			cancelEvent.setAction(MotionEvent.ACTION_DOWN);
			// The point is set more than the slop beyond the window's top-left corner, so the
			// dialog treats a down event there as an outside touch.
			cancelEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
		}

		view.performClick();
		// The dialog's own handling decides whether the touch counts as consumed.
		return dialog.onTouchEvent(cancelEvent);
	}
}
