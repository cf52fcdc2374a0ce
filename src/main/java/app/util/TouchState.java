/*
 * A mutable holder with no logic that ties a view and its bounds to a pointer id and motion event.
 */
package app.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class TouchState {
	public View view;
	public Rect bounds;
	public int pointerId;
	public MotionEvent event;
}
