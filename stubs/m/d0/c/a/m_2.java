/* Stand-in for the Xiaomi MiPush SDK, obfuscated names as the app calls them (no registry here serves it): PushConfiguration. */
package m.d0.c.a;

public class m_2 {
}
