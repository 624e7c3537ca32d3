/*
 * Carries the settings for one banner slot: an ad code id plus an Int size code. The nested
 * BannerSize annotation lets lint reject size values outside a fixed set. The codes are grouped by
 * prefix into TT values 0 to 7, HW values 8 to 18 and GOOGLE values 19 to 25, which together cover
 * every integer from 0 to 25 once. Nothing here checks the value at runtime, so whatever code
 * reads bannerSize must map each constant to its own platform size.
 */
package com.belroro.ads

import androidx.annotation.IntDef

/**
 * codeId is passed through unchanged, and bannerSize is checked only where lint can see the
 * literal or constant being written. As a data class, two beans with the same id and size compare
 * equal and hash alike.
 */
data class ADSBannerConfigBean(val codeId: String, @BannerSize val bannerSize: Int) {
    /**
     * The IntDef list must name every constant declared below, including HW_BANNER_SIZE_INVALID,
     * or lint flags a valid value; adding a size means adding both a constant and an entry here.
     */
    @IntDef(
        BannerSize.TT_600_90,
        BannerSize.TT_600_150,
        BannerSize.TT_600_260,
        BannerSize.TT_600_300,
        BannerSize.TT_600_400,
        BannerSize.TT_600_500,
        BannerSize.TT_640_100,
        BannerSize.TT_690_388,
        BannerSize.HW_BANNER_SIZE_360_57,
        BannerSize.HW_BANNER_SIZE_360_144,
        BannerSize.HW_BANNER_SIZE_320_50,
        BannerSize.HW_BANNER_SIZE_DYNAMIC,
        BannerSize.HW_BANNER_SIZE_INVALID,
        BannerSize.HW_BANNER_SIZE_320_100,
        BannerSize.HW_BANNER_SIZE_468_60,
        BannerSize.HW_BANNER_SIZE_728_90,
        BannerSize.HW_BANNER_SIZE_300_250,
        BannerSize.HW_BANNER_SIZE_160_600,
        BannerSize.HW_BANNER_SIZE_SMART,
        BannerSize.GOOGLE_BANNER,
        BannerSize.GOOGLE_FULL_BANNER,
        BannerSize.GOOGLE_LARGE_BANNER,
        BannerSize.GOOGLE_LEADERBOARD,
        BannerSize.GOOGLE_MEDIUM_RECTANGLE,
        BannerSize.GOOGLE_WIDE_SKYSCRAPER,
        BannerSize.GOOGLE_SMART_BANNER,
    )
    @Retention(
        value = AnnotationRetention.SOURCE
    )
    /**
     * The numbers do not follow the declaration order: HW 468_60 is 12 while INVALID is 13, SMART
     * is 17 while 160_600 is 18, and TT_600_500 is 7 after 690_388 at 6. Code must therefore
     * compare against the named constants rather than rely on order inside a group.
     */
    annotation class BannerSize {
        companion object {
            /**
             * 用于Banner广告，尺寸为600*90
             */
            const val TT_600_90 = 0

            /**
             * 用于Banner广告，尺寸为600*150
             */
            const val TT_600_150 = 1

            /**
             * 用于Banner广告，尺寸为600*260
             */
            const val TT_600_260 = 2

            /**
             * 用于Banner广告，尺寸为600*300
             */
            const val TT_600_300 = 3

            /**
             * 用于Banner广告，尺寸为600*400
             */
            const val TT_600_400 = 4

            /**
             * 用于Banner广告，尺寸为640*100
             */
            const val TT_640_100 = 5

            /**
             * 用于Banner广告，尺寸为690*388
             */
            const val TT_690_388 = 6

            /**
             * 用于Banner广告，尺寸为600*500
             */
            const val TT_600_500 = 7

            /**
             * HW广告尺寸，360*57
             */
            const val HW_BANNER_SIZE_360_57 = 8

            /**
             * HW广告尺寸，360*144
             */
            const val HW_BANNER_SIZE_360_144 = 9

            /**
             * HW广告尺寸，320*50
             */
            const val HW_BANNER_SIZE_320_50 = 10

            /**
             * HW广告尺寸，动态尺寸
             */
            const val HW_BANNER_SIZE_DYNAMIC = 11

            /**
             * HW广告尺寸，无效尺寸
             */
            const val HW_BANNER_SIZE_INVALID = 13

            /**
             * HW广告尺寸，320*100
             */
            const val HW_BANNER_SIZE_320_100 = 14

            /**
             * HW广告尺寸，468*60
             */
            const val HW_BANNER_SIZE_468_60 = 12

            /**
             * HW广告尺寸，728*90
             */
            const val HW_BANNER_SIZE_728_90 = 15

            /**
             * HW广告尺寸，300*250
             */
            const val HW_BANNER_SIZE_300_250 = 16

            /**
             * HW广告尺寸，160*600
             */
            const val HW_BANNER_SIZE_160_600 = 18

            /**
             * HW广告尺寸，智能化横幅尺寸
             */
            const val HW_BANNER_SIZE_SMART = 17

            /**
             * Google banner 广告，对应 AdSize.BANNER
             */
            const val GOOGLE_BANNER = 19

            /**
             * Google banner 广告，对应 AdSize.FULL_BANNER
             */
            const val GOOGLE_FULL_BANNER = 20

            /**
             * Google banner 广告，对应 AdSize.LARGE_BANNER
             */
            const val GOOGLE_LARGE_BANNER = 21

            /**
             * Google banner 广告，对应 AdSize.LEADERBOARD
             */
            const val GOOGLE_LEADERBOARD = 22

            /**
             * Google banner 广告，对应 AdSize.MEDIUM_RECTANGLE
             */
            const val GOOGLE_MEDIUM_RECTANGLE = 23

            /**
             * Google banner 广告，对应 AdSize.WIDE_SKYSCRAPER
             */
            const val GOOGLE_WIDE_SKYSCRAPER = 24

            /**
             * Google banner 广告，对应 AdSize.SMART_BANNER
             */
            const val GOOGLE_SMART_BANNER = 25
        }
    }
}
