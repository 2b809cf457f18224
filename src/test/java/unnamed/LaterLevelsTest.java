/*
 * The tests run in name order and share one game through g: a_ continues a saved level 4 game, the
 * next tests play its traps, archers and enemies, d_ loses the last life, and e_ continues a saved
 * level 5 game to the exit. Saved games are written straight into GameApp settings before Continue
 * is chosen, and the waiting checks poll the game's fields every 50 ms through Host.waitFor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.jarbull.jbf.GameApp;

import scoreserver.ScoreServer;

/** Continues saved games on levels 4 and 5 and plays their hazards, game over and the win. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LaterLevelsTest {

    /**
     * Set by Play.begin in a_ and again in e_; b_, bb_, c_ and d_ keep playing the level 4 game a_
     * continued, so they need a_ to run first.
     */
    static GameScreen g;

    /**
     * Starts a score server on a free port, points score.url at it and starts the game; the stored
     * name ANNA lets d_ store its score without the name prompt that e_ gets by removing it.
     */
    @BeforeClass
    public static void start() throws Exception {
        int port = TopScoresTest.freePort();
        ScoreServer.main(new String[] { Integer.toString(port) });
        System.setProperty("score.url", "http://127.0.0.1:" + port + "/");
        Host.start("unnamed.SmsnetMazeMidlet");
        GameApp.getInstance().settings.put("score:myname", "ANNA");
    }

    /**
     * Stores a saved game as decimal strings under the keys Continue reads; a_ then finds each
     * value back, the time within five seconds.
     */
    static void save(int level, int score, int lives, int time, int x, int y) {
        GameApp.getInstance().settings.put("lastLevel", Integer.toString(level));
        GameApp.getInstance().settings.put("lastScore", Integer.toString(score));
        GameApp.getInstance().settings.put("lifeSpend", Integer.toString(lives));
        GameApp.getInstance().settings.put("timeKalan", Integer.toString(time));
        GameApp.getInstance().settings.put("kolDetect", "0");
        GameApp.getInstance().settings.put("heroX", Integer.toString(x));
        GameApp.getInstance().settings.put("heroY", Integer.toString(y));
    }

    /**
     * Returns the first trap of the kind in projectiles order, and fails with AssertionError when
     * there is none.
     */
    static SpriteAnimator trap(int kind) {
        for (int i = 0; i < SpriteManager.getInstance().projectiles.size(); i++) {
            SpriteAnimator trap = (SpriteAnimator) SpriteManager.getInstance().projectiles.elementAt(i);
            if (trap.kind == kind) {
                return trap;
            }
        }
        throw new AssertionError("no trap of kind " + kind);
    }

    /** Waits for the top scores list that ends with the entry. */
    static void waitForList(final String entry) throws Exception {
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                // The top scores list is the Menu scene T0; each ';' in its message starts a new
                // line, so the entries are checked by the message's ending.
                return Host.current() instanceof Menu && MainMenuTest.scene().getSceneName().equals("T0")
                        && MainMenuTest.scene().getMessage().endsWith(entry);
            }
        });
    }

    static void waitForStrikes(final int strikes) throws Exception {
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return g.strikes == strikes && g.player.sprite.isVisible() && !g.player.paused;
            }
        });
    }

    @Test
    public void a_continueBringsBackTheSavedGameWithVibrationAsSet() throws Exception {
        save(4, 900, 0, 120, 340, 40);
        MainMenuTest.select("Options");
        MainMenuTest.mark("M2-vibration");
        // One RIGHT press moves the marked vibration option to its next value, which a_ then
        // expects to be off.
        Host.press(Play.RIGHT);
        MainMenuTest.select("Back");
        g = Play.begin("Continue");
        assertEquals(4, g.level);
        assertEquals(900, g.totalScore);
        assertEquals(0, g.strikes);
        // The timer runs down from the saved 120 after Continue, so a few seconds may pass before
        // this check.
        assertTrue(g.secondsLeft <= 120 && g.secondsLeft > 115);
        assertEquals(340, g.player.x);
        assertEquals(40, g.player.y);
        assertFalse(g.vibrationOn);
    }

    @Test
    public void b_aThornAndAnArchersArrowCostALife() throws Exception {
        Play.walkOntoTillHit(trap(1).getSprite());
        waitForStrikes(1);
        // the hero steps onto an archer's flying arrow, again till a paint sees him there
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                // Arrows are scanned from the end of the list; the hero is put 8 left of and 10
                // above the first visible one, redone on each poll since the arrow keeps flying,
                // until strikes passes 1.
                for (int i = g.enemyBullets.size() - 1; i >= 0 && g.strikes == 1; i--) {
                    Projectile arrow = (Projectile) g.enemyBullets.elementAt(i);
                    if (arrow.sprite != null && arrow.sprite.isVisible()) {
                        Play.put(arrow.x - 8, arrow.y - 10);
                        break;
                    }
                }
                return g.strikes > 1;
            }
        });
        waitForStrikes(2);
    }

    @Test
    public void bb_anArrowRemovesTheArcherOrEnemyItHitsThoughAnotherArrowFliesAfterIt() throws Exception {
        final Vector traps = SpriteManager.getInstance().projectiles;
        // Projectiles 0 and 2 are both archers, kind 3; after the hit projectile 0 is still kind
        // 3, so only the targeted archer went.
        SpriteAnimator archer = (SpriteAnimator) traps.elementAt(2);
        assertEquals(3, ((SpriteAnimator) traps.elementAt(0)).kind);
        assertEquals(3, archer.kind);
        hitWithTheFirstOfTwoArrows(archer.getSprite(), traps, traps.size());
        assertFalse(traps.contains(archer));
        assertEquals(3, ((SpriteAnimator) traps.elementAt(0)).kind);

        final Vector movers = SpriteManager.getInstance().movers;
        BouncingEnemy enemy = (BouncingEnemy) movers.elementAt(1);
        hitWithTheFirstOfTwoArrows(enemy.sprite, movers, movers.size());
        assertFalse(movers.contains(enemy));
    }

    /** Two of the hero's arrows fly, the first on the target, till one of the list is gone. */
    static void hitWithTheFirstOfTwoArrows(Sprite target, final Vector list, final int size) throws Exception {
        // The first arrow starts on the target, the second at the hero; both are added under the
        // list's lock so code synchronized on it sees them together.
        Projectile hit = new Projectile(target.getX(), target.getY(), -1, "HERO_ARROW");
        hit.sprite.setPosition(hit.x, hit.y);
        Projectile next = new Projectile(g.player.x, g.player.y, -1, "HERO_ARROW");
        synchronized (g.heroArrows) {
            g.heroArrows.addElement(hit);
            g.heroArrows.addElement(next);
        }
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return list.size() < size;
            }
        });
        // Both arrows are taken out so neither flies on into later tests; the count shows only one
        // entry was removed though the second arrow kept flying.
        g.heroArrows.removeElement(hit);
        g.heroArrows.removeElement(next);
        assertEquals(size - 1, list.size());
    }

    @Test
    public void c_theLeverSwitchesTheFireTrapsOff() throws Exception {
        final SpriteAnimator fire = trap(0);
        Play.walkOnto(SpriteManager.getInstance().getProjectileSprite(0));
        // The lever sets kolDetected and clears ready; ready coming back shows the switch is done.
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return g.kolDetected && !g.ready;
            }
        });
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return g.ready;
            }
        });
        assertTrue(fire.stopped);
        // With the fire trap stopped, standing on it for a second costs nothing: strikes stays at
        // 2.
        Play.walkOnto(fire.getSprite());
        Thread.sleep(1000);
        assertEquals(2, g.strikes);
    }

    @Test
    public void d_theThirdLifeLostIsGameOverAndFireStoresTheScores() throws Exception {
        Play.walkOntoTillHit(SpriteManager.getInstance().getMoverSprite(0));
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return g.strikes == 3 && !g.player.sprite.isVisible();
            }
        });
        // FIRE stays pressed until the top scores list shows ANNA's 900; game over also clears
        // lastLevel, leaving no game to continue.
        Host.display().keyPressed(Play.FIRE);
        waitForList(";;ANNA : 900");
        Host.display().keyReleased(Play.FIRE);
        assertEquals("900", GameApp.getInstance().settings.get("score:mylast"));
        assertEquals("900", GameApp.getInstance().settings.get("score:mytop"));
        assertNull(GameApp.getInstance().settings.get("lastLevel"));
        MainMenuTest.select("Back");
    }

    @Test
    public void e_theExitOfLevelFiveWithThreeItemsWinsAsksTheNameAndStoresTheScores() throws Exception {
        save(5, 1200, 0, 200, 410, 430);
        MainMenuTest.select("Options");
        MainMenuTest.select("Back");
        g = Play.begin("Continue");
        Play.collectAll();
        // Without a stored name the win asks for one in a TextBox, answered with BEN below.
        GameApp.getInstance().settings.remove("score:myname");
        Play.walkToExit();
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return Host.current() instanceof TextBox;
            }
        });
        ((TextBox) Host.current()).setString("BEN");
        Host.command("OK");
        // BEN's 1200 is listed before ANNA's 900 from d_.
        waitForList(";;BEN : 1200;ANNA : 900");
        assertEquals("BEN", GameApp.getInstance().settings.get("score:myname"));
        assertEquals("1200", GameApp.getInstance().settings.get("score:mylast"));
        assertEquals("1200", GameApp.getInstance().settings.get("score:mytop"));
    }
}
