/*
 * A 10x10 arrow sprite, cut from GameResources' arrowImage, that travels in one of four
 * directions. The constructor turns the direction number into a starting frame and one movement
 * flag. Each move call first places the sprite at x and y and only then steps those coordinates 12
 * pixels, so the sprite is always drawn one step behind the stored position. hide only makes the
 * sprite invisible.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class Projectile
{

    public Projectile(int x, int y, int direction, String name)
    {
    	
	    this.x = x;
	    this.y = y;
	    this.name = name;
	   
        this.sprite = new Sprite(GameResources.getInstance().arrowImage, 10, 10);
        
        // 0 is up with frame 0, 1 is down with frame 3, 2 is left with frame 1, and 3 is right
        // with frame 2; any other value sets no flag, so move never changes x or y.
        if (direction == 0)
        {
            sprite.setFrame(0);
            movingUp = true;
        }
        
        else if (direction == 1)
        {
            sprite.setFrame(3);
            movingDown = true;
        }
        
        else if (direction == 2)
        {
            sprite.setFrame(1);
            movingLeft = true;
        }
        
        else if (direction == 3)
        {
            sprite.setFrame(2);
            movingRight = true;
        }
    }
    
    public final void move()
    {
        if (sprite != null)
        {
            // The sprite is placed before the step: for an upward arrow starting at y 100, the
            // first call draws it at 100 and leaves y at 88.
            sprite.setPosition(x, y);
            
            if (movingUp)
                y -= 12;
            
            else if (movingDown)
                y += 12;
            
            else if (movingLeft)
                x -= 12;
            
            else if (movingRight)
                x += 12;
        }
    }
    
    public final void hide()
    {
        sprite.setVisible(false); //gizleme
    }
    
    //deposit sprite image
    Sprite sprite;
    int x;
    int y;
    private boolean movingUp = false;
    private boolean movingDown = false;
    private boolean movingLeft = false;
    private boolean movingRight = false;
    /**
     * name is stored but not read inside this class.
     */
    String name;
}
