/*
 * Wraps the Chief settings; the parser creates it only when a main object exists.
 */
package ads.config

data class InterstitialAdsConfig(
    var Chief :Chief? = null,
)
