package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Plays level 1 from New game through to level 2. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelOneTest {

    static GameScreen g;

    @BeforeClass
    public static void newGame() throws Exception {
        Host.start("unnamed.SmsnetMazeMidlet");
        g = Play.begin("New game");
    }

    @Test
    public void a_theHeroWalksWallsStopHimAndTheClockRuns() throws Exception {
        assertEquals(1, g.level);
        int x = g.player.x;
        Play.hold(Play.RIGHT, 500);
        assertTrue(g.player.x > x + 9);
        // the top wall row ends at y = 10: holding up does not take him into it
        Play.hold(Play.UP, 1500);
        assertTrue("y " + g.player.y, g.player.y > 0);
        assertTrue(g.secondsLeft < 130 && g.secondsLeft > 100);
    }

    @Test
    public void b_anEnemyCostsALife() throws Exception {
        Play.walkOntoTillHit(SpriteManager.getInstance().getMoverSprite(0));
        assertEquals(1, g.strikes);
        backAtTheStart();
    }

    /** Waits till the fight effect has put the hero back at the start. */
    static void backAtTheStart() throws Exception {
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return g.player.x == SpriteManager.getInstance().playerX && g.player.sprite.isVisible();
            }
        });
    }

    @Test
    public void c_theHeroRidesTheBoat() throws Exception {
        final Sprite boat = SpriteManager.getInstance().getWanderer(0);
        Play.walkOnto(boat);
        final int y = boat.getY();
        // the hero follows on the next paint, which comes at its own pace
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return Math.abs(boat.getY() - y) > 8 && boat.getX() == g.player.x
                        && Math.abs(boat.getY() - g.player.y) <= 4;
            }
        });
    }

    @Test
    public void d_pauseFreezesTheGameAndResumeGoesOnWithTheTimeLeft() throws Exception {
        Host.press(Play.SOFT);
        assertEquals("P0", MainMenuTest.scene().getSceneName());
        int left = g.secondsLeft;
        BouncingEnemy enemy = (BouncingEnemy) SpriteManager.getInstance().movers.elementAt(0);
        int x = enemy.posX, y = enemy.posY;
        Thread.sleep(2500);
        assertEquals(x, enemy.posX);
        assertEquals(y, enemy.posY);
        MainMenuTest.select("Resume");
        Play.playing();
        Thread.sleep(300);
        assertTrue(g.secondsLeft == left || g.secondsLeft == left - 1);
    }

    @Test
    public void e_restartStartsLevelOneAfresh() throws Exception {
        Host.press(Play.SOFT);
        MainMenuTest.select("Restart");
        Play.playing();
        assertEquals(1, g.level);
        assertEquals(0, g.strikes);
        assertEquals(0, g.totalScore);
        assertEquals(0, g.collectedSprites.size());
        assertEquals(3, SpriteManager.getInstance().staticSprites.size());
        assertEquals(2, SpriteManager.getInstance().movers.size());
    }

    @Test
    public void f_itemsGoToTheHudAndTheExitWantsAllThree() throws Exception {
        Play.walkToExit();
        Thread.sleep(500);
        assertFalse(g.levelComplete);
        Play.collectAll();
        for (int i = 0; i < 3; i++) {
            assertFalse(Play.item(i).isVisible());
        }
        assertTrue(g.showing);
    }

    @Test
    public void g_arrowsFlyTheFacingWayWallsStopThemAndEnemiesDie() throws Exception {
        // below the hero's start the wall rows 7 and 8 (y 70 to 90) stop an arrow shot down
        Play.put(30, 20);
        Play.hold(Play.DOWN, 80);
        final Projectile down = shoot(null);
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return down.sprite == null || !down.sprite.isVisible();
            }
        });
        assertTrue("stopped at y " + down.y, down.y < 130);

        // the first enemy walks up and down the corridor x 10 to 70: the hero faces left and
        // stands 35 px right of it, clear of the wall at x 70, until the arrow is out. Hits are
        // checked on paint, which a busy machine may hold back till the arrow has passed: shoot again
        final int enemies = SpriteManager.getInstance().movers.size();
        final BouncingEnemy enemy = (BouncingEnemy) SpriteManager.getInstance().movers.elementAt(0);
        Play.hold(Play.LEFT, 80);
        Host.waitFor(new Host.Condition() {
            public boolean met() throws Exception {
                if (SpriteManager.getInstance().movers.size() > enemies - 1) {
                    shoot(enemy);
                    Thread.sleep(600);
                }
                return SpriteManager.getInstance().movers.size() == enemies - 1;
            }
        });
    }

    /** Presses fire until the hero's next arrow is out, keeping him beside the target if there is one. */
    static Projectile shoot(final BouncingEnemy target) throws Exception {
        // spent arrows leave the list, so the new one is the one that was not there before
        final Vector before = (Vector) g.heroArrows.clone();
        final Projectile[] arrow = new Projectile[1];
        Host.waitFor(new Host.Condition() {
            public boolean met() throws Exception {
                if (target != null) {
                    Play.put(target.posX + 35, target.posY);
                }
                Host.press(Play.FIRE);
                Object[] now = g.heroArrows.toArray();
                for (int i = 0; i < now.length; i++) {
                    if (!before.contains(now[i])) {
                        arrow[0] = (Projectile) now[i];
                    }
                }
                return arrow[0] != null;
            }
        });
        assertEquals("HERO_ARROW", arrow[0].name);
        return arrow[0];
    }

    @Test
    public void h_theExitWithThreeItemsScoresTheLevelAndLoadsLevelTwo() throws Exception {
        // a life lost since the restart counts against this level's score, none before it
        Play.walkOntoTillHit(SpriteManager.getInstance().getMoverSprite(0));
        backAtTheStart();
        int left = g.secondsLeft, hits = g.strikes;
        Play.walkToExit();
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return Host.current() instanceof IntroScreen;
            }
        });
        assertEquals(2, g.level);
        // 150, 10 a second left and 50 an enemy killed, less 50 a life lost
        int score = 150 + 10 * left + 50 - 50 * hits;
        assertTrue(g.levelScore == score || g.levelScore == score - 10);
        assertEquals(g.levelScore, g.totalScore);
        Thread.sleep(1500);
        Host.press(Play.FIRE);
        Play.playing();
        assertEquals(150.0, g.timeLimit, 0);
        assertEquals(3, SpriteManager.getInstance().staticSprites.size());
        assertEquals(0, g.collectedSprites.size());
    }

    @Test
    public void i_mainMenuLeavesTheGameAndContinueBringsItBack() throws Exception {
        Play.walkOnto(Play.item(0));
        int x = g.player.sprite.getX(), y = g.player.sprite.getY(), left = g.secondsLeft;
        Host.press(Play.SOFT);
        assertEquals("2", com.jarbull.jbf.GameApp.getInstance().settings.get("lastLevel"));
        MainMenuTest.select("Main menu");
        assertEquals("start continue VN:M2 TOP:T0 exit", MainMenuTest.options());
        assertFalse(g.a_2);
        g = Play.begin("Continue");
        assertEquals(2, g.level);
        assertEquals(x, g.player.x);
        assertEquals(y, g.player.y);
        assertTrue(g.secondsLeft <= left && g.secondsLeft >= left - 1);
    }

    /** Counts the level's six-value records of the type, checking the last two values. */
    static int records(Vector records, int level, int type, int fifth, int sixth) {
        int n = 0;
        for (int i = 0; i < records.size(); i += 6) {
            if (((Integer) records.elementAt(i)).intValue() == level
                    && ((Integer) records.elementAt(i + 1)).intValue() == type) {
                assertEquals(fifth, ((Integer) records.elementAt(i + 4)).intValue());
                assertEquals(sixth, ((Integer) records.elementAt(i + 5)).intValue());
                n++;
            }
        }
        return n;
    }

    @Test
    public void j_theItemAndBoatScannersRecordTheLevel() throws Exception {
        GameResources r = GameResources.getInstance();
        assertEquals(1, records(r.arrows, 2, 1, 0, 0));
        assertEquals(1, records(r.arrows, 2, 2, 0, 0));
        assertEquals(1, records(r.arrows, 2, 3, 0, 0));
        assertEquals(1, records(r.effects, 2, 7, 1, 0));
        assertEquals(2, records(r.effects, 2, 16, 0, 1));
        assertEquals(3 * 6, r.arrows.size());
        assertEquals(3 * 6, r.effects.size());
    }

    @Test
    public void k_theNextLevelScoresOnlyItsOwnTimeLivesAndKills() throws Exception {
        int total = g.totalScore, strikes = g.strikes;
        Play.collectAll();
        int left = g.secondsLeft;
        Play.walkToExit();
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return Host.current() instanceof IntroScreen;
            }
        });
        assertEquals(3, g.level);
        // level 1's score, its life lost and its kill are not counted again
        int score = 150 + 10 * left - 50 * (g.strikes - strikes);
        assertTrue(g.levelScore + " " + score, g.levelScore == score || g.levelScore == score - 10);
        assertEquals(total + g.levelScore, g.totalScore);
    }
}
