/*
 * Checks two su binary paths and stores the result under KEY_IS_ROOT in preferences, where
 * getExtraParams later reads it. Because && binds tighter than ||, each path counts only if that
 * same path both exists and passes StringDecoder.isExecutable.
 */
package app.device;

import app.util.text.builder.StringBuilders;
import app.display.ConfigKeys.AppIdConstants;
import app.display.PrefsUtil;
import app.identity.DeviceIdentityManager;
import app.oaid.impl.OaidManager;
import app.oaid.impl.StringDecoder;

import java.io.File;
import java.util.Objects;

/**
 * 根设备检测任务
 */
public final class RootCheckTask implements Runnable {

    @Override
    public void run() {
        String key = AppIdConstants.KEY_IS_ROOT;
        Objects.requireNonNull(DeviceIdentityManager.getInstance());
        Objects.requireNonNull(OaidManager.getInstance());
        // 存在su文件且通过检查即视为root设备
        boolean isRoot = new File("/system/bin/su").exists() && StringDecoder.isExecutable("/system/bin/su")
                || StringBuilders.fileExists("/system/xbin/su") && StringDecoder.isExecutable("/system/xbin/su");
        // The flag is rewritten on every run, so a later run replaces an earlier result.
        PrefsUtil.putBoolean( //存入SP：是否root设备
                key,
                isRoot
        );
    }
}
