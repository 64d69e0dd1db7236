// Does the game's part: builds an attribute set and hands each kind of event to the kit.
import com.ixdaro.observabilitykit.NewRelicEventParams;

/**
 * The map from GetMap is what each send call below receives, so every call sees the same four
 * attributes.
 */
public class Example {
    public static void main(String[] args) {
        NewRelicEventParams params = NewRelicEventParams.Create();
        params.PutString("level", "forest");
        params.PutInt("score", 1200);
        params.PutBool("boss", true);
        NewRelicEventParams.SendNewRelicEvent("GameEvent", "LevelComplete", params.GetMap());
        System.out.println("breadcrumb recorded: " + NewRelicEventParams.SendBreadcrumb("LevelComplete", params.GetMap()));
        // Only the string attribute "level" reaches the agent here; the int score and bool boss
        // are dropped, as the HTTP test shows.
        NewRelicEventParams.noticeHTTPTransaction("http://localhost/scores", "POST", 201, 1000, 1250, 64, 512, "trace-1", params.GetMap());
        // The code -1001 resolves to NetworkFailure.TimedOut.
        NewRelicEventParams.noticeNetworkFailure("http://localhost/scores", "POST", 2000, 2500, -1001);
        params.Dispose();
        // Dispose nulls the map first; Destroy then drops the object from the static instances
        // set, which would otherwise keep it.
        NewRelicEventParams.Destroy(params);
    }
}
