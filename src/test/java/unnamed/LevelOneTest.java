package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Plays level 1 from New game through to level 2. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelOneTest {

    static GameScreen g;
    // lives lost before the restart: the level score still counts them
    static int hitsBeforeRestart;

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
        Play.walkOnto(SpriteManager.getInstance().getMoverSprite(0));
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return g.strikes > 0;
            }
        });
        assertEquals(1, g.strikes);
        // the fight effect puts the hero back at the start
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
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return boat.getY() != y;
            }
        });
        Thread.sleep(300);
        assertEquals(boat.getX(), g.player.x);
        assertTrue(Math.abs(boat.getY() - g.player.y) <= 4);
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
        hitsBeforeRestart = g.strikes;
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
        g.player.x = 30;
        g.player.y = 20;
        g.player.sprite.setPosition(30, 20);
        Play.hold(Play.DOWN, 80);
        final Projectile down = shoot();
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return down.sprite == null || !down.sprite.isVisible();
            }
        });
        assertTrue("stopped at y " + down.y, down.y < 130);

        final int enemies = SpriteManager.getInstance().movers.size();
        Sprite enemy = SpriteManager.getInstance().getMoverSprite(0);
        g.player.x = enemy.getX() + 40;
        g.player.y = enemy.getY();
        g.player.sprite.setPosition(g.player.x, g.player.y);
        Play.hold(Play.LEFT, 80);
        shoot();
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return SpriteManager.getInstance().movers.size() == enemies - 1;
            }
        });
    }

    /** Presses fire until the hero's next arrow is out. */
    static Projectile shoot() throws Exception {
        final int arrows = g.enemies.size();
        Host.waitFor(new Host.Condition() {
            public boolean met() throws Exception {
                Host.press(Play.FIRE);
                return g.enemies.size() > arrows;
            }
        });
        Projectile arrow = (Projectile) g.enemies.lastElement();
        assertEquals("HERO_ARROW", arrow.name);
        return arrow;
    }

    @Test
    public void h_theExitWithThreeItemsScoresTheLevelAndLoadsLevelTwo() throws Exception {
        int left = g.secondsLeft, hits = hitsBeforeRestart + g.strikes;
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
    static int records(java.util.Vector records, int level, int type, int fifth, int sixth) {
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
}
