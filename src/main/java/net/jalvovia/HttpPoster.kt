/*
 * Sends a blocking form POST that carries appName and channel, and returns the response body as
 * text. If any argument is null, the request is skipped and the result is null. An IOException
 * also gives null and is only logged.
 */
package net.jalvovia

import android.util.Log
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

object HttpPoster {

    private val params = HashMap<String,String>()

    /**
     * execute() blocks the calling thread, so this must not run on Android's main thread. A new
     * OkHttpClient is built on each call. Non-2xx responses still return their body text.
     */
    fun post(url:String?,appName:String?,channel:String?):String?{
        //初始化client
        val client = OkHttpClient();

        //设置 接口 需要的 参数
        val parameters = if(appName == null || channel == null) null else {
                val formBuilder = FormBody.Builder()
                formBuilder.add("appName",appName)
                formBuilder.add("channel",channel)
                formBuilder.build()
            }
        //新建Request，把url和RequestBody传入
        val request = if( url == null || parameters == null) null else {
            val requestBuilder = Request.Builder()
            requestBuilder.url(url)
            requestBuilder.post(parameters)
            requestBuilder.build()
        }
        try {
            val response =  request?.let {
                client.newCall(request).execute()
            }
            return response?.body?.string()
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("test_", "post: error: IOException: "+e.message )
        }
        return null
    }
}
