/* Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves at a version with these APIs. No ad is ever served: every load reports failure. */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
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
