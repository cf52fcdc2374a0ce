package b.c.b.a.a;

/**
 * Stand-in for the shrunk name of Google Play services ads' LoadAdError (not served by the registries): the error
 * a failed load reports. The real name {@link com.google.android.gms.ads.LoadAdError} extends it.
 */
public class k {

    private final int code;
    private final String message;

    public k(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
