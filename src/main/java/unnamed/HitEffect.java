/*
 * Timer-driven hit animation shown in place of the player. On ticks 0 to 9 the player sprite is
 * hidden and paused while a 25x30 effect sprite is placed at the player sprite's position and
 * stepped one frame. On tick 10 the effect sprite is hidden and removed, the player is shown and
 * unpaused, its x and y are set from SpriteManager's playerX and playerY, game.hasFired is set and
 * the Timer is cancelled.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class HitEffect extends TimerTask
{
    HitEffect(CollisionManager collision, Timer timer) throws IOException
    {
        this.owner = collision;
        this.timer = timer;
	    sprite = new Sprite(Image.createImage("/gameImages/vurulma.png"), 25, 30);
        frame = 0;
        inserted = 0;
    }
    
    //efekt bloğu çalıştırılır
    public final void run()
    {
        // Ten animating ticks (0 to 9) come before this closing one.
        if (frame == 10)
        {
            sprite.setVisible(false);
            owner.game.hasFired = true;
            timer.cancel();
            owner.game.player.sprite.setVisible(true);
            owner.game.player.paused = false;
            owner.game.player.x = SpriteManager.getInstance().playerX;
            owner.game.player.y = SpriteManager.getInstance().playerY;
            owner.game.bulletLayers.remove(sprite);
            sprite = null;
        }
        else
        {
            owner.game.player.sprite.setVisible(false);
            owner.game.player.paused = true;
            sprite.setPosition(owner.game.player.sprite.getX(), owner.game.player.sprite.getY());
            sprite.nextFrame(); //akış
            // Insert runs on every animating tick; the guarded block below adds one more insert on
            // the first tick only.
            owner.game.bulletLayers.insert(sprite, 0); //ekle
            if (inserted == 0)
            {
                owner.game.bulletLayers.insert(sprite, 0); //ekle
                inserted++;
            }
        }
        
        frame += 1;
    }
    
    private Sprite sprite;
    private final CollisionManager owner;
    private final Timer timer;
    private int frame;
    private int inserted;
}
