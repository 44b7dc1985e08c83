/*
 * Builds error log lines from a stack frame: the tag comes from that frame's file name and a
 * bracketed prefix lists thread id and name, file, class, method and line. Both log methods take
 * the frame at index 3 of the current thread's stack trace, so adding a wrapper call between the
 * logged code and them shifts which frame is reported.
 */
package app.oaid.impl;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    /** 获取TAG*/
    public static String getTag(StackTraceElement element) {
        if (element == null) {
            return "";
        }
        String fileName = element.getFileName();
        if (fileName == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        // Keeps the text before the first dot, so "OaidManager.java" gives "OaidManager".
        String[] split = fileName.split("\\.");
        return split[0];
    }

    /** 输出Error 日志*/
    public static void logError(String content) {
        StackTraceElement element = Thread.currentThread().getStackTrace()[3];
        Log.e(getTag(element), buildLogPrefix(element) + content);
    }

    /** 获取日志前缀*/
    public static String buildLogPrefix(StackTraceElement element) {
        StringBuilder logPrefix = new StringBuilder();
        String threadName = Thread.currentThread().getName();
        long id = Thread.currentThread().getId();
        String fileName = element.getFileName();
        String className = element.getClassName();
        String methodName = element.getMethodName();
        int lineNumber = element.getLineNumber();
        logPrefix.append("[ ").append("threadID=").append(id)
                .append(",").append("threadName=").append(threadName).append(",")
                .append("fileName=").append(fileName).append(",").append("className=").append(className)
                .append(",").append("methodName=").append(methodName).append(",").append("lineNumber=")
                .append(lineNumber).append(" ] ");
        return logPrefix.toString();
    }

    /** 输出Error 日志, tag 为空时使用文件名*/
    public static void logErrorWithTag(String tag, String content) {
        StackTraceElement element = Thread.currentThread().getStackTrace()[3];
        // An empty or null tag falls back to the frame's file name.
        Log.e(TextUtils.isEmpty(tag) ? getTag(element) : tag, buildLogPrefix(element) + content);
    }

}
