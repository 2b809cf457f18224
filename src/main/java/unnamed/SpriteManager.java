/*
 * Holds every entity of the current level in one shared instance: moving enemies with their
 * animators, projectiles, wandering sprites with their blockers, and static pickups. Each load
 * method scans a flat vector of Integers from GameResources and reads it as six-value records:
 * level, type, x, y, horizontal, and a mode or facing value. It builds objects only for records
 * whose level matches. The game then fetches sprites by index through the getters. The clear,
 * pause and resume methods stop, flag or hide the threads and sprites, and the clear methods empty
 * the lists before the next level loads.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteManager
{
	/**
	 * Each BouncingEnemy in movers has its SpriteAnimator2 at the same index in animators;
	 * removeMover and clearMovers keep the two vectors in step.
	 */
	Vector movers;
	/**
	 * Projectile records with mode 2 go to altProjectiles, and every other mode goes to
	 * projectiles.
	 */
	Vector projectiles;
	Vector altProjectiles;
	Vector deadSprites;
	Vector staticSprites;
	/**
	 * Gets one GameResources image for each static sprite created, appended in load order.
	 */
	Vector imageRefs;
	Vector wanderers;
	/**
	 * Fixed sprites that block wandering sprites; WanderingSprite reads this vector directly from
	 * its own thread.
	 */
	Vector collisionSprites;
	Vector animators;
	
	/**
	 * Player start position taken from the last type 0 record seen by loadEntities.
	 */
	int playerX;
	int playerY;
	
	private SpriteManager()
	{
		movers = new Vector();
		projectiles = new Vector();
		altProjectiles = new Vector();
		deadSprites = new Vector();
		staticSprites = new Vector();
		imageRefs = new Vector();
		wanderers = new Vector();
		collisionSprites = new Vector();
		animators = new Vector();
	}
	
	private static SpriteManager instance = new SpriteManager();
	
	// Level data is stored as records of six consecutive values, the first being the level number
	public final void loadWanderers(int level)
	{
		// The loop visits every index but acts only on multiples of 6, so the vector's size must
		// be a multiple of 6 or i+5 runs past the end. Example: the second record starts at index
		// 6, and its fields sit at 7 to 11.
		for (int i = 0; i < GameResources.getInstance().effects.size(); i++)
		{
			if (i % 6 == 0)
			{
				if (((Integer)GameResources.getInstance().effects.elementAt(i)).intValue() == level)
				{
					int type = ((Integer)GameResources.getInstance().effects.elementAt(i+1)).intValue();
					int anchorX = ((Integer)GameResources.getInstance().effects.elementAt(i+2)).intValue();
					int anchorY = ((Integer)GameResources.getInstance().effects.elementAt(i+3)).intValue();
					int horizontal = ((Integer)GameResources.getInstance().effects.elementAt(i+4)).intValue();
					int down = ((Integer)GameResources.getInstance().effects.elementAt(i+5)).intValue();
					Sprite sprite = null;
					Image enemyGemi = GameResources.getInstance().boatImage;
					Image enemy = GameResources.getInstance().boundImage;
					// Type 7 uses the boat image and type 16 the other image; any other type
					// leaves sprite null.
					if (type == 7)
					{
						sprite = new Sprite(enemyGemi);
					}
					if (type == 16)
					{
						sprite = new Sprite(enemy);
					}
					
					// Mode 0 creates a wandering thread, mode 1 a fixed blocker placed now; other
					// modes are skipped.
					if (down == 0)
					{
						WanderingSprite wanderer = new WanderingSprite(anchorX, anchorY, horizontal, sprite);
						wanderers.addElement(wanderer);
					}										
					if (down == 1)
					{
						sprite.setPosition(anchorX, anchorY);
						collisionSprites.addElement(sprite);
					}					
				}
			}
		}		
	}
	
	public final void loadProjectiles(int level)
	{
		for (int i = 0; i < GameResources.getInstance().bullets.size(); i++)
		{
			if (i % 6 == 0)
			{
				if (((Integer)GameResources.getInstance().bullets.elementAt(i)).intValue() == level)
				{
					int type = ((Integer)GameResources.getInstance().bullets.elementAt(i+1)).intValue();
					int anchorX = ((Integer)GameResources.getInstance().bullets.elementAt(i+2)).intValue();
					int anchorY = ((Integer)GameResources.getInstance().bullets.elementAt(i+3)).intValue();
					int horizontal = ((Integer)GameResources.getInstance().bullets.elementAt(i+4)).intValue();
					int down = ((Integer)GameResources.getInstance().bullets.elementAt(i+5)).intValue();
					Sprite sprite = null;
					Image magma = GameResources.getInstance().fireTrapImage;
					Image thorn = GameResources.getInstance().thornImage;	
					Image kontrolKolu = GameResources.getInstance().kontrolKoluImage;
					// Types 4 to 6 are traps with their own frame sizes; types 7 to 10 use four
					// different 25x30 enemy frame sets.
					if (type == 4)
					{
						sprite = new Sprite(magma, 50, 30);
					}
					if (type == 5)
					{
						sprite = new Sprite(thorn, 20, 20);
					}
					if (type == 6)
					{
						sprite = new Sprite(kontrolKolu, 20, 20);
					}
					if (type == 7)
					{
						sprite = new Sprite(GameResources.getInstance().enemyOkcuSagImage, 25, 30);
					}
					if (type == 8)
					{
						sprite = new Sprite(GameResources.getInstance().enemyOkcuSolImage, 25, 30);
					}
					if (type == 9)
					{
						sprite = new Sprite(GameResources.getInstance().enemyOkcuArkaImage, 25, 30);
					}
					if (type == 10)
					{
						sprite = new Sprite(GameResources.getInstance().enemyOkcuOnImage, 25, 30);
					}											
					// An animator is created for every matching record; the last field both
					// configures it and picks the target list.
					SpriteAnimator animator = new SpriteAnimator(sprite, anchorX, anchorY, horizontal, down);
					if (down != 2)
					{
						projectiles.addElement(animator);
					}
					else
					{
						altProjectiles.addElement(animator);
					}
				}
			}
		}
	}
	
	public final void loadStaticSprites(int level)
	{		
		for (int i = 0; i < GameResources.getInstance().arrows.size(); i++)
		{
			if (i % 6 == 0)
			{
				if (((Integer)GameResources.getInstance().arrows.elementAt(i)).intValue() == level)
				{
					int type = ((Integer)GameResources.getInstance().arrows.elementAt(i+1)).intValue();
					int anchorX = ((Integer)GameResources.getInstance().arrows.elementAt(i+2)).intValue();
					int anchorY = ((Integer)GameResources.getInstance().arrows.elementAt(i+3)).intValue();
					int horizontal = ((Integer)GameResources.getInstance().arrows.elementAt(i+4)).intValue();
					int down = ((Integer)GameResources.getInstance().arrows.elementAt(i+5)).intValue();
					Sprite sprite = null;
					Image gold = GameResources.getInstance().gold2Image;
					Image case2 = GameResources.getInstance().case2Image;
					Image key2 = GameResources.getInstance().keyGameImage;
					if (type == 1)
					{
						sprite = new Sprite(gold);
						imageRefs.addElement(GameResources.getInstance().gold2Image);
					}
					if (type == 2)
					{
						sprite = new Sprite(case2);
						imageRefs.addElement(GameResources.getInstance().case2Image);
					}
					if (type == 3)
					{
						sprite = new Sprite(key2);
						imageRefs.addElement(GameResources.getInstance().keyBar2Image);
					}
					// Types 4 and 5 load their image from a resource file on every call instead of
					// reusing a stored image.
					if (type == 4)
					{
						Image image = null;
						try
						{
							image = Image.createImage("/gameImages/okGame.png");
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
						sprite = new Sprite(image);
						imageRefs.addElement(GameResources.getInstance().okImage);
					}
					if (type == 5)
					{
						Image image = null;
						try
						{
							image = Image.createImage("/gameImages/yayGame.png");
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
						sprite = new Sprite(image);
						imageRefs.addElement(GameResources.getInstance().yayImage);
						
					}					
					// Every matching record must have a type from 1 to 5, because sprite is used
					// here without a null check.
					sprite.setPosition(anchorX, anchorY);
					staticSprites.addElement(sprite);
				}
			}
		}	
	}
	
	public final void loadEntities(int level, GameScreen canvas)
	{
		for (int i = 0; i < GameResources.getInstance().sprites.size(); i++)
		{
			if (i % 6 == 0)
			{
				if (((Integer)GameResources.getInstance().sprites.elementAt(i)).intValue() == level)
				{
					int type = ((Integer)GameResources.getInstance().sprites.elementAt(i+1)).intValue();
					int anchorX = ((Integer)GameResources.getInstance().sprites.elementAt(i+2)).intValue();
					int anchorY = ((Integer)GameResources.getInstance().sprites.elementAt(i+3)).intValue();
					int horizontal = ((Integer)GameResources.getInstance().sprites.elementAt(i+4)).intValue();
					int indicator = ((Integer)GameResources.getInstance().sprites.elementAt(i+5)).intValue();
					Sprite sprite = null;
					// Types 1 and 2 share images. Indicators 0 and 6 choose between two starting
					// images, and any other indicator leaves sprite null.
					if ((type == 1) && (indicator == 0))
					{
						sprite = new Sprite(GameResources.getInstance().enemyOn1Image, 25, 30);
					}
					else if ((type == 1) && (indicator == 6))
					{
						sprite = new Sprite(GameResources.getInstance().enemySag1Image, 25, 30);
					}
					else if ((type == 2) && (indicator == 0))
					{
						sprite = new Sprite(GameResources.getInstance().enemyOn1Image, 25, 30);
					}
					else if ((type == 2) && (indicator == 6))
					{
						sprite = new Sprite(GameResources.getInstance().enemySag1Image, 25, 30);
					}
					else if ((type == 3) && (indicator == 0))
					{
						sprite = new Sprite(GameResources.getInstance().kurtOnImage, 25, 30);
					}
					else if ((type == 3) && (indicator == 6))
					{
						sprite = new Sprite(GameResources.getInstance().kurtSagImage, 25, 30);
					}
					else if ((type == 4) && (indicator == 0))
					{
						sprite = new Sprite(GameResources.getInstance().ayiOnImage, 25, 30);
					}
					if ((type == 4) && (indicator == 6))
					{
						sprite = new Sprite(GameResources.getInstance().ayiSagImage, 25, 30);
					}
					// Type 0 marks the player's start position
					if (type == 0)
					{
						canvas.player.x = anchorX;
						canvas.player.y = anchorY;
						playerX = anchorX;
						playerY = anchorY;
					}
					else
					{
						// The constructor starts the enemy thread, and calling updateMovement at
						// once sets the fallback target before the first draw.
						BouncingEnemy mover = new BouncingEnemy(anchorX, anchorY, horizontal, sprite, type);
						mover.updateMovement();
						movers.addElement(mover);
						// The animator is added at the same index as its mover, which removeMover
						// relies on.
						SpriteAnimator2 animator = new SpriteAnimator2(sprite);
						animator.start();
						animators.addElement(animator);
					}
				}
			}
		}
	}
	
	public final Sprite getWanderer(int index)
	{
		Sprite s = null;
		try
		{
			WanderingSprite wanderer = (WanderingSprite)wanderers.elementAt(index);
			wanderer.sprite.setPosition(wanderer.posX, wanderer.posY);
			s = wanderer.sprite;
		}
		catch (Exception e)
		{
			
		}
		return s;				
	}
	
	public final Sprite getCollisionSprite(int index)
	{
		return (Sprite)collisionSprites.elementAt(index);
	}
	
	public final Sprite getStaticSprite(int index)
	{
		Sprite sprite = null;
		sprite = (Sprite)staticSprites.elementAt(index);
		return sprite;
	}
	
	public final Sprite getProjectileSprite(int index)
	{
		SpriteAnimator projectile = (SpriteAnimator)altProjectiles.elementAt(index);
		return projectile.getSprite();	
	}
	
	public final Sprite getBulletSprite(int index)
	{
		SpriteAnimator projectile = (SpriteAnimator)projectiles.elementAt(index);
		return projectile.getSprite();		
	}
	
	public final Sprite getMoverSprite(int index)
	{
		// The wall-collision check runs here on the caller's thread, so enemies turn at map tiles
		// only when their sprite is fetched. This call also positions the sprite for drawing.
		BouncingEnemy mover = (BouncingEnemy)movers.elementAt(index);
		mover.updateMovement();
		mover.sprite.setPosition(mover.posX, mover.posY);
		return mover.sprite;
	}
	
	public final void removeMover(int index)
	{
		// The same index is removed from movers and animators so their pairing stays aligned.
		BouncingEnemy mover = (BouncingEnemy)movers.elementAt(index);
		mover.halt();
		movers.removeElementAt(index);
		SpriteAnimator2 animator = (SpriteAnimator2)animators.elementAt(index);
		animator.stopRequested = true;
		animators.removeElementAt(index);
	}
	
	public final void removeBullet(int index)
	{
		SpriteAnimator animator = (SpriteAnimator)projectiles.elementAt(index);
		animator.halt();
		projectiles.removeElementAt(index);
	}
	
	public final void clearMovers() 
	{
		// Enemy threads are only signalled here; each exits after its current sleep.
		for (int i = movers.size()-1; i >= 0; i--)
		{
			BouncingEnemy mover = (BouncingEnemy)movers.elementAt(i);
			mover.halt();
			SpriteAnimator2 animator = (SpriteAnimator2)animators.elementAt(i);
			animator.stopRequested = true;
		}
		movers.removeAllElements();
		animators.removeAllElements();
	}
	
	public final void pauseMovers()
	{
		// A paused enemy's thread keeps looping but skips movement, and halt still ends it.
		for (int i = 0; i < movers.size(); i++)
		{
			// instance is the same object as this, because the constructor is private and only the
			// static field creates one.
			BouncingEnemy mover = (BouncingEnemy)instance.movers.elementAt(i);
			mover.paused = true;
			SpriteAnimator2 animator = (SpriteAnimator2)instance.animators.elementAt(i);
			animator.paused = true;
		}
	}
	
	public final void resumeMovers()
	{
		for (int i = 0; i < movers.size(); i++)
		{
			BouncingEnemy mover = (BouncingEnemy)instance.movers.elementAt(i);
			mover.paused = false;
			SpriteAnimator2 animator = (SpriteAnimator2)instance.animators.elementAt(i);
			animator.paused = false;
		}
	}	

	public final void clearBullets()
	{
		for (int i = projectiles.size()-1; i >= 0; i--)
		{
			SpriteAnimator bullet = (SpriteAnimator)projectiles.elementAt(i);
			bullet.halt();
		}	
		projectiles.removeAllElements();		
	}
	
	public final void pauseBullets()
	{
		for (int i = projectiles.size()-1; i >= 0; i--)
		{
			SpriteAnimator bullet = (SpriteAnimator)instance.projectiles.elementAt(i);
			bullet.paused = true;
		}
	}
	
	public final void resumeBullets()
	{
		for (int i = 0; i < projectiles.size(); i++)
		{
			SpriteAnimator bullet = (SpriteAnimator)instance.projectiles.elementAt(i);
			bullet.paused = false;
		}
	}
	
	public final void clearStatics()
	{
		for (int i = staticSprites.size()-1; i >= 0; i--)
		{
			Sprite sprite = (Sprite)staticSprites.elementAt(i);
			sprite.setVisible(false);
		}
		staticSprites.removeAllElements();
	}
	
	public final void clearWanderers()
	{
		for (int i = wanderers.size()-1; i >= 0; i--)
		{
			WanderingSprite wanderer = (WanderingSprite)wanderers.elementAt(i);
			// Setting finished directly ends the wandering thread after its current 100 ms sleep.
			wanderer.finished = true;
			wanderer.sprite.setVisible(false);
		}
		wanderers.removeAllElements();
	}
	
	public final void pauseWanderers()
	{
		for (int i = 0; i < wanderers.size(); i++)
		{
			WanderingSprite wanderer = (WanderingSprite)wanderers.elementAt(i);
			wanderer.paused = true;
		}
	}
	
	public final void resumeWanderers()
	{
		for (int i = 0; i < wanderers.size(); i++)
		{
			WanderingSprite wanderer = (WanderingSprite)wanderers.elementAt(i);
			wanderer.paused = false;
		}
	}
	
	public final void clearCollisionSprites()
	{
		// Blockers are hidden and dropped, so once the vector is empty wanderers no longer turn at
		// them.
		for (int i = 0; i < collisionSprites.size(); i++)
		{
			Sprite sprite = (Sprite)collisionSprites.elementAt(i);
			sprite.setVisible(false);
		}
		collisionSprites.removeAllElements();
	}
	
	public static SpriteManager getInstance()
	{
		return instance;
	}
	
}
