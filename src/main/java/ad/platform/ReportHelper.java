/*
 * Contract through which ad code sends results, download-tracking urls and network events to the
 * server. VideoPreparedListener and DrawAdView call reportResult with a RewardResponse whose code
 * field holds the report type.
 */
package ad.platform;

import app.model.AdContext;
import app.model.RewardResponse;

/**
 * Reports an ad's results (exposure, click, reward), its download tracking and the network's events to the server.
 */
public interface ReportHelper {
    void reportResult(RewardResponse info, AdContext adContext);

    void reportDownload(String url);

    void reportEvent(String label, String status, String message, int type, int gravity, AdContext adContext);
}
