package com.google.android.gms.ads;

import b.c.b.a.a.k;

/**
 * Stand-in for Google Play services ads' LoadAdError (not served by the registries): the error a load reports.
 * Its members live in the shrunk twin {@link k}, so a LoadAdError is handed to listeners that take a {@code k}.
 */
public class LoadAdError extends k {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
