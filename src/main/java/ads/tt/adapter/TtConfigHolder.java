package ads.tt.adapter;

import ad.platform.AdReporter3;

public class TtConfigHolder {

    public static final TtConfigHolder instance = new TtConfigHolder();

    public AdReporter3 config;
}
