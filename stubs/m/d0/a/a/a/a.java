/* Stand-in for the Xiaomi MiPush SDK, obfuscated names as the app calls them (no registry here serves it): the logger interface (LoggerInterface). */
package m.d0.a.a.a;

public interface a {

    void a(String content, Throwable t);

    void log(String content);
}
