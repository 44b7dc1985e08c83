/*
 * Plain data holder for one ad slot's report: identifiers plus request, fill and accepted counts.
 */
package ad.platform;

public class ReportInfo {
    public String unionId;

    public String slotId;

    public int acceptedCount;

    public int platform;

    public int adType;

    public int fillCount;

    public int requestCount;
}
