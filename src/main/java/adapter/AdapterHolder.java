/*
 * Keeps one process-wide instance whose public ReportHelper field any code can assign and read.
 */
package adapter;

import ad.platform.ReportHelper;

public class AdapterHolder {

    public static final AdapterHolder INSTANCE = new AdapterHolder();

    public ReportHelper adConfig;
}
