/*
 * A mutable holder with no logic that pairs text and a tag with normal and selected icons.
 */
package app.util;

import android.graphics.drawable.Drawable;

public class DrawableItem {
	public String titleText;
	public String subtitleText;
	public String tag;
	public Drawable normalIcon;
	public Drawable selectedIcon;
}
