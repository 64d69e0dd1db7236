// Stand-in for the monitoring agent's NewRelic API, which no registry here serves: in place of
// sending, it prints one line on standard output for each call it records.
package com.newrelic.agent.android;

import com.newrelic.agent.android.util.NetworkFailure;

import java.util.Map;

public final class NewRelic {
    public static boolean recordBreadcrumb(String name, Map<String, Object> attributes) {
        return !isEmpty(name) && print("breadcrumb", name, attributes);
    }

    public static boolean recordCustomEvent(String eventType, String eventName, Map<String, Object> attributes) {
        return !isEmpty(eventType) && !isEmpty(eventName) && print("customEvent", eventType, eventName, attributes);
    }

    public static void noticeHttpTransaction(String url, String httpMethod, int statusCode, long startTime,
                                             long endTime, long bytesSent, long bytesReceived, String traceId,
                                             Map<String, String> attributes) {
        print("httpTransaction", url, httpMethod, statusCode, startTime, endTime, bytesSent, bytesReceived, traceId, attributes);
    }

    public static void noticeNetworkFailure(String url, String httpMethod, long startTime, long endTime,
                                            NetworkFailure failure) {
        print("networkFailure", url, httpMethod, startTime, endTime, failure);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static boolean print(String what, Object... values) {
        StringBuilder line = new StringBuilder(what);
        for (Object value : values) {
            line.append(' ').append(value);
        }
        // The public agent queues the record for upload to its service; this stub only prints one
        // line, which the tests read back.
        System.out.println(line);
        return true;
    }
}
