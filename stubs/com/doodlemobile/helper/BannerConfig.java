// Stand-in for the ad helper library (com.doodlemobile.helper): only what Var uses, no ads.
package com.doodlemobile.helper;

public class BannerConfig {
    public final AdsType type;
    public final String id;
    public final boolean flag;
    public final BannerSize size;

    public BannerConfig(AdsType type, String id, boolean flag, BannerSize size) {
        this.type = type;
        this.id = id;
        this.flag = flag;
        this.size = size;
    }
}
