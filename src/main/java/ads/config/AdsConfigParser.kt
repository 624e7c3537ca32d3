/*
 * Turns a remote JSON string into a PullAdsTypeConfig by reading the fields under its data object
 * and the interstitial main settings nested under interstitialAdsConfig. Each field is read inside
 * its own try block, so a missing or wrongly typed value is logged through AdsUtils.log and leaves
 * only that field unset while the rest still parse. The whole call returns null only for
 * unparsable input, a missing data key, or a data value that is not an object. Otherwise it
 * returns a config object, even when none of the expected keys are present.
 */
package ads.config

import com.belroro.ads.AdsUtils
import org.json.JSONObject

object AdsConfigParser {

    // 活动页广告类型配置
    fun parseAdsConfig(json: String): PullAdsTypeConfig? =

        try {
            // The raw input goes to AdsUtils.log before parsing, so the payload is recorded even
            // when parsing then fails.
            AdsUtils.log("开始解析json: $json")
            // JSONObject throws on malformed text, and the outer catch turns that into a null
            // result.
            val root = JSONObject(json)

            if (root.has("data")) {

                // getJSONObject throws when data is not an object, for example a string or an
                // array, which also ends in the outer catch and a null result.
                val adsConfig: JSONObject? = root.getJSONObject("data")

                // A fresh config is built on each call, and fields not found below keep whatever
                // values its constructor gives them.
                var pullAdsTypeConfig : PullAdsTypeConfig? = PullAdsTypeConfig()

                adsConfig?.let {

                    AdsUtils.log("PullRemoteJson:解析数据json "+it)

                    if (it.has("channelNo")){
                        // A wrong type is caught here alone: for a channelNo of "abc", getInt
                        // throws, the error is logged, channelNo keeps its constructed value and
                        // parsing moves on to channelName.
                        try {
                            pullAdsTypeConfig?.channelNo = it.getInt("channelNo")
                        } catch (e : Exception) {
                            e.printStackTrace()
                            AdsUtils.log("json 解析 channelNo 出错："+e.message)
                        }
                    } else {
                        AdsUtils.log("json 解析未找到 channelNo 节点")
                    }

                    if (it.has("channelName")){
                        try {
                            pullAdsTypeConfig?.channelName = it.getString("channelName")
                        } catch (e : Exception) {
                            e.printStackTrace()
                            AdsUtils.log("json 解析 channelName 出错："+e.message)
                        }
                    } else {
                        AdsUtils.log("json 解析未找到 channelName 节点")
                    }


                    if (it.has("adsType")) {
                        try {
                            pullAdsTypeConfig?.adsType = it.getString("adsType")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AdsUtils.log("json 解析 adsType 出错："+e.message)
                        }
                    } else {
                        AdsUtils.log("json 解析未找到 adsType 节点")
                    }

                    // The show flags follow the same per-key pattern; getBoolean throws for a
                    // non-boolean value such as the number 1, leaving only that flag unchanged.
                    if (it.has("showAds")){
                        try {
                            pullAdsTypeConfig?.showAds = it.getBoolean("showAds")
                        } catch (e : Exception) {
                            e.printStackTrace()
                            AdsUtils.log("json 解析 showAds 出错："+e.message)
                        }
                    } else {
                        AdsUtils.log("json 解析未找到 showAds 节点")
                    }

                    if (it.has("showOs")){
                        try {
                            pullAdsTypeConfig?.showOs = it.getBoolean("showOs")
                        } catch (e : Exception) {
                            e.printStackTrace()
                            AdsUtils.log("json 解析 showOs 出错："+e.message)
                        }
                    } else {
                        AdsUtils.log("json 解析未找到 showOs 节点")
                    }


                    if (it.has("showBanner")){
                        try {
                            pullAdsTypeConfig?.showBanner = it.getBoolean("showBanner")
                        } catch (e : Exception) {
                            e.printStackTrace()
                            AdsUtils.log("json 解析 showBanner 出错："+e.message)
                        }
                    } else {
                        AdsUtils.log("json 解析未找到 showBanner 节点")
                    }

                    if (it.has("showInterstitial")){
                        try {
                            pullAdsTypeConfig?.showInterstitial = it.getBoolean("showInterstitial")
                        } catch (e : Exception) {
                            e.printStackTrace()
                            AdsUtils.log("json 解析 showInterstitial 出错："+e.message)
                        }
                    } else {
                        AdsUtils.log("json 解析未找到 showInterstitial 节点")
                    }

                    if (it.has("showReward")){
                        try {
                            pullAdsTypeConfig?.showReward = it.getBoolean("showReward")
                        } catch (e : Exception) {
                            e.printStackTrace()
                            AdsUtils.log("json 解析 showReward 出错："+e.message)
                        }
                    } else {
                        AdsUtils.log("json 解析未找到 showReward 节点")
                    }

                    if (it.has("showInfoFlow")){
                        try {
                            pullAdsTypeConfig?.showInfoFlow = it.getBoolean("showInfoFlow")
                        } catch (e : Exception) {
                            e.printStackTrace()
                            AdsUtils.log("json 解析 showInfoFlow 出错："+e.message)
                        }
                    } else {
                        AdsUtils.log("json 解析未找到 showInfoFlow 节点")
                    }

                    if (it.has("showAllScreen")){
                        try {
                            pullAdsTypeConfig?.showAllScreen = it.getBoolean("showAllScreen")
                        } catch (e : Exception) {
                            e.printStackTrace()
                            AdsUtils.log("json 解析 showAllScreen 出错："+e.message)
                        }
                    } else {
                        AdsUtils.log("json 解析未找到 showAllScreen 节点")
                    }

                    if (it.has("showContent")){
                        try {
                            pullAdsTypeConfig?.showContent = it.getBoolean("showContent")
                        } catch (e : Exception) {
                            e.printStackTrace()
                            AdsUtils.log("json 解析 showContent 出错："+e.message)
                        }
                    } else {
                        AdsUtils.log("json 解析未找到 showContent 节点")
                    }

                    if (it.has("interstitialAdsConfig")){
                        try {
                            val interstitialAdsConfigJson: JSONObject? = it.getJSONObject("interstitialAdsConfig")
                            // The nested object is kept as raw text before its parts are read, so
                            // it is stored even when it has no main key or main fails to parse.
                            pullAdsTypeConfig?.interstitialAdsConfigJsonStr = interstitialAdsConfigJson.toString()
                            // 解析插屏广告配置
                            interstitialAdsConfigJson?.let { interAdsjsonObj ->

                                if (interAdsjsonObj.has("main")) {

                                    // The interstitial config and its Chief are attached before
                                    // any field is read, so a failure below still leaves a Chief
                                    // holding the defaults 5 and 100.
                                    pullAdsTypeConfig?.interstitialAdsConfig = InterstitialAdsConfig()
                                    val mainSettting = Chief()
                                    pullAdsTypeConfig?.interstitialAdsConfig?.Chief = mainSettting

                                    // If main is not an object, getJSONObject throws into the
                                    // interstitialAdsConfig catch, after the default Chief is
                                    // already attached.
                                    val  mainJsonObj: JSONObject? = interAdsjsonObj.getJSONObject("main")

                                    mainJsonObj?.let { mainJson ->

                                        try {
                                            // Each main key is read separately: {"loadProgram":50}
                                            // gives loadProgram 50, while the missing
                                            // notLoadAfterSeveralTimesClose throws, is logged and
                                            // stays 5.
                                            mainSettting.loadProgram = mainJson.getInt("loadProgram")
                                        } catch (e : Exception) {
                                            e.printStackTrace()
                                            AdsUtils.log("json 解析 loadProgram 出错："+e.message)
                                        }

                                        try {
                                            mainSettting.notLoadAfterSeveralTimesClose = mainJson.getInt("notLoadAfterSeveralTimesClose")
                                        } catch (e : Exception) {
                                            e.printStackTrace()
                                            AdsUtils.log("json 解析 notLoadAfterSeveralTimesClose 出错："+e.message)
                                        }


                                    }

                                }

                            }

                        } catch (e : Exception) {
                            // Catches failures of the interstitialAdsConfig value itself, such as
                            // it not being an object; fields set before the failure stay set.
                            e.printStackTrace()
                            AdsUtils.log("json 解析 interstitialAdsConfig 出错："+e.message)
                        }
                    } else {
                        AdsUtils.log("json 解析未找到 interstitialAdsConfig 节点")
                    }

                }

                // Returned even if data held none of the expected keys, in which case every field
                // keeps its constructed value.
                pullAdsTypeConfig

            } else {
                AdsUtils.log("json 解析未找到 adsConfig 节点")
                // A missing data key yields no config at all, unlike missing keys inside data.
                null
            }

        } catch (e: Exception) {
            // Any exception not caught by a per-field block, including malformed JSON, ends here
            // and yields null.
            e.printStackTrace()
            AdsUtils.log("json 解析出错："+e.message)
            null
        }

}
