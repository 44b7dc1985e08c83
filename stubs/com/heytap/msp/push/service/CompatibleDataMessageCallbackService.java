/* Stand-in for the HeyTap (OPPO) MSP push SDK (no registry here serves it): data messages on older ColorOS. */
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
