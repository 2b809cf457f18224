/*
 * Moves the player character on its own thread. Every 70 ms it reads the GameScreen direction
 * flags and steps x or y by that direction's speed if the position is still inside the world
 * bounds from LevelTileLoader. It then swaps in that direction's 25x30 sheet from GameResources
 * and advances the walk animation. Only one direction acts per tick, tested in the order up, down,
 * left, right. The paused and stopRequested flags are volatile so another thread can set them;
 * paused skips movement but keeps the loop running.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

final public class CharacterMover extends Thread {

    private GameScreen game;
    /**
     * prevX and prevY hold the position from before the latest tick's step.
     */
    int x, y, prevX, prevY, extraX, extraY;
    /**
     * Pixels moved per 70 ms tick in each direction.
     */
    private int rightSpeed = 3, leftSpeed = 3, downSpeed = 3, upSpeed = 3;
    private int frameIndex = 0;
    volatile boolean paused = false, stopRequested = false;

    Sprite sprite;

    public CharacterMover(GameScreen game, int X, int Y) {
        this.game = game;
        x = X;
        y = Y;
        sprite = new Sprite(GameResources.getInstance().ondenImage, 25, 30);
    }

    public void run() {

        while (true) {

            if (!paused) {

                // Copied before any step, so after an idle or blocked tick the previous and
                // current positions are equal.
                prevX = x;
                prevY = y;
                if (game.movingUp) {
                    // The bound is tested before stepping, so from y = 2 one step of 3 gives y =
                    // -1, and later up moves are then refused.
                    if (y > 0) {
                        y = y - upSpeed;
                        sprite.setImage(GameResources.getInstance().arkadanImage, 25, 30);
                        advanceFrame(sprite);
                    }
                } else if (game.movingDown) {
                    if (y < LevelTileLoader.getInstance().worldHeight - 25) {
                        y = y + downSpeed;
                        sprite.setImage(GameResources.getInstance().ondenImage, 25, 30);
                        advanceFrame(sprite);
                    }
                } else if (game.movingLeft) {
                    if (x > 0) {
                        x = x - leftSpeed;
                        sprite.setImage(GameResources.getInstance().soldanImage, 25, 30);
                        advanceFrame(sprite);
                    }
                } else if (game.movingRight) {
                    if (x < LevelTileLoader.getInstance().worldWidth - 20) {
                        x = x + rightSpeed;
                        sprite.setImage(GameResources.getInstance().sagdanImage, 25, 30);
                        advanceFrame(sprite);

                    }
                }
            }


            try {
                sleep(70);
            } catch (Exception err) {
                err.printStackTrace();
            }
            // Checked only after the sleep, so a stop request takes effect within about one tick.
            if (stopRequested) {
                break;
            }

        }
    }

    /**
     * Cycles frames 1 through 8 of the 25x30 sheet. frameIndex is shared by all directions, so
     * turning continues the cycle rather than restarting it. After frame 8 it resets to 0, so the
     * next call shows frame 1 again.
     */
    private void advanceFrame(Sprite sprite) {

        if (frameIndex % 8 == 0) {
            sprite.setFrame(1);
            frameIndex++;
        } else if (frameIndex % 8 == 1) {
            sprite.setFrame(2);
            frameIndex++;
        } else if (frameIndex % 8 == 2) {
            sprite.setFrame(3);
            frameIndex++;
        } else if (frameIndex % 8 == 3) {
            sprite.setFrame(4);
            frameIndex++;
        } else if (frameIndex % 8 == 4) {
            sprite.setFrame(5);
            frameIndex++;
        } else if (frameIndex % 8 == 5) {
            sprite.setFrame(6);
            frameIndex++;
        } else if (frameIndex % 8 == 6) {
            sprite.setFrame(7);
            frameIndex++;
        } else if (frameIndex % 8 == 7) {
            sprite.setFrame(8);
            frameIndex = 0;
        }

    }
}
