/* Stand-in for the Xiaomi MiPush SDK (no registry here serves it): PushConfiguration. */
package com.xiaomi.mipush.sdk;

public class PushConfiguration {
}
