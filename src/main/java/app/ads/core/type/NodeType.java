/*
 * Lists every step of a load's event log in a fixed order, and getNodeType turns a step into the
 * int that is reported.
 */
package app.ads.core.type;

/**
 * Steps of a load's event log (request and response per platform, report request and response, show, end).
 */
public enum NodeType {
    AdBrightNodeTypeABRequest,
    AdBrightNodeTypeABResponse,
    AdBrightNodeTypeGDTRequest,
    AdBrightNodeTypeGDTResponse,
    AdBrightNodeTypeTTRequest,
    AdBrightNodeTypeTTResponse,
    AdBrightNodeTypeBaiduRequest,
    AdBrightNodeTypeBaiduResponse,
    AdBrightNodeTypeKSRequest,
    AdBrightNodeTypeKSResponse,
    AdBrightNodeTypeGDTReportRequest,
    AdBrightNodeTypeGDTReportResponse,
    AdBrightNodeTypeTTReportRequest,
    AdBrightNodeTypeTTReportResponse,
    AdBrightNodeTypeBaiduReportRequest,
    AdBrightNodeTypeBaiduReportResponse,
    AdBrightNodeTypeKSReportRequest,
    AdBrightNodeTypeKSReportResponse,
    AdBrightNodeTypeShow,
    AdBrightNodeTypeEnd;

    /**
     * The ordinal follows declaration order: AdBrightNodeTypeABRequest is 0 and
     * AdBrightNodeTypeEnd is 19. Inserting or reordering constants therefore changes the number
     * sent for every step after that point.
     */
    public int getNodeType() {
        return ordinal();
    }
}
