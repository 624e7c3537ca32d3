/*
 * Builds a framed Logcat entry for error logs. errorLog forwards to printLog, which captures the
 * current stack, names the calling source file and thread, adds the caller's stack frame, and
 * numbers each content item on its own line. The shared settings object decides whether anything
 * prints, how many frames appear and how many extra frames to skip when locating the caller.
 */
package com.belroro.ads.utils

import android.graphics.Bitmap
import android.util.Log
import androidx.annotation.IntDef
import kotlin.jvm.JvmStatic
import kotlin.math.min

internal object AdLogUtils {

    // 日志级别
    @IntDef(
        TYPE.V,
        TYPE.D,
        TYPE.I,
        TYPE.W,
        TYPE.E,
        TYPE.A
    )
    @Retention(AnnotationRetention.SOURCE)
    internal annotation class TYPE {
        companion object {
            const val V = Log.VERBOSE
            const val D = Log.DEBUG
            const val I = Log.INFO
            const val W = Log.WARN
            const val E = Log.ERROR
            const val A = Log.ASSERT
        }

    }

    // 配置信息
    internal class LogSettings {
        // 日志开关
        var enabled: Boolean = true

        // 关注的堆栈深度，若只需要第一个匹配，那么这里设置为1
        val stackCount: Int = 1

        // 主动增加当前调用的堆栈层级
        var stackIndex: Int = 0
    }

    /**
     * 全局配置
     */
    internal val settings: LogSettings by lazy {
        // Created on first use and then shared by every call, so changing enabled or stackIndex
        // affects all later logs.
        LogSettings()
    }

    /**
     * JvmStatic lets Java callers write AdLogUtils.errorLog(...); output is always at error
     * priority.
     */
    @JvmStatic
    fun errorLog(tag: String, vararg contents: Any) {
        printLog(TYPE.E, tag, *contents)
    }

    // 组装日志内容
    private fun formatContents(vararg contents: Any?): String {
        var contentStr = ""
        if (contents.isEmpty()) {
            return contentStr
        }

        // Example: contents ("a", null) give the lines || [0] a and || [1] null, each ending in a
        // newline; no contents give an empty string.
        contents.forEachIndexed { index, content ->
            contentStr += "|| [$index] ${toLogString(content)}\n"
        }
        return contentStr
    }

    private fun toLogString(content: Any?): String {
        // Throwables become their full stack trace text, and arrays print their elements rather
        // than an identity hash.
        val logStr = when (content) {
            null -> "null"
            is String -> content
            is Throwable -> Log.getStackTraceString(content)
            is Bitmap -> content.toString() + "{ width = " + content.width + " , height = " + content.height + " , isRecycled = " + content.isRecycled + " , isMutable = " + content.isMutable + " }"
            is Array<*> -> content.contentToString()
            is LongArray -> content.contentToString()
            is IntArray -> content.contentToString()
            is ShortArray -> content.contentToString()
            is ByteArray -> content.contentToString()
            is CharArray -> content.contentToString()
            is BooleanArray -> content.contentToString()
            is DoubleArray -> content.contentToString()
            is FloatArray -> content.contentToString()
            else -> content.toString()
        }

        if (!logStr.contains('\n')) {
            return logStr
        }

        // Every line after the first gets a continuation prefix, so "x\ny" becomes x, a newline,
        // then ||     y, which keeps the block inside the frame.
        val sb = StringBuilder()
        logStr.split("\n").forEachIndexed { i, s ->
            if (i == 0) {
                sb.append(s)
            } else {
                sb.append("\n")
                sb.append("||     ")
                sb.append(s)
            }
        }
        return sb.toString()
    }

    // 文件名，many kt 的文件名和类名不一致
    private fun getSourceFileName(element: StackTraceElement): String {
        // fileName can be null when the class carries no source file information; the name is then
        // derived from the class, so com.a.Foo$1 becomes Foo.java.
        val sourceFileName = element.fileName
        if (sourceFileName != null) {
            return sourceFileName
        }

        var className = element.className

        val classNameArray =
            className.split(".")   // 包名带. 容易和分组方法混肴
        if (classNameArray.isNotEmpty()) {
            className = classNameArray.last()
        }

        val anonymousInnerClassIndex = className.indexOf('$')
        if (anonymousInnerClassIndex != -1) {
            className = className.substring(0, anonymousInnerClassIndex)
        }

        return "$className.java"
    }

    // 堆栈组装
    private fun formatStackTrace(
        stackTraceElements: Array<StackTraceElement>,
        index: Int
    ): String {
        // stackCount is a val of 1, so calls end in the single-frame branch; in the loop, min caps
        // the range at the array size so a larger count cannot read past the last frame.
        if (settings.stackCount <= 0) {
            return ""
        }
        if (settings.stackCount == 1) {
            return "|| at ${stackTraceElements[index]}\n"
        }
        val stackTraceSB = StringBuilder()
        val maxIndex = min(stackTraceElements.size, index + settings.stackCount)
        for (i in index until maxIndex) {
            stackTraceSB.append("|| at ")
            stackTraceSB.append(stackTraceElements[i])
            stackTraceSB.append("\n")
        }
        return stackTraceSB.toString()
    }

    /**
     * 中控的日志
     */
    private fun printLog(@TYPE type: Int, tag: String?, vararg contents: Any?) {
        if (!settings.enabled) {
            return
        }
        // Frame 0 is printLog itself, and with stackIndex 0 the index lands on errorLog's caller;
        // stackIndex must stay below the remaining stack depth or the array access below throws.
        val stackTraceElements = Throwable().stackTrace
        val index = settings.stackIndex + 2 // 跳过 printLog 与外层日志方法自身的栈帧
        val threadName = Thread.currentThread().name

        val contentStr = formatContents(*contents)

        val fileName = getSourceFileName(stackTraceElements[index])
        // type passes straight through as the Logcat priority.
        Log.println(
            type, tag,
            "FileName: $fileName , ThreadName: $threadName\n=====================================================================================\n" +
                    formatStackTrace(stackTraceElements, index) +
                    "||===================================================================================\n" +
                    contentStr + "=====================================================================================\n"
        )

    }
}
