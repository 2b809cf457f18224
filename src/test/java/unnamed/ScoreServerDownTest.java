/*
 * Opens Top scores with score.url pointing at a port that was free a moment ago and has no server
 * started on it, and waits for the scene to show ScoreSubmitter.errorMessage. Back must then still
 * return to the main scene M0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.jarbull.jbf.GameApp;

public class ScoreServerDownTest {

    @Test
    public void topScoresShowsTheErrorTextAndBackStillWorks() throws Exception {
        System.setProperty("score.url", "http://127.0.0.1:" + TopScoresTest.freePort() + "/");
        Host.start("unnamed.SmsnetMazeMidlet");
        // With a name already stored, the JBMIDlet shown skips the name prompt and goes straight
        // to the request.
        GameApp.getInstance().settings.put("score:myname", "ANNA");
        MainMenuTest.select("Top scores");
        final Scene scene = MainMenuTest.scene();
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return scene.getMessage().equals(ScoreSubmitter.errorMessage);
            }
        });
        MainMenuTest.select("Back");
        assertEquals("M0", MainMenuTest.scene().getSceneName());
    }
}
