/* Stand-in for the Xiaomi MiPush SDK, obfuscated names as the app calls them (no registry here serves it): MiPushMessage. */
package m.d0.c.a;

public class k_2 {

    /** The content. */
    public String b;
    /** The notification id. */
    public int h;
}
