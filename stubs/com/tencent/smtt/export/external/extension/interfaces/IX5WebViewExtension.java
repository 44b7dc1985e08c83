/* Stand-in for the Tencent TBS X5 SDK (no registry here serves it): the X5 core's view extension. */
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {

    void setScrollBarFadingEnabled(boolean enabled);
}
