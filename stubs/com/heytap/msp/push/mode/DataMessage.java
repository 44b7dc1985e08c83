/* Stand-in for the HeyTap (OPPO) MSP push SDK (no registry here serves it): a data (pass-through) message. */
package com.heytap.msp.push.mode;

public class DataMessage {

    private final String content;

    public DataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
