/*
 * A TimerTask that plays the firing animation from the onokImage sheet (frames 25 by 30) while
 * hiding and pausing the player. frame counts run calls: calls 0 through 6 advance the animation,
 * and call 7 restores the player, sets arrowFinished and removes the sprite. The task reads and
 * writes the player, spriteLayers, bulletLayers and heroArrows fields of its GameScreen owner.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

final class HeroArrowTaskOne extends TimerTask {
    private final GameScreen owner;
    private final int direction;
    private final Timer timer;
    private Sprite sprite;
    private int frame;
    private int started;

    HeroArrowTaskOne(GameScreen owner, Timer timer, int direction) {
        this.owner = owner;
        this.timer = timer;
        this.direction = direction;
        this.sprite = new Sprite(GameResources.getInstance().onokImage, 25, 30);
        this.frame = 0;
        this.started = 0;
    }

    // Animate hero firing an arrow.
    // Movement is blocked while animation is playing
    public final void run() {
        if (this.frame == 7) {
            this.sprite.setVisible(false);
            owner.arrowFinished = true;

            // Cancels the whole Timer, so every task on it stops and no further run calls arrive.
            this.timer.cancel();

            owner.player.sprite.setVisible(true);
            owner.player.paused = false;

            owner.spriteLayers.remove(sprite);
            sprite = null;
        } else {
            // The hide and pause are reapplied on every animating tick, so the player stays frozen
            // even if something else clears paused meanwhile.
            owner.player.sprite.setVisible(false);
            owner.player.paused = true;

            this.sprite.setPosition(owner.player.x, owner.player.y);
            this.sprite.nextFrame();

            // The arrow spawns on tick 4 at offset (5, 15) from the hero and is added to the
            // heroArrows list.
            if (this.frame == 4) {
                Projectile arrow = new Projectile(owner.player.x + 5, owner.player.y + 15, direction, "HERO_ARROW");
                owner.heroArrows.addElement(arrow);
                owner.bulletLayers.append(arrow.sprite);
            }

            // Inserting on the first tick only keeps the sprite from being added twice, and it
            // matches the single removal at tick 7.
            if (this.started == 0) {
                owner.spriteLayers.insert(sprite, 0);
                ++this.started;
            }
        }
        ++this.frame;
    }
}
