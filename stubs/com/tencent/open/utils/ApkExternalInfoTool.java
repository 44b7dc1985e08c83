/*
 * Stand-in for the Tencent QQ open SDK (no registry here serves it): only the members this app calls.
 * The channel id is the APK's zip comment, when it has one.
 */
package com.tencent.open.utils;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public final class ApkExternalInfoTool {
    public static String readChannelId(File apk) throws IOException {
        try (ZipFile zip = new ZipFile(apk)) {
            return zip.getComment();
        }
    }
}
