// Stand-in for the old AdMob SDK's AdSize (an ad service, not rebuilt here).
package com.google.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
