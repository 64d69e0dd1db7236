// Stand-in for the monitoring agent's NetworkFailure, which no registry here serves.
package com.newrelic.agent.android.util;

public enum NetworkFailure {
    /**
     * The public enum defines more error codes than these.
     */
    Unknown(-1), TimedOut(-1001), CannotConnectToHost(-1004), DNSLookupFailed(-1006);

    private final int errorCode;

    NetworkFailure(int errorCode) {
        this.errorCode = errorCode;
    }

    public static NetworkFailure fromErrorCode(int errorCode) {
        for (NetworkFailure failure : values()) {
            if (failure.errorCode == errorCode) {
                return failure;
            }
        }
        return Unknown;
    }
}
