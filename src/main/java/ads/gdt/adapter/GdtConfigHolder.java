/*
 * Eagerly created shared holder for a ReportHelper config, null until something assigns it.
 */
package ads.gdt.adapter;

import ad.platform.ReportHelper;

public class GdtConfigHolder {

    public static final GdtConfigHolder instance = new GdtConfigHolder();

    public ReportHelper config;
}
