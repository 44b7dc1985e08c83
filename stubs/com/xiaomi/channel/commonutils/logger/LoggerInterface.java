/* Stand-in for the Xiaomi MiPush SDK (no registry here serves it): the logger interface an app hands to Logger.setLogger. */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
