/*
 * Timer-driven kill animation: each tick places a 25x30 sprite at CollisionManager's arrowX and
 * arrowY and steps its frame, and the fourth tick hides and removes it, sets game.hasFired and
 * cancels the Timer passed in.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class EnemyKillEffect extends TimerTask
{
    EnemyKillEffect(CollisionManager collision, Timer timer) throws IOException
    {
        this.owner = collision;
        this.timer = timer;
	    sprite = new Sprite(Image.createImage("/gameImages/enemyKill.png"), 25, 30);
        frame = 0;
    }
    
    //efekt bloğu çalıştırılır
    public final void run()
    {
        // Ticks 0, 1 and 2 animate; tick 3 ends the effect.
        if (frame == 3)
        {
            sprite.setVisible(false);
            owner.game.hasFired = true;
            timer.cancel();
            owner.game.bulletLayers.remove(sprite);
            sprite = null;
        }
        else
        {
            sprite.setPosition(CollisionManager.getInstance().arrowX, CollisionManager.getInstance().arrowY);
            // Only the first tick jumps to frame 8; later ticks move on from there with nextFrame.
            if (frame == 0)
                sprite.setFrame(8); 
            
            // Insert runs on every animating tick, not only the first.
            owner.game.bulletLayers.insert(sprite, 0); //ekle
            sprite.nextFrame(); //akış
        }
        
        frame += 1;
    }
    
    private Sprite sprite;
    private final CollisionManager owner;
    private final Timer timer;
    private int frame;
}
