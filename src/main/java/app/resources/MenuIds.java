/*
 * Holds menu resource ids as int constants. header_close_only is set in the static block, so it is
 * not a compile-time constant and cannot be a switch case label.
 */
package app.resources;

public final class MenuIds {

    public static final int footer_menu = 2131623936;
    public static final int footer_menu_home = 2131623937;
    public static final int header_close_only;
    public static final int header_menu = 2131623939;
    public static final int header_menu_home = 2131623941;

    static {
        header_close_only = 2131623938;
    }
}
