/*
 * Eagerly built singleton holding a mutable ReportHelper config, null until it is set.
 */
package ads.tt.adapter;

import ad.platform.ReportHelper;

public class TtConfigHolder {

    public static final TtConfigHolder instance = new TtConfigHolder();

    public ReportHelper config;
}
