/*
 * Each kind carries a fixed code, from REQUEST 1 through REWARD 5, and getReportType returns that
 * code.
 */
package app.model;

/**
 * Kinds of ad events reported to the server.
 */
public enum ReportType {
    REQUEST(1),
    EXPOSURE(2),
    CLICK(3),
    VIDEO_COMPLETE(4),
    REWARD(5);

    private final int reportType;

    ReportType(int reportType) {
        this.reportType = reportType;
    }

    public int getReportType() {
        return reportType;
    }
}
