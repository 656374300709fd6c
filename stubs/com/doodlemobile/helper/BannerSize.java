// Stand-in for the ad helper library (com.doodlemobile.helper): only what Var uses, no ads.
package com.doodlemobile.helper;

public enum BannerSize {
    BANNER
}
