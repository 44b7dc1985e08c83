/*
 * Process-wide singleton whose reporter starts as a new RequestReporter. Because the field is
 * public and not final, other code can replace it.
 */
package app.ads.core.registry;

import app.ads.core.stats.RequestReporter;

/**
 * Holds the reporter of the ads a load returns.
 */
public class ReporterRegistry {
    public static final ReporterRegistry instance = new ReporterRegistry();

    public Object reporter = new RequestReporter();
}
