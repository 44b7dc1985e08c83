package ads.gdt.adapter;

import ad.platform.AdReporter3;

public class GdtConfigHolder {

    public static final GdtConfigHolder instance = new GdtConfigHolder();

    public AdReporter3 config;
}
