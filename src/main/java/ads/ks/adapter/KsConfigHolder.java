package ads.ks.adapter;

import ad.platform.AdReporter3;

public class KsConfigHolder {

    public static final KsConfigHolder instance = new KsConfigHolder();

    public AdReporter3 config;
}
