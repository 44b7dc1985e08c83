/* Stand-in for the Xiaomi MiPush SDK, obfuscated names as the app calls them (no registry here serves it): ConfigKey. */
package m.d0.d;

public enum a6 {
    AggregatePushSwitch(1);

    private final int key;

    a6(int key) {
        this.key = key;
    }

    public int a() {
        return key;
    }
}
