/*
 * Timer task that plays a short hit effect. For its first three runs it places a sprite from
 * enemyKill.png at the hit position held by the CollisionManager singleton and inserts it at the
 * front of the game's layer list. On the fourth run it hides and removes the sprite, sets the
 * game's paused flag and cancels the whole timer.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class EnemyKillEffect2 extends TimerTask {
    private final CollisionManager owner;
    private Sprite sprite;
    private int ticks;
    private int kind;
    private final Timer timer;

    EnemyKillEffect2(CollisionManager owner, Timer timer) throws IOException {
        this.owner = owner;
        this.timer = timer;
        sprite = new Sprite(Image.createImage("/gameImages/enemyKill.png"), 25, 30);
        ticks = 0;
        // The hit type is read once here, so a later hit does not change this effect's frames.
        kind = CollisionManager.getInstance().hitType;
    }

    public void run() {
        if (ticks == 3) {
            sprite.setVisible(false);
            owner.game.paused = true;
            timer.cancel();
            owner.game.spriteLayers.remove(sprite);
            sprite = null;

        } else {


            sprite.setPosition(CollisionManager.getInstance().hitX, CollisionManager.getInstance().hitY);
            if (ticks == 0 && kind == 1) {
                sprite.setFrame(0);
            }
            if (ticks == 0 && kind == 2) {
                sprite.setFrame(4);
            }
            if (ticks == 0 && kind == 3) {
                sprite.setFrame(13);
            }
            if (ticks == 0 && kind == 4) {
                sprite.setFrame(12);
            }
            owner.game.spriteLayers.insert(sprite, 0);
            // Kinds 1 and 2 advance one frame per run from their start frame; kinds 3 and 4 stay
            // on a single frame.
            if (kind == 1 || kind == 2) {
                sprite.nextFrame();
            }

            if (kind == 3) {
                sprite.setFrame(13);
            }
            if (kind == 4) {
                sprite.setFrame(12);
            }

        }
        ticks++;
    }


}
