package b.c.b.a.a;

/**
 * Stand-in for the shrunk name of Google Play services ads' RequestConfiguration (not served by the registries):
 * the child-directed ({@code a}) and under-age ({@code b}) tags, -1 when unspecified.
 */
public class o {

    public final int a;
    public final int b;

    public o() {
        this(-1, -1);
    }

    public o(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
