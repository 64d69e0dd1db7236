/*
 * Checks the attribute set's build-up and lifecycle and each forwarding call by comparing the line
 * the agent prints to standard output. agentSaw swaps System.out for a buffer around one call, so
 * every send test relies on the agent printing exactly one line per call it records and none when
 * it refuses.
 */
package com.ixdaro.observabilitykit;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class NewRelicEventParamsTest {
    private static String agentSaw(Runnable call) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            call.run();
        } finally {
            System.setOut(stdout);
        }
        // Trim removes println's trailing newline, so a call that prints nothing compares equal to
        // "".
        return out.toString().trim();
    }

    @Test
    public void buildsAttributeSet() {
        NewRelicEventParams params = NewRelicEventParams.Create();
        params.PutBool("b", true);
        params.PutByte("y", 7);
        params.PutChar("c", 'x');
        params.PutDouble("d", 1.5);
        params.PutFloat("f", 2.5f);
        params.PutInt("i", 3);
        params.PutLong("l", 4L);
        params.PutShort("s", (short) 5);
        params.PutString("t", "text");
        params.RemoveKey("t");
        // A byte put as 7 reads back as an Integer.
        assertEquals(Integer.valueOf(7), params.GetMap().get("y"));
        // The expected order is the map's iteration order, not the order of the puts, and "t" is
        // absent because RemoveKey ran.
        assertEquals("{b=true, c=x, s=5, d=1.5, f=2.5, y=7, i=3, l=4}", params.GetMap().toString());
        params.Clear();
        assertTrue(params.GetMap().isEmpty());
    }

    @Test
    public void lifecycleKeepsDisposesAndReleases() {
        NewRelicEventParams params = NewRelicEventParams.Create();
        // instances is reachable here only because the test shares the package.
        assertTrue(NewRelicEventParams.instances.contains(params));
        params.Dispose();
        assertNull(params.GetMap());
        NewRelicEventParams.Destroy(params);
        assertFalse(NewRelicEventParams.instances.contains(params));
    }

    @Test
    public void sendsCustomEvent() {
        NewRelicEventParams params = NewRelicEventParams.Create();
        params.PutInt("level", 3);
        assertEquals("customEvent Game LevelUp {level=3}",
                agentSaw(() -> NewRelicEventParams.SendNewRelicEvent("Game", "LevelUp", params.GetMap())));
    }

    @Test
    public void sendsBreadcrumbUnlessNameIsEmpty() {
        NewRelicEventParams params = NewRelicEventParams.Create();
        params.PutString("scene", "menu");
        assertEquals("breadcrumb start {scene=menu}",
                agentSaw(() -> assertTrue(NewRelicEventParams.SendBreadcrumb("start", params.GetMap()))));
        // An empty name prints nothing and returns false.
        assertEquals("", agentSaw(() -> assertFalse(NewRelicEventParams.SendBreadcrumb("", params.GetMap()))));
    }

    @Test
    public void noticesHttpTransactionWithStringAttributesOnly() {
        NewRelicEventParams params = NewRelicEventParams.Create();
        params.PutString("cdn", "edge");
        params.PutInt("retries", 2);
        // Only the string attribute survives; retries, an int, is left out of the map the agent
        // gets.
        assertEquals("httpTransaction /a GET 200 10 20 30 40 trace {cdn=edge}",
                agentSaw(() -> NewRelicEventParams.noticeHTTPTransaction("/a", "GET", 200,
                        10, 20, 30, 40, "trace", params.GetMap())));
    }

    @Test
    public void noticesNetworkFailureByErrorCode() {
        // -1001 matches TimedOut, while 12345 matches no constant and falls back to Unknown.
        assertEquals("networkFailure /a GET 1 2 TimedOut\n"
                        + "networkFailure /a GET 1 2 Unknown",
                agentSaw(() -> {
                    NewRelicEventParams.noticeNetworkFailure("/a", "GET", 1, 2, -1001);
                    NewRelicEventParams.noticeNetworkFailure("/a", "GET", 1, 2, 12345);
                }));
    }
}
