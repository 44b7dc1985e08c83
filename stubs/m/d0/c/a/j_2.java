/* Stand-in for the Xiaomi MiPush SDK, obfuscated names as the app calls them (no registry here serves it): MiPushCommandMessage. */
package m.d0.c.a;

import java.util.List;

public class j_2 {

    /** The command, e.g. "register". */
    public String a_4;
    /** The result code, 0 for success. */
    public long b;
    /** The command's arguments: the registration id for "register". */
    public List<String> d;
}
