/*
 * Holds a fixed set of int identifiers, one per named dimension value, for other code to read.
 * There are no methods and no state beyond these constants, and every value is set when the class
 * is initialized.
 */
package app.ui.dimen;

/**
 * The class is declared final, so it cannot be subclassed, and every member is static.
 */
public final class Dimens {

  /**
   * A field set from a literal like this one is a compile-time constant, so the compiler copies
   * its value into code that reads it, and it can serve as a switch case label.
   */
  public static final int compat_button_inset_horizontal_material = 2131165273;

  public static final int compat_button_inset_vertical_material = 2131165274;

  public static final int compat_button_padding_horizontal_material = 2131165275;

  public static final int compat_button_padding_vertical_material = 2131165276;

  public static final int compat_control_corner_material = 2131165277;

  public static final int compat_notification_large_icon_max_height = 2131165278;

  public static final int compat_notification_large_icon_max_width = 2131165279;

  /**
   * This field and the next two are blank finals set in the static block, so they are not constant
   * expressions. Readers load them at run time, which triggers class initialization on first
   * access, and they cannot appear as case labels.
   */
  public static final int fastscroll_default_thickness;

  public static final int fastscroll_margin;

  public static final int fastscroll_minimum_range;

  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165353;

  public static final int item_touch_helper_swipe_escape_max_velocity = 2131165354;

  public static final int item_touch_helper_swipe_escape_velocity = 2131165355;

  public static final int notification_action_icon_size = 2131165587;

  public static final int notification_action_text_size = 2131165588;

  public static final int notification_big_circle_margin = 2131165589;

  public static final int notification_content_margin_start = 2131165590;

  public static final int notification_large_icon_height = 2131165591;

  public static final int notification_large_icon_width = 2131165592;

  public static final int notification_main_column_padding_top = 2131165593;

  public static final int notification_media_narrow_margin = 2131165594;

  public static final int notification_right_icon_size = 2131165595;

  public static final int notification_right_side_padding_top = 2131165596;

  public static final int notification_small_icon_background_padding = 2131165597;

  public static final int notification_small_icon_size_as_large = 2131165598;

  public static final int notification_subtext_size = 2131165599;

  public static final int notification_top_pad = 2131165600;

  public static final int notification_top_pad_large_text = 2131165601;

  static {
    // Each blank final must be assigned exactly once, here, before class initialization finishes,
    // or compilation fails.
    fastscroll_default_thickness = 2131165335;
    fastscroll_margin = 2131165336;
    fastscroll_minimum_range = 2131165337;
  }
}
