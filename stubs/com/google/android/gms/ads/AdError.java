/* Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves at a version with these APIs. No ad is ever served: every load reports failure. */
package com.google.android.gms.ads;

public class AdError {
}
