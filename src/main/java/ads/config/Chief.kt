/*
 * Interstitial main settings; these defaults apply when the parsed JSON omits a key.
 */
package ads.config

data class Chief(

    // 关闭几次后不再请求广告
    var notLoadAfterSeveralTimesClose : Int = 5,

    // 进度中展示广告
    var loadProgram : Int = 100   // 默认100
    )
