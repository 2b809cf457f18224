package unnamed;

import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/** Plays the maze game in the host as a player does: menu choices, keys and the hero's walk. */
final class Play {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT = -6;

    /** Chooses the main menu's option, passes the intro with a key and waits for the level. */
    static GameScreen begin(String option) throws Exception {
        MainMenuTest.select(option);
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return Host.current() instanceof IntroScreen;
            }
        });
        Thread.sleep(1500);
        Host.press(FIRE);
        return playing();
    }

    static GameScreen playing() throws Exception {
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return Host.current() instanceof GameScreen && ((GameScreen) Host.current()).loaded
                        && ((GameScreen) Host.current()).secondsLeft > 0;
            }
        });
        return (GameScreen) Host.current();
    }

    /** Puts the hero at the place, as if he had walked there. */
    static void put(int x, int y) {
        GameScreen g = (GameScreen) Host.current();
        g.player.x = x;
        g.player.y = y;
        g.player.sprite.setPosition(x, y);
    }

    /** Puts the hero on the sprite. */
    static void walkOnto(Sprite s) throws InterruptedException {
        put(s.getX(), s.getY());
        Thread.sleep(300);
    }

    /**
     * Walks onto the sprite till a life is lost, and steps back at once: contacts are checked on
     * paint, which a busy machine may hold back, and each paint in contact costs a life.
     */
    static void walkOntoTillHit(final Sprite s) throws Exception {
        final GameScreen g = (GameScreen) Host.current();
        final int strikes = g.strikes, x = g.player.x, y = g.player.y;
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                if (g.strikes == strikes) {
                    put(s.getX(), s.getY());
                }
                return g.strikes > strikes;
            }
        });
        put(x, y);
    }

    static void hold(int key, long millis) throws InterruptedException {
        Host.display().keyPressed(key);
        Thread.sleep(millis);
        Host.display().keyReleased(key);
    }

    static Sprite item(int i) {
        return SpriteManager.getInstance().getStaticSprite(i);
    }

    /** Puts the hero on the first exit cell. */
    static void walkToExit() throws InterruptedException {
        TiledLayer exit = LevelTileLoader.getInstance().getTargetLayer();
        for (int i = 0; i < exit.getColumns() * exit.getRows(); i++) {
            if (exit.getCell(i % exit.getColumns(), i / exit.getColumns()) != 0) {
                put((i % exit.getColumns()) * 10, (i / exit.getColumns()) * 10);
                break;
            }
        }
        Thread.sleep(300);
    }

    /** Walks onto every item of the level. */
    static void collectAll() throws Exception {
        final GameScreen g = (GameScreen) Host.current();
        for (int i = 0; i < SpriteManager.getInstance().staticSprites.size(); i++) {
            walkOnto(item(i));
        }
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return g.collectedSprites.size() == 3;
            }
        });
    }
}
