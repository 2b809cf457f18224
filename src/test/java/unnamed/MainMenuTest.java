/*
 * Drives the main menu of the emulated game with key presses and checks its option list, the
 * marked index, the settings it writes, the text image widths and the exit. The MIDlet is started
 * once for the class and the tests run in name order, so each test leaves the menu where the next
 * one expects it, and e_, which ends the program, sorts last. The helpers scene, options, mark and
 * select are shared with the other test classes, which drive the same menus through them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import com.jarbull.jbf.GameApp;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMenuTest {

    /**
     * The same key codes as Play's, which adds SOFT = -6.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    @BeforeClass
    public static void startGame() throws Exception {
        // Started once for all tests, so they share one running game and one settings store.
        Host.start("unnamed.SmsnetMazeMidlet");
    }

    /**
     * Throws ClassCastException while the game screen or a TextBox is showing, so call it only
     * while a menu is up.
     */
    static Scene scene() {
        return ((Menu) Host.current()).getScene();
    }

    static String options() {
        Vector events = scene().getActiveEvents();
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < events.size(); i++) {
            // Every active event is taken to be an OptionCycler; the trailing space is dropped by
            // trim below.
            b.append(((OptionCycler) events.elementAt(i)).getLabel()).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void a_startShowsTheMainMenuAndTheKeysMoveTheMark() throws Exception {
        assertTrue(Host.current() instanceof MainMenu);
        assertEquals("start VN:M2 TOP:T0 exit", options());
        Host.press(DOWN);
        // From 0, DOWN gives 1 and two UPs give 0 then 3, so the mark wraps round to the last of
        // the four options.
        assertEquals(1, scene().getSelectedIndex());
        Host.press(UP);
        Host.press(UP);
        assertEquals(3, scene().getSelectedIndex());
        // This DOWN wraps back to index 0, leaving the mark on the first option for the next test.
        Host.press(DOWN);
    }

    /** Moves the mark down to the option with the key (a plain option's key is its text). */
    static void mark(String key) throws Exception {
        // Stops after six presses even when the key is never found, so a missing option is caught
        // only by the checks that follow; since the mark wraps, options above it are reached too.
        for (int i = 0; i < 6 && !key.equals(((OptionCycler) scene().getActiveEvents()
                .elementAt(scene().getSelectedIndex())).getKey()); i++) {
            Host.press(DOWN);
        }
    }

    static void select(String key) throws Exception {
        mark(key);
        Host.press(FIRE);
    }

    @Test
    public void b_continueShowsOnlyWhileASavedGameExists() throws Exception {
        // The trip to Options and Back shows the main menu again after the setting changes, and
        // the list is read only then.
        GameApp.getInstance().settings.put("lastLevel", "2");
        select("Options");
        select("Back");
        assertEquals("start continue VN:M2 TOP:T0 exit", options());
        // Removing the saved level also restores the menu that a_ found.
        GameApp.getInstance().settings.remove("lastLevel");
        select("Options");
        select("Back");
        assertEquals("start VN:M2 TOP:T0 exit", options());
    }

    @Test
    public void c_optionsTurnVibrationOffAndOn() throws Exception {
        select("Options");
        // A cycling option is found by its setting's name, not by its label.
        mark("M2-vibration");
        assertEquals("ON", GameApp.getInstance().settings.get("M2-vibration"));
        // Each press writes the new value straight into the settings: ON, then OFF, then ON again,
        // so the option ends as it began.
        Host.press(RIGHT);
        assertEquals("OFF", GameApp.getInstance().settings.get("M2-vibration"));
        Host.press(LEFT);
        assertEquals("ON", GameApp.getInstance().settings.get("M2-vibration"));
        select("Back");
    }

    @Test
    public void d_theEncryptedConfigGivesTheFontOfEveryText() throws Exception {
        GameConfig config = GameApp.getInstance().getConfig();
        assertEquals("3", config.getGameId());
        assertTrue(config.getEntry("myFontGolgeli") instanceof SpriteSheet);
        // one 7 px glyph a character, '?' for one the font lacks
        assertEquals(9 * 7, GameApp.getInstance().createTextImage("GAME OVER", "myFontGolgeli").getWidth());
        assertEquals(2 * 7, GameApp.getInstance().createTextImage("\u00e9A", "myFontGolgeli").getWidth());
    }

    @Test
    public void e_exitEndsTheProgram() throws Exception {
        // Kept so the wait below can see the bridge hold a different MIDlet once Exit has ended
        // this one.
        final Object midlet = MIDletBridge.getCurrentMIDlet();
        select("Exit");
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return MIDletBridge.getCurrentMIDlet() != midlet;
            }
        });
    }
}
