/*
 * Walks SpriteManager's projectile list and, for each entry whose kind is 0, points camera slot 0
 * at its sprite, holds for three seconds, resets it to frame 0, marks it stopped, then holds two
 * more seconds. Before each entry it also sets frame 1 on the first altProjectiles sprite.
 * game.ready stays false for the whole walk and turns true only at the end, after the camera is
 * pointed back at the player sprite.
 */
package unnamed;

final class AttackRunner implements Runnable
{
    AttackRunner(CollisionManager collision)
    {
        this.owner = collision;
        index = 0;
    }
    
    //ataklar çalıştırılır
    public final void run()
    {
        // The loop ends once index reaches the size, also when the list is empty or shrinks.
        do
        {
            // ready is cleared on every pass but set again only after the loop, so the game reads
            // as busy until every entry is handled.
            owner.game.ready = false;

            // The do-while body runs once before its size test, so this check is what keeps an
            // empty list from being indexed.
            if (index < SpriteManager.getInstance().projectiles.size())
            {
                if (((SpriteAnimator)SpriteManager.getInstance().projectiles.elementAt(index)).kind == 0)
                {
                    ((SpriteAnimator)SpriteManager.getInstance().altProjectiles.elementAt(0)).sprite.setFrame(1);
                    owner.game.spriteCamera.setTarget(0, ((SpriteAnimator)SpriteManager.getInstance().projectiles.elementAt(index)).sprite);         
                    try 
                    {
                        Thread.sleep(3000); //kısa duraklama
                    } 

                    catch (InterruptedException e) 
                    {
                        e.printStackTrace();
                    }

                    ((SpriteAnimator)SpriteManager.getInstance().projectiles.elementAt(index)).sprite.setFrame(0);
                    
                    // The entry is read from the list again after the pause, not reused from
                    // before it.
                    if (((SpriteAnimator)SpriteManager.getInstance().projectiles.elementAt(index)).kind == 0)
                    {
                        ((SpriteAnimator)SpriteManager.getInstance().projectiles.elementAt(index)).stopped = true;
                    }

                    try 
                    {
                        Thread.sleep(2000); //uzun duraklama
                    } 

                    catch (InterruptedException e) 
                    {
                        e.printStackTrace();
                    }
                }
            }

            index++;
        }  
        
        while (index < SpriteManager.getInstance().projectiles.size());

        // The camera goes back to the player only after the last entry.
        owner.game.spriteCamera.setTarget(0, owner.game.player.sprite);
        owner.game.ready = true;
    }

    private final CollisionManager owner;
    private int index;
}
