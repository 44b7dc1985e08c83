/*
 * Single shared instance that holds a ReportHelper config, null until a caller assigns it.
 */
package ads.ks.adapter;

import ad.platform.ReportHelper;

public class KsConfigHolder {

    public static final KsConfigHolder instance = new KsConfigHolder();

    public ReportHelper config;
}
