/*
 * A TimerTask that plays an eight-tick firing animation from the solokImage sheet (frames 25 by
 * 30) in place of the player's sprite. Each run call advances frame by one: ticks 0 to 6 animate
 * and freeze the player, and tick 7 tears everything down. It changes shared state on the owning
 * GameScreen: player, spriteLayers, bulletLayers, heroArrows and arrowFinished.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

final class HeroArrowTaskFour extends TimerTask {
    private final GameScreen owner;
    private final int direction;
    private final Timer timer;
    private Sprite sprite;
    private int frame;
    /**
     * Stays 0 until the first animating tick, so the sprite is inserted into spriteLayers only
     * once.
     */
    private int started;

    HeroArrowTaskFour(GameScreen owner, Timer timer, int direction) {
        this.owner = owner;
        this.timer = timer;
        this.direction = direction;
        this.sprite = new Sprite(GameResources.getInstance().solokImage, 25, 30);
        this.frame = 0;
        this.started = 0;
    }

    // Animate hero firing an arrow.
    // Movement is blocked while animation is playing
    public final void run() {
        if (this.frame == 7) {
            this.sprite.setVisible(false);
            owner.arrowFinished = true;

            // Cancelling the Timer itself also stops any other task scheduled on that Timer, and
            // this run is the last.
            this.timer.cancel();

            owner.player.sprite.setVisible(true);
            owner.player.paused = false;

            owner.spriteLayers.remove(sprite);
            sprite = null;
        } else {
            owner.player.sprite.setVisible(false);
            owner.player.paused = true;

            // The sprite follows the player's current position on every tick, not only the first.
            this.sprite.setPosition(owner.player.x, owner.player.y);
            this.sprite.nextFrame();

            // The arrow is fired on tick 4 at offset (10, 10) from the hero and is added to the
            // heroArrows list.
            if (this.frame == 4) {
                Projectile arrow = new Projectile(owner.player.x + 10, owner.player.y + 10, direction, "HERO_ARROW");
                owner.heroArrows.addElement(arrow);
                owner.bulletLayers.append(arrow.sprite);
            }

            if (this.started == 0) {
                owner.spriteLayers.insert(sprite, 0);
                ++this.started;
            }
        }
        ++this.frame;
    }
}
