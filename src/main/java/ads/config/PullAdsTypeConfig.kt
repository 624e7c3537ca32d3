/*
 * Holds a channel number and name together with boolean switches for each ad kind, plus an
 * optional interstitial config object and its JSON string form.
 */
package ads.config

/**
 * Every field is mutable and has a default, so an instance can be created empty and filled in
 * field by field; channelNo starts at 8 and every flag starts at false. Nothing keeps
 * interstitialAdsConfig and interstitialAdsConfigJsonStr consistent with each other.
 */
data class PullAdsTypeConfig constructor(var channelNo : Int = 8,var channelName : String = "",
                                         var adsType : String = "",
                                         var showAds : Boolean = false,
                                         var showOs : Boolean = false,
                                         var showBanner : Boolean = false,
                                         var showInterstitial : Boolean = false,
                                         var showReward : Boolean = false,
                                         var showInfoFlow : Boolean = false,
                                         var showAllScreen : Boolean = false,
                                         var showContent : Boolean = false,
                                         var interstitialAdsConfig: InterstitialAdsConfig? = null,
                                         var interstitialAdsConfigJsonStr : String? = null) {

}
