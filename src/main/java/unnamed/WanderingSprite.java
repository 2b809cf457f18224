/*
 * Moves a sprite two pixels per 100 ms tick along one axis on its own thread. It reverses at the
 * world edges and whenever it overlaps any of SpriteManager's collision sprites. On a hit it jumps
 * back to lastX or targetY, positions recorded on the previous clear tick.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class WanderingSprite extends Thread
{
	int posX;
	int posY;
	private int horizontal;
	int direction = 2;
	
	private int lastX;
	private int targetY;
	private int prevY;
	
	Sprite sprite;
	
	volatile boolean finished = false;
	volatile boolean paused = false;
	
	public WanderingSprite(int x, int y, int horizontal, Sprite sprite)
	{
		posX = x;
		posY = y;
		this.horizontal = horizontal;
		this.sprite = sprite;
		lastX = x;
		targetY = y;
		start();
	}
	
	public final void run()
	{
		while (true)
		{
			if (!paused)
			{
				if (posX >= LevelTileLoader.getInstance().worldWidth-25)
				{
					direction = -direction;
					lastX = lastX + 10;					
				}
				if (posY >= LevelTileLoader.getInstance().worldHeight-25)
				{
					direction = -direction;
					targetY = targetY + 10;					
				}
				if (posX <= 0)
				{
					direction = -direction;
					lastX = lastX - 10;					
				}
				if (posY <= 0)
				{
					direction = -direction;
					targetY = targetY - 10;					
				}
				boolean collides = false;
				try
				{
					for (int i = 0; i < SpriteManager.getInstance().collisionSprites.size(); i++)
					{
						// Pixel-level test; once a hit is found, later sprites are skipped. An
						// exception ends the scan with the result found so far.
						collides = collides ? true : sprite.collidesWith((Sprite) SpriteManager.getInstance().collisionSprites.elementAt(i), true);
					}
				}
				catch (Exception e){}
				if (!collides)
				{
					if (posY > prevY)
					{
						// Example: moving down from 48 to 50 stores targetY 47, while lastX simply
						// takes the current x.
						targetY = posY - 3;
					}
					else
					{
						targetY = posY + 3;
					}
					lastX = posX;
				}
				else
				{
					direction = -direction;
					// On a hit the sprite reverses and jumps back to the point behind it on its axis.
					if (horizontal == 0)
					{
						posX = lastX;
					}
					else
					{
						posY = targetY;
					}
				}
				prevY = posY;				
				if (horizontal == 0)
				{
					posX += direction;
				}
				else
				{
					posY += direction;
				}					
			}		
			
			try
			{
				sleep(100);				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			if (finished)
			{
				return;	
			}
		}
	}
}
