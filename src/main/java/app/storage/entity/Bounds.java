/*
 * Mutable holder for four int edge coordinates and nothing else.
 */
package app.storage.entity;

public class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
