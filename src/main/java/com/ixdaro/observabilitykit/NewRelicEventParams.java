/*
 * Collects typed key/value attributes in a map and forwards them to the New Relic Android agent as
 * breadcrumbs, custom events or HTTP transaction details, and also reports network failures.
 * Instances from Create stay in a static list until Destroy removes them. The static send methods
 * take the map as a plain Object and cast it to HashMap, so callers pass an instance's GetMap
 * result.
 */
package com.ixdaro.observabilitykit;

import com.newrelic.agent.android.NewRelic;
import com.newrelic.agent.android.util.NetworkFailure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewRelicEventParams {
    /**
     * Destroy removes entries by equals, which for this class means the same object.
     */
    static ArrayList<Object> instances = new ArrayList<Object>();
    HashMap<String, Object> m_Map;

    public NewRelicEventParams() {
        m_Map = new HashMap<String, Object>();
    }

    public static NewRelicEventParams Create() {
        NewRelicEventParams newRelicEventParams = new NewRelicEventParams();
        // Keep instance to avoid the GC
        instances.add(newRelicEventParams);
        return newRelicEventParams;
    }

    public static void Destroy(Object instance) {
        instances.remove(instance);
    }

    public static boolean SendBreadcrumb(String _breadcrumb, Object params) {
        // params must be a HashMap, or the cast throws ClassCastException.
        return NewRelic.recordBreadcrumb(_breadcrumb, (HashMap<String, Object>)params);
    }

    public static void SendNewRelicEvent(String _eventType, String _eventName, Object params) {
        NewRelic.recordCustomEvent(_eventType, _eventName, (HashMap<String, Object>)params);
    }

    public static void noticeHTTPTransaction(String url, String httpMethod, int responseCode,
                                             long startTime, long endTime, long bytesSent,
                                             long bytesReceived, String traceId, Object attributes) {
        HashMap<String, Object> objectMap = (HashMap<String, Object>) attributes;
        HashMap<String, String> stringMap = new HashMap<>();

        // Only string-valued attributes are passed on
        for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
            // Non-string values are dropped, so {"a":"x","b":5} is sent as {"a":"x"}.
            if (entry.getValue() instanceof String) {
                stringMap.put(entry.getKey(), (String)entry.getValue());
            }
        }

        NewRelic.noticeHttpTransaction(url, httpMethod, responseCode, startTime, endTime, bytesSent, bytesReceived, traceId, stringMap);
    }

    public static void noticeNetworkFailure(String url, String httpMethod, long startTime, long endTime, int errorCode) {
        // The raw error code is turned into the agent's NetworkFailure before it is reported.
        NewRelic.noticeNetworkFailure(url, httpMethod, startTime, endTime, NetworkFailure.fromErrorCode(errorCode));
    }

    public void Clear() {
        m_Map.clear();
    }

    /**
     * Once m_Map is null, the Put methods, Clear and RemoveKey throw NullPointerException, and
     * GetMap returns null.
     */
    public void Dispose() {
        m_Map.clear();
        m_Map = null;
    }

    public Map<String, Object> GetMap() {
        return m_Map;
    }

    public void PutBool(String _key, boolean _value) {
        m_Map.put(_key, _value);
    }

    /**
     * The value is an int, so it is boxed as an Integer, not a Byte.
     */
    public void PutByte(String _key, int _value) {
        m_Map.put(_key, _value);
    }

    public void PutChar(String _key, char _value) {
        m_Map.put(_key, _value);
    }

    public void PutDouble(String _key, double _value) {
        m_Map.put(_key, _value);
    }

    public void PutFloat(String _key, float _value) {
        m_Map.put(_key, _value);
    }

    public void PutInt(String _key, int _value) {
        m_Map.put(_key, _value);
    }

    public void PutLong(String _key, long _value) {
        m_Map.put(_key, _value);
    }

    public void PutShort(String _key, short _value) {
        m_Map.put(_key, _value);
    }

    /**
     * A repeated key replaces the earlier value, whatever type that value had.
     */
    public void PutString(String _key, String _value) {
        m_Map.put(_key, _value);
    }

    public void RemoveKey(String _key) {
        m_Map.remove(_key);
    }
}
