/*
 * Thread that calls nextFrame on one sprite every 200 ms while not paused. Because stopRequested
 * is checked only after each sleep, the thread ends within one period of the request.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

final public class SpriteAnimator2 extends Thread {

    private Sprite sprite;
    /**
     * volatile so a flag set on another thread is seen by the loop.
     */
    volatile boolean stopRequested = false;
    volatile boolean paused = false;

    public SpriteAnimator2(Sprite sprite) {
        this.sprite = sprite;
    }

    public void run() {
        while (true) {
            if (!paused) {
                sprite.nextFrame();


            }
            try {
                sleep(200);
            } catch (Exception err) {
                err.printStackTrace();
            }
            if (stopRequested) {
                break;
            }
        }
    }
}
