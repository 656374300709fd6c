/*
 * Holds static settings for the ad helper library: a key string, an analytics key, one banner
 * configuration, and arrays of interstitial and rewarded video configurations, each pairing an
 * AdsType with a unit ID. Other code reads these fields, since nothing here uses them.
 */
package com.dalbelia.repair;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.BannerSize;
import com.doodlemobile.helper.DAdsConfig;

public class Var {

	/**
	 * This field is not final, unlike the others, so code can reassign it at run time.
	 */
	public static String base64EncodedPublicKey = "XXXXXXXXXXXXXX";

	public static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";

	public static final BannerConfig bannerConfigs[] = {
		new BannerConfig(AdsType.Admob,"YOUR_ADMOB_BANNER_UNIT_ID",true,BannerSize.BANNER)
	};

	public static final DAdsConfig[] interstitialConfigs = {
			new DAdsConfig(AdsType.Facebook,"YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID_1"),
	   		new DAdsConfig(AdsType.Admob,"YOUR_ADMOB_INTERSTITIAL_UNIT_ID_1"),
			new DAdsConfig(AdsType.Facebook,"YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID_2"),
			new DAdsConfig(AdsType.Admob,"YOUR_ADMOB_INTERSTITIAL_UNIT_ID_2"),
			new DAdsConfig(AdsType.Facebook,"YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID_3"),
	   		new DAdsConfig(AdsType.Admob,"YOUR_ADMOB_INTERSTITIAL_UNIT_ID_3")
	};
	/**
	 * The third entry passes an extra placement-name argument that the two-argument entries lack.
	 */
	public static final DAdsConfig[] videoConfigs = {
			new DAdsConfig(AdsType.Facebook,"YOUR_FACEBOOK_REWARDED_PLACEMENT_ID"),
	   		new DAdsConfig(AdsType.Admob,"YOUR_ADMOB_REWARDED_UNIT_ID"),
			new DAdsConfig(AdsType.UnityAds,"YOUR_UNITY_GAME_ID","rewardedVideo"),
	};
}
