package adapter;

import ad.platform.AdReporter3;

public class AdapterHolder {

    public static final AdapterHolder INSTANCE = new AdapterHolder();

    public AdReporter3 adConfig;
}
