/* Stand-in for the vivo push SDK (no registry here serves it): its checked exception. */
package com.vivo.push.util;

public class VivoPushException extends Exception {

    public VivoPushException(String message) {
        super(message);
    }
}
