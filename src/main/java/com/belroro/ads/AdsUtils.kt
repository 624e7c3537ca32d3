/*
 * Routes ad requests to one of several registered ad provider implementations, choosing the active
 * one from a remotely fetched config and gating each show on that config's switches. init
 * registers each BaseAds under its adType and resolves the distribution channel from manifest
 * meta-data. fetchRemoteConfig posts the key and channel on an IO coroutine, and the parsed result
 * becomes remoteConfig, after which refreshCurrentAds points currentAds at the registered provider
 * the config names. Until a config has loaded, isShowEnabled returns false, so every show call
 * reports failure to its listener. showInteractionWithConfig also caps interstitials per placement
 * with an MMKV counter and a random percentage roll.
 */
package com.belroro.ads

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.utils.AdLogUtils
import com.tencent.mmkv.MMKV
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmStatic
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.info.AppInfo
import ads.config.AdsConfigParser
import ads.config.PullAdsTypeConfig
import net.jalvovia.HttpPoster
import org.json.JSONObject

object AdsUtils {

    val TAG = "AdsUtils"

    /** Where fetchRemoteConfig posts the config key and channel. */
    @JvmStatic var configUrl = "https://ads-config.example/advChannelConfig/findJson"
    /**
     * Setting debug also toggles AdLogUtils.settings.enabled, so log() and AdLogUtils output
     * switch on and off together.
     */
    @JvmStatic var debug = false
        set(value) {
            field = value
            AdLogUtils.settings.enabled = value
        }

    /**
     * Holds the delegate from the latest init call; each init overwrites it, including with null.
     */
    var bannerListener: AdBannerView.BannerDelegate? = null
        private set
    /**
     * Provider that the show methods delegate to. It is null when the remote config names NONE or
     * a type with no registered provider, and then every show call fails through its listener.
     */
    private var currentAds: BaseAds? = null
    /**
     * Set by the first init, then replaced by the remote config's adsType whenever
     * refreshCurrentAds runs.
     */
    var currentAdType: String = ""
    var channel: String? = null
        private set
    private var remoteConfig: PullAdsTypeConfig? = null
    /**
     * Registry of providers keyed by adType; a later init with the same adType replaces the
     * earlier instance.
     */
    val adsByType = hashMapOf<String, BaseAds>()
    /**
     * These keys are passed to isShowEnabled to pick which per-type flag of the remote config
     * applies.
     */
    val showOsKey = "showOs"
    val showBannerKey = "showBanner"
    val showInterstitialKey = "showInterstitial"
    val showRewardKey = "showReward"
    val showInfoFlowKey = "showInfoFlow"
    val showAllScreenKey = "showAllScreen"
    val showContentKey = "showContent"

    /**
     * Opened lazily; clearAll runs on first access, so the per-placement interstitial counters
     * start from zero each time a process first touches mmkv.
     */
    val mmkv: MMKV by lazy {
        MMKV.mmkvWithID("ads").apply {
            clearAll()
        }
    }


    /**
     * The first provider registered becomes current; a later one becomes current only if its
     * adType equals currentAdType. Example: init(TT) then init(GOOGLE) leaves TT current, unless a
     * remote config has already loaded, in which case the refresh at the end selects whatever type
     * the config names.
     */
    @JvmStatic
    fun init(
        context: Context,
        adsConfig: AppInfo,
        adsShowUtil: BaseAds,
        bannerDelegate: AdBannerView.BannerDelegate?
    ) {
        if (currentAds == null) {
            currentAds = adsShowUtil
            currentAdType = adsShowUtil.adType
        }
        if (currentAdType == adsShowUtil.adType) {
            currentAds = adsShowUtil
        }
        resolveChannel(context)
        adsShowUtil.initAds(context, adsConfig)
        adsByType[adsShowUtil.adType] = adsShowUtil
        bannerListener = bannerDelegate
        // If the config arrived before this provider was registered, re-selecting here lets a
        // provider registered late become current.
        remoteConfig?.apply {
            refreshCurrentAds()
        }
    }

    /**
     * Base for provider implementations: initAds stores the AppInfo and runs checkAdsConfig, and
     * subclasses supply adType and the AdShower methods.
     */
    abstract class BaseAds : AdShower {


        lateinit var adsConfig: AppInfo

        fun initAds(context: Context, adsConfig: AppInfo) {
            this.adsConfig = adsConfig
            log("-------------adsConfig:$adsConfig")
            checkAdsConfig(context)
        }

        /**
         * Runs after adsConfig has been assigned; the default only logs when adsConfig is missing,
         * and subclasses can override it to validate their own settings.
         */
        open fun checkAdsConfig(context: Context) {
            if (!::adsConfig.isInitialized) {
                log("-------------请先设置AdsConfig")
            }
        }

        fun isBlank(value: String?): Boolean = value.isNullOrBlank()

        abstract val adType: String

        /**
         * String identifiers compared against adType and the remote config's adsType; NONE, the
         * empty string, selects no provider. SOURCE retention keeps the annotation itself out of
         * the compiled classes.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class ADSType {
            companion object {
                const val AB_ADS = "AB_ADS"
                const val ADHUB_ADS = "ADHUB_ADS"
                const val FS_ADS = "FS_ADS"
                const val GOOGLE_ADS = "GOOGLE_ADS"
                const val HW_ADS = "HW_ADS"
                const val NONE = ""
                const val OPPO_ADS = "OPPO_ADS"
                const val TT_ADS = "TT_ADS"
                const val VIVO_ADS = "VIVO_ADS"
                const val VUNGLE_ADS = "VUNGLE_ADS"
                const val XIAOMI_ADS = "XIAOMI_ADS"
                const val XY_ADS = "XY_ADS"
            }
        }

        /**
         * Integer identifiers 1 to 3, grouped in a source-only annotation.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class ADSIdType {
            companion object {
                const val APP_ID = 1
                const val OS_ID = 2
                const val REWARDER_ID = 3
            }
        }

    }

    interface AdCallback {
        fun onSuccess()
        fun onFailure(vararg error: Any)
    }

    /**
     * banner广告回调
     */
    interface AdLifecycleListener {
        fun onShow()
        fun onClick()
        fun onError(vararg error: Any)
        fun onClose()
    }

    /**
     * Listener for interstitial requests; showInteractionWithConfig hooks onLoaded to count shows
     * per placement.
     */
    interface AdEventListener {
        fun onLoaded()
        fun onFail(vararg error: Any)
        fun onComplete()
        fun onDismiss()
    }


    /**
     * Contract each provider implements. showInteraction's Boolean is passed straight back to
     * callers of AdsUtils.showInteraction.
     */
    interface AdShower {
        fun showBanner(
            activity: FragmentActivity,
            container: FrameLayout,
            listener: AdLifecycleListener?
        )

        fun showInteraction(
            activity: FragmentActivity,
            config: InteractionAdsConfig?,
            listener: AdEventListener?,
            vararg params: Any
        ): Boolean
    }


    /**
     * Once channel is set, this only re-selects the current provider and returns. Otherwise it
     * reads UMENG_CHANNEL from the manifest, falling back to "umeng", which the mapping below
     * turns into "qq".
     */
    @JvmStatic
    fun resolveChannel(context: Context) {
        if (channel != null) {
            remoteConfig?.apply {
                refreshCurrentAds()
            }
            return
        }
        val application = context.applicationContext
        val umengChannel = getMetaData(application, "UMENG_CHANNEL") ?: kotlin.run {
            log("从META_DATA中获取UMENG_CHANNEL失败")
            "umeng"
        }
        log("当前渠道为 $channel")

        // 将 UMENG_CHANNEL 的编号映射为渠道名，未知编号保留原值
        channel = when (umengChannel) {
            "1" -> {
                "360"
            }

            "2" -> {
                "qq"
            }

            "3" -> {
                "pp"
            }

            "4" -> {
                "xiaomi"
            }

            "5" -> {
                "flyme"
            }

            "6" -> {
                "oppo"
            }

            "9" -> {
                "baidu"
            }

            "10" -> {
                "91"
            }

            "11" -> {
                "android"
            }
            "8" -> {
                "huawei"
            }

            "13" -> {
                "vivo"
            }

            "12" -> {
                "Google"
            }

            "14" -> {
                "samsung"
            }

            "umeng" -> {
                "qq"
            }

            else -> {
                channel
            }

        }
        // The else branch yields the still-null channel, so unmapped codes land here and are kept
        // raw. Example: "7" matches no branch, so channel becomes "7".
        if (channel == null) {
            channel = umengChannel
        }

        remoteConfig?.apply {
            refreshCurrentAds()
        }
    }

    /**
     * Resolves the channel first so the request carries it. The POST runs on Dispatchers.IO inside
     * GlobalScope, so this returns at once and remoteConfig changes later from that coroutine. A
     * null or blank response leaves any previous config in place.
     */
    @JvmStatic
    fun fetchRemoteConfig(context: Context, configKey: String?) {
        if (channel == null) resolveChannel(context)
        log("当前渠道: $channel  开始拉取远程配置")
        GlobalScope.launch {
            withContext(Dispatchers.IO) {

                val result = HttpPoster.post(
                    configUrl,
                    configKey,
                    channel
                )
                Log.e(TAG, "pullRemoteConfig:qwe $result")
                if (!result.isNullOrBlank()) {
                    log("run:pull RemoteConfig success :$result")
                    loadRemoteConfig(result)
                } else {
                    log("run:pull RemoteConfig error :is null !")
                }
            }
        }
    }

    /**
     * Parses the response, stores it as remoteConfig, then re-selects currentAds so the new
     * adsType takes effect immediately.
     */
    private fun loadRemoteConfig(json: String) {
        AdsConfigParser.parseAdsConfig(json).apply {
            remoteConfig = this
            log("loadRemoteConfig:bean返回值+1==> $remoteConfig")
            refreshCurrentAds()
        }
    }


    /**
     * The value is converted with toString, so numeric meta-data such as an integer 6 comes back
     * as "6". Any exception, including a missing meta-data bundle, yields null.
     */
    fun getMetaData(context: Context, key: String): String? {
        val pm: PackageManager = context.packageManager
        val packageName: String = context.packageName
        var applicationInfo: ApplicationInfo?
        try {
            applicationInfo = pm.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            return applicationInfo.metaData[key]?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Does nothing without a remote config. Otherwise currentAdType follows the config even when
     * no provider of that type is registered, leaving currentAds null until an init registers one.
     */
    private fun refreshCurrentAds() {
        remoteConfig?.apply {
            currentAdType = this.adsType
            currentAds = if (currentAdType == BaseAds.ADSType.NONE) {
                null
            } else {
                if (adsByType.containsKey(currentAdType)) {
                    adsByType[currentAdType]
                } else {
                    null
                }
            }
        }
    }

    /**
     * Requires both the master showAds flag and the per-type flag selected by the key. An unknown
     * key leaves the per-type flag false, and a missing remote config returns false.
     */
    private fun isShowEnabled(type: String): Boolean {
        remoteConfig?.apply {
            var isAdsType = false
            when (type) {
                showOsKey -> {
                    isAdsType = showOs
                }

                showBannerKey -> {
                    isAdsType = showBanner
                }

                showInterstitialKey -> {
                    isAdsType = showInterstitial
                }

                showRewardKey -> {
                    isAdsType = showReward
                }

                showInfoFlowKey -> {
                    isAdsType = showInfoFlow
                }

                showAllScreenKey -> {
                    isAdsType = showAllScreen
                }

                showContentKey -> {
                    isAdsType = showContent
                }
            }
            log("is show ads: $showAds" + "  + " + type + "  $isAdsType")
            if (showAds && isAdsType) {
                return true
            }
            log("showAds为false或者adstype为false")
        }
        return false
    }

    /**
     * stackIndex is raised to 1 only for this call and then reset to 0. Every message is prefixed
     * with the current provider's adType.
     */
    @JvmStatic
    fun log(vararg msgs: String) {
        if (debug) {
            AdLogUtils.settings.stackIndex = 1

            AdLogUtils.errorLog(
                TAG,
                "===========广告商类型${currentAds?.adType}========>> ",
                msgs
            )
            AdLogUtils.settings.stackIndex = 0
        }

    }


    /**
     * If the switch is off or no provider is selected, the listener gets onError with a message.
     * Exceptions thrown by the provider are caught and also reported through onError.
     */
    @JvmStatic
    fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        listener: AdLifecycleListener?
    ) {
        if (isShowEnabled(showBannerKey)) {
            try {
                currentAds?.run {
                    showBanner(activity, mExpressContainer, listener)
                } ?: run {
                    log("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    listener?.onError("----------广告未配置,请检查adsShowUtil是否设置------------")
                }
            } catch (e: Exception) {
                listener?.onError("error : ${e.message ?: ""}")
                log("showBanner  error: ${e.message ?: ""}")
                e.printStackTrace()
            }
        } else {
            log("showBanner: 在线开关配置关闭")
            listener?.onError("----------在线开关配置关闭-----------")
        }

    }


    /**
     * Returns the provider's own result. Each failure path calls onFail and returns false.
     */
    @JvmStatic
    fun showInteraction(
        activity: FragmentActivity,
        config: InteractionAdsConfig?,
        listener: AdEventListener?,
        vararg params: Any
    ): Boolean {
        if (isShowEnabled(showInterstitialKey)) {
            try {
                return currentAds?.run {
                    return@run showInteraction(activity, config, listener, *params)
                } ?: run {
                    log("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    listener?.onFail("广告未配置,请检查adsShowUtil是否设置-")
                    false
                }
            } catch (e: Exception) {
                listener?.onFail("error : ${e.message ?: ""}")
                log("showInteraction  error: ${e.message ?: ""}")
                e.printStackTrace()
                return false
            }
        } else {
            log("showInterstitial: 在线开关配置关闭")
            listener?.onFail("showInterstitial: 在线开关配置关闭")
            return false
        }
    }

    /**
     * limit and probability are defaults. They are overridden per cid by
     * interstitialAdsConfigJsonStr, a JSON object keyed by cid whose entries hold
     * notLoadAfterSeveralTimesClose and loadProgram. Each field is read separately, so a missing
     * or malformed field keeps its default, and unparsable JSON keeps both.
     */
    @JvmStatic
    fun showInteractionWithConfig(
        cid: String,
        limit: Int,
        probability: Int,
        activity: FragmentActivity,
        config: InteractionAdsConfig?,
        listener: AdEventListener?,
        vararg params: Any
    ): Boolean {
        val showInterstitial = isShowEnabled(showInterstitialKey)
        if (!showInterstitial) {
            log("showInterstitial: 在线开关配置关闭")
            listener?.onFail("showInterstitial: 在线开关配置关闭")
            return false
        }

        var notLoadAfterSeveralTimesClose = limit
        var loadProgram = probability
        remoteConfig?.interstitialAdsConfigJsonStr?.apply {
            if (isNotBlank()) {
                log("插屏广告配置点 $cid 存在 配置 次数：$this")
                try {
                    val configs = JSONObject(this)
                    if (configs.has(cid)) {
                        val jsonObject = configs.getJSONObject(cid)
                        try {
                            notLoadAfterSeveralTimesClose =
                                jsonObject.getInt("notLoadAfterSeveralTimesClose")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            loadProgram = jsonObject.getInt("loadProgram")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        log("插屏广告配置点 $cid 存在 配置 次数：$notLoadAfterSeveralTimesClose  概率：$loadProgram")
                    } else {
                        log("插屏广告配置点 $cid 不存在 将直接使用默认配置 次数：$limit  概率：$probability")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                log("插屏广告配置json为空 将直接使用默认配置 次数：$limit  概率：$probability")
            }
        }
        // The counter key is per cid, and decodeInt gives 0 when the key has never been written.
        val currentCount = mmkv.decodeInt("${cid}_interstitial_ads_close_num")
        // A limit of -1 disables the cap. Example: with a limit of 3, counts 0, 1 and 2 pass, and
        // at 3 the ad is refused.
        if (notLoadAfterSeveralTimesClose != -1 && currentCount >= notLoadAfterSeveralTimesClose) {
            log("插屏广告关闭次数已达标将不显示广告  当前$currentCount  配置：$notLoadAfterSeveralTimesClose")
            listener?.onFail("插屏广告关闭次数已达标将不显示广告  当前$currentCount  配置：$notLoadAfterSeveralTimesClose")
            return false
        }
        log("插屏广告关闭次数未达标将显示广告  当前$currentCount  配置：$notLoadAfterSeveralTimesClose")

        // 随机数范围 0..100
        val currentProb = Random.nextInt(101)
        // The ad shows when the roll is at or below loadProgram. A value of 30 passes 31 of the
        // 101 possible rolls; 100 or more always passes, and a negative value never does.
        if (currentProb > loadProgram) {
            log("本次插屏广告出现概率不满足配置将不显示广告  当前$currentProb  配置：$loadProgram")
            listener?.onFail("本次插屏广告出现概率不满足配置将不显示广告  当前$currentProb  配置：$loadProgram")
            return false
        }
        log("本次插屏广告出现概率满足配置将显示广告 当前$currentProb  配置：$loadProgram")

        try {
            // Wraps the caller's listener so the placement counter grows when the provider reports
            // onLoaded. The other events pass through unchanged.
            return currentAds?.run {
                return@run showInteraction(
                    activity,
                    config,
                    object : AdEventListener {
                        override fun onLoaded() {
                            // Writes currentCount + 1 using the count read before the request
                            // rather than re-reading the stored value.
                            mmkv.encode("${cid}_interstitial_ads_close_num", currentCount + 1)
                            listener?.onLoaded()
                        }

                        override fun onFail(vararg error: Any) {
                            listener?.onFail(*error)
                        }

                        override fun onComplete() {
                            listener?.onComplete()
                        }

                        override fun onDismiss() {
                            listener?.onDismiss()
                        }
                    },
                    *params
                )
            } ?: run {
                log("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onFail("广告未配置,请检查adsShowUtil是否设置")
                false
            }
        } catch (e: Exception) {
            listener?.onFail("error : ${e.message ?: ""}")
            log("showInteraction  error: ${e.message ?: ""}")
            e.printStackTrace()
            return false
        }
    }
}
