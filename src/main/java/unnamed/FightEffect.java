/*
 * Timer-driven fight animation shown in place of the player. On ticks 0 to 8 the player sprite is
 * hidden and paused while a 60x45 effect sprite is placed 20 pixels up and left of it and stepped
 * one frame. On tick 9 the effect sprite is hidden and removed, the player is shown and unpaused,
 * its x and y are set from SpriteManager's playerX and playerY, game.hasFired is set and the Timer
 * is cancelled.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class FightEffect extends TimerTask
{
    FightEffect(CollisionManager collision, Timer timer) throws IOException
    {
        this.owner = collision;
        this.timer = timer;
	    sprite = new Sprite(Image.createImage("/gameImages/rbn_fight.png"), 60, 45);
        frame = 0;
        inserted = 0;
    }
    
    //efekt bloğu çalıştırılır
    public final void run()
    {
        // Nine animating ticks (0 to 8) come before this closing one.
        if (frame == 9)
        {
            sprite.setVisible(false);
            owner.game.hasFired = true;
            timer.cancel();
            owner.game.player.sprite.setVisible(true);
            owner.game.player.paused = false;
            // The player's position is set from SpriteManager, not from where its sprite stands.
            owner.game.player.x = SpriteManager.getInstance().playerX;
            owner.game.player.y = SpriteManager.getInstance().playerY;
            owner.game.bulletLayers.remove(sprite);
            sprite = null;
        }
        else
        {
            owner.game.player.sprite.setVisible(false);
            owner.game.player.paused = true;
            sprite.setPosition(owner.game.player.sprite.getX()-20, owner.game.player.sprite.getY()-20);
            sprite.nextFrame(); //akış

            // inserted keeps the effect sprite from being inserted more than once; only the first
            // tick adds it.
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
