/*
 * Starts the score server in the test's own process on a free port and points score.url at it
 * before the MIDlet starts. Scores are then submitted through the main menu's Top scores option,
 * and the message shown is checked. The tests run in name order on one server: a_ gives the name
 * through the first-time prompt and stores ANNA's 120 on the server, and b_ expects that entry to
 * still be there.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.jarbull.jbf.GameApp;

import scoreserver.ScoreServer;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TopScoresTest {

    /**
     * Binding port 0 lets the system choose a free port; the socket is closed so the server can
     * bind it, and in between another program could take it.
     */
    static int freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    @BeforeClass
    public static void startServerAndGame() throws Exception {
        int port = freePort();
        ScoreServer.main(new String[] { Integer.toString(port) });
        // Set before Host.start so the game sends its scores to this server.
        System.setProperty("score.url", "http://127.0.0.1:" + port + "/");
        Host.start("unnamed.SmsnetMazeMidlet");
    }

    /** Opens Top scores from the main menu and waits for the server's list. */
    static void topScores(final String list) throws Exception {
        // Clears the two stored list lines before the request, so the list the wait finds comes
        // from this request's answer.
        GameApp.getInstance().settings.remove("score:top1");
        GameApp.getInstance().settings.remove("score:top2");
        MainMenuTest.select("Top scores");
        final Scene scene = MainMenuTest.scene();
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                // The message begins with the player's name, so only its tail is compared:
                // "ANNA;Top : 120;;ANNA : 120" ends with ";;ANNA : 120".
                return scene.getMessage().endsWith(list);
            }
        });
        MainMenuTest.select("Back");
    }

    @Test
    public void a_firstTopScoresAsksTheNameThenListsTheServersAnswer() throws Exception {
        // 120 is the score that is sent; no name is stored yet, so the next screen is the name
        // prompt.
        GameApp.getInstance().settings.put("score:mytop", "120");
        MainMenuTest.select("Top scores");
        ((TextBox) Host.current()).setString("ANNA");
        Host.command("OK");
        assertEquals("ANNA", GameApp.getInstance().settings.get("score:myname"));
        final Scene scene = MainMenuTest.scene();
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return scene.getMessage().endsWith(";;ANNA : 120");
            }
        });
        // Laid out as the name, ";Top : " and the player's best, then ";;" and the list lines
        // joined by ";".
        assertEquals("ANNA;Top : 120;;ANNA : 120", scene.getMessage());
        assertEquals("ANNA : 120", GameApp.getInstance().settings.get("score:top1"));
        MainMenuTest.select("Back");
    }

    @Test
    public void b_theListIsBestFirstAndKeepsEachNamesBest() throws Exception {
        GameApp.getInstance().settings.put("score:myname", "BORIS");
        GameApp.getInstance().settings.put("score:mytop", "300");
        // BORIS's 300 comes above ANNA's 120, best first.
        topScores(";;BORIS : 300;ANNA : 120");
        GameApp.getInstance().settings.put("score:myname", "ANNA");
        GameApp.getInstance().settings.put("score:mytop", "50");
        // ANNA's 50 is below her 120, so the list does not change.
        topScores(";;BORIS : 300;ANNA : 120");
    }
}
