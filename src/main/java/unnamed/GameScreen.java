/*
 * Runs one maze session on a full-screen canvas, from level loading through play to the
 * level-change and game-over screens. Both constructors load the current level through the loader
 * singletons and stack every layer into spriteLayers. run() shows the intro screen and then loops
 * every 100 ms: it requests a repaint, moves hero arrows and enemy bullets, ends the game when
 * fire is pressed at game over, and rebuilds the layers when levelComplete is set. paint() draws
 * nothing but a loading screen until run() sets loaded. After that it places the player, paints
 * both layer managers, runs the CollisionManager checks and draws the HUD. The key handlers set
 * the movement and shooting flags. fireReady is shared by three writers: firing clears it, the run
 * loop sets it again on a tick cadence, and platform riding in paint() clears and restores it.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public final class  GameScreen extends  com.jarbull.jbf.b implements Runnable 
{
	SmsnetMazeMidlet midlet;
	/**
	 * Polled by run(); when true, run() loads level+1 and then clears it as its last step.
	 */
	boolean levelComplete = false;
	
	/**
	 * Set on key press and cleared on release; paint() and run() here do not read them.
	 */
	boolean movingUp = false;
	boolean movingDown = false;
	boolean movingLeft = false;
	boolean movingRight = false;
	/**
	 * Held while fire is down. paint() uses it to cut the pickup message short, and run() needs it
	 * to leave the game-over state.
	 */
	boolean shooting = false;
	  
	CharacterMover player;
	int level = 1;
	boolean pending = false;
	// Layers
	LayerManager spriteLayers;
	/**
	 * Holds the projectile sprites that run() removes once they leave the world. It is painted
	 * after spriteLayers, so its sprites appear over the level.
	 */
	LayerManager bulletLayers;
	
	
	/**
	 * Milliseconds from System.currentTimeMillis(), set only when an intro or level screen closes,
	 * so time spent on those screens is not counted.
	 */
	public double startTime;
	/**
	 * Seconds allowed for the level; paint() counts down from it.
	 */
	public double timeLimit;
	
	/**
	 * Whole seconds left, recomputed each frame and clamped at 0; a value of 0 triggers the
	 * game-over overlay.
	 */
	int secondsLeft;
	
	boolean hasFired = false;
	Sprite pendingSprite = null;
	/**
	 * Lives lost. The HUD draws 3 - strikes hearts, and 3 strikes means game over.
	 */
	int strikes = 0;
	/**
	 * HUD copies of picked-up items. On level 1, three of them are needed before the player can
	 * shoot, and three also switch the gate hint on.
	 */
	Vector collectedSprites = new Vector();
	int collectedCount = 0;
	boolean ready = false;
	
	boolean running = true;
	
	/**
	 * Both cameras follow the player sprite; run() rebinds only spriteCamera to a new world when
	 * the level changes.
	 */
	ViewCamera spriteCamera;
	ViewCamera bulletCamera;
	/**
	 * Set while the player touches the first wanderer; cleared after the player is shifted 30 px
	 * along with it.
	 */
	boolean armed = false;
	/**
	 * Counts the frames in which the ridden wanderer touches a collision sprite; the 30 px shift
	 * happens only on odd counts.
	 */
	int frameCounter = 0;
	/**
	 * showing and showTicks limit the pickup message to 50 painted frames.
	 */
	boolean showing = false;
	int showTicks = 0;
	/**
	 * Stays false until run() has closed the intro screen; until then paint() draws only the
	 * loading text.
	 */
	boolean loaded = false;
	
	/**
	 * Both scores appear on the level-complete screen, and totalScore is also stored as the last
	 * and best score at game over.
	 */
	int levelScore;
	int totalScore = 0;
	/**
	 * Picked again every frame from the timer digits and set back to null after drawing.
	 */
	Image hundredsDigitImage = null;
	Image tensDigitImage = null;
	Image onesDigitImage = null;
	/**
	 * One-row bars of 8x20 tiles. Only bottomLayer is painted; topLayer supplies the cell height
	 * used to size the camera views.
	 */
	TiledLayer topLayer;
	TiledLayer bottomLayer;
	/**
	 * True only when the "M2-vibration" setting is exactly "ON".
	 */
	boolean vibrationOn = false;
	boolean paused = false;
	/**
	 * Set only by the level-aware constructor. When it is false, run() falls back to a 130-second
	 * limit.
	 */
	boolean started = false;
	/**
	 * Projectile objects. run() moves them every pass and drops any that leave the world
	 * rectangle.
	 */
	Vector heroArrows = new Vector();
	Vector enemyBullets = new Vector();
	boolean kolDetected = false;
	boolean attackReady = true;
	boolean arrowFinished = false;

		/**
		 * startSpawnTimer uses it to pick the arrow task. Key release leaves it unchanged, so a
		 * shot goes in the last direction pressed.
		 */
		private int direction = 0; // Karakterin yonunu gosteren deger 0=Up,1=Down,2=Left,3=Right

		/**
		 * Makes the first okImage pickup on level 1 sit at (100,6); later ones sit at (103,9).
		 */
		boolean hintShown = false;

		
		
	/**
	 * Builds a screen for the given level and time limit and loads all of its assets before the
	 * first paint. The load sequence and the layer order are repeated in the other constructor and
	 * in run()'s level change, so a change to one must be made in all three.
	 */
	public GameScreen(SmsnetMazeMidlet midlet, int level, double timeLimit) throws IOException
	{
		super();
		this.setFullScreenMode(true);
		KeyMapper.getInstance().setCanvas(this);

		this.midlet = midlet;
		this.started = true;
		this.level = level;
		this.timeLimit = timeLimit;
		
		if(com.jarbull.jbf.GameApp.getInstance().settings.get("M2-vibration").equals("ON"))
		vibrationOn = true;
		else
		vibrationOn = false;
		
		// New the layers
		spriteLayers = new LayerManager();
		bulletLayers = new LayerManager();
		
		// Resources must be loaded first, because the bars below are built from barSonImage.
		GameResources.getInstance().loadImages();
		GameResources.getInstance().setGame(this);
		player = new CharacterMover(this,100,50);
		// The image is cut into 8x20 tiles and the row has getWidth()/8 columns; on a 176 px
		// screen that gives 22 columns. The loop fills columns up to getWidth()/imageWidth with
		// tile 1.
		topLayer = new TiledLayer(getWidth()/8,1,GameResources.getInstance().barSonImage,8,20);
		for(int i = 0; i < getWidth()/GameResources.getInstance().barSonImage.getWidth(); i++)
		{
			topLayer.setCell(i,0,1);
		}
		topLayer.setPosition(0,0);
		bottomLayer = new TiledLayer(getWidth()/8,1,GameResources.getInstance().barSonImage,8,20);
		for(int i = 0; i < getWidth()/GameResources.getInstance().barSonImage.getWidth(); i++)
		{
			bottomLayer.setCell(i,0,1);
		}
		// Sits one cell height, 20 px, above the bottom edge: on a 208 px screen, y = 188.
		bottomLayer.setPosition(0,getHeight()-topLayer.getCellHeight());
		
		player.start();
		
		// Each loader is handed the level number in a fixed sequence: tile maps, then enemy cells,
		// animals, entities, creatures, static sprites, traps, projectiles and platforms.
		LevelTileLoader.getInstance().loadImages(this.level);
		LevelTileLoader.getInstance().buildTileMaps();
		EnemyTileSheet.getInstance().loadImages(this.level);
		EnemyTileSheet.getInstance().mapPixelsToCells();
		AnimalDetector.getInstance().loadImages(this.level);
		AnimalDetector.getInstance().scanPixels();
		SpriteManager.getInstance().loadEntities(this.level,this);
		CreatureLayout.getInstance().setLevel(this.level);
		CreatureLayout.getInstance().create();
		SpriteManager.getInstance().loadStaticSprites(this.level);
		TrapMap.getInstance().load(this.level);
		TrapMap.getInstance().collectTraps();
		SpriteManager.getInstance().loadProjectiles(this.level);
		if(this.level != 2 || this.level != 5)
		{
			PlatformLayout.getInstance().setLevel(this.level);
			PlatformLayout.getInstance().create();
			SpriteManager.getInstance().loadWanderers(this.level);
		}
		// The view is one bar height shorter than the screen, so the bottom HUD bar does not cover
		// the world.
		spriteCamera = new ViewCamera(spriteLayers, LevelTileLoader.getInstance().worldWidth, LevelTileLoader.getInstance().worldHeight);
		spriteCamera.setViewSize(getWidth(),getHeight()-topLayer.getCellHeight());
		spriteCamera.setTarget(0,player.sprite);
		
		bulletCamera = new ViewCamera(bulletLayers, LevelTileLoader.getInstance().worldWidth, LevelTileLoader.getInstance().worldHeight);
		bulletCamera.setViewSize(getWidth(),getHeight()-topLayer.getCellHeight());
		bulletCamera.setTarget(0,player.sprite);
		
		// LayerManager draws lower indices on top, so the append order is the drawing order from
		// front to back: player, items, projectiles, movers, target, dummy, wanderers, Engel,
		// background, and collision sprites at the very back.
		spriteLayers.append(player.sprite);
		
		for(int i=0; i< SpriteManager.getInstance().staticSprites.size(); i++)
		{
			spriteLayers.append(SpriteManager.getInstance().getStaticSprite(i));
		}
		
		
		for(int i=0; i< SpriteManager.getInstance().altProjectiles.size(); i++)
		{
			spriteLayers.append(SpriteManager.getInstance().getProjectileSprite(i));
		}
		
		for(int i=0; i< SpriteManager.getInstance().projectiles.size(); i++)
		{
			spriteLayers.append(SpriteManager.getInstance().getBulletSprite(i));
		}
		
		for(int i=0; i< SpriteManager.getInstance().movers.size(); i++)
		{
			spriteLayers.append(SpriteManager.getInstance().getMoverSprite(i));
		}
		TiledLayer tl4 = LevelTileLoader.getInstance().getTargetLayer();
		
		spriteLayers.append(tl4);
		
		TiledLayer tl0 = LevelTileLoader.getInstance().getDummyLayer();
		
		spriteLayers.append(tl0);
		// Wanderers and collision sprites are only added when PlatformLayout reports enabled.
		if(PlatformLayout.getInstance().enabled)
		{
			for(int i=0; i< SpriteManager.getInstance().wanderers.size(); i++)
			{
				spriteLayers.append(SpriteManager.getInstance().getWanderer(i));
			}
		}
		TiledLayer tl3 = LevelTileLoader.getInstance().getEngelLayer();
		
		spriteLayers.append(tl3);
		TiledLayer tl5 = LevelTileLoader.getInstance().getBgLayer();
		
		spriteLayers.append(tl5);
		if(PlatformLayout.getInstance().enabled)
		{
			for(int i=0; i< SpriteManager.getInstance().collisionSprites.size(); i++)
			{
				spriteLayers.append(SpriteManager.getInstance().getCollisionSprite(i));
			}
		}
	}

	/**
	 * Starts at the field default level 1 and leaves started false, so timeLimit stays 0 until
	 * run() sets it to 130. Apart from that it repeats the level-aware constructor, with a garbage
	 * collection before loading.
	 */
	public GameScreen(SmsnetMazeMidlet midlet) throws IOException
	{
		super();
		this.setFullScreenMode(true);
		KeyMapper.getInstance().setCanvas(this);

		this.midlet = midlet;
		
		if(com.jarbull.jbf.GameApp.getInstance().settings.get("M2-vibration").equals("ON"))
		vibrationOn = true;
		else
		vibrationOn = false;
		
		// New the layers
		spriteLayers = new LayerManager();
		bulletLayers = new LayerManager();
		System.gc();
		
		//---| Level 1 assets
		GameResources.getInstance().loadImages();
		GameResources.getInstance().setGame(this);
		player = new CharacterMover(this,100,50);
		topLayer = new TiledLayer(getWidth()/8,1,GameResources.getInstance().barSonImage,8,20);
		for(int i = 0; i < getWidth()/GameResources.getInstance().barSonImage.getWidth(); i++)
		{
			topLayer.setCell(i,0,1);
		}
		topLayer.setPosition(0,0);
		bottomLayer = new TiledLayer(getWidth()/8,1,GameResources.getInstance().barSonImage,8,20);
		for(int i = 0; i < getWidth()/GameResources.getInstance().barSonImage.getWidth(); i++)
		{
			bottomLayer.setCell(i,0,1);
		}
		bottomLayer.setPosition(0,getHeight()-topLayer.getCellHeight());
		
		player.start();
		
		LevelTileLoader.getInstance().loadImages(level);
		LevelTileLoader.getInstance().buildTileMaps();
		EnemyTileSheet.getInstance().loadImages(level);
		EnemyTileSheet.getInstance().mapPixelsToCells();
		AnimalDetector.getInstance().loadImages(level);
		AnimalDetector.getInstance().scanPixels();
		SpriteManager.getInstance().loadEntities(level,this);
		CreatureLayout.getInstance().setLevel(level);
		CreatureLayout.getInstance().create();
		SpriteManager.getInstance().loadStaticSprites(level);
		TrapMap.getInstance().load(level);
		TrapMap.getInstance().collectTraps();
		SpriteManager.getInstance().loadProjectiles(level);
		if(level != 2 || level != 5)
		{
			PlatformLayout.getInstance().setLevel(level);
			PlatformLayout.getInstance().create();
			SpriteManager.getInstance().loadWanderers(level);
		}
		spriteCamera = new ViewCamera(spriteLayers, LevelTileLoader.getInstance().worldWidth, LevelTileLoader.getInstance().worldHeight);
		spriteCamera.setViewSize(getWidth(),getHeight()-topLayer.getCellHeight());
		spriteCamera.setTarget(0,player.sprite);
		
		bulletCamera = new ViewCamera(bulletLayers, LevelTileLoader.getInstance().worldWidth, LevelTileLoader.getInstance().worldHeight);
		bulletCamera.setViewSize(getWidth(),getHeight()-topLayer.getCellHeight());
		bulletCamera.setTarget(0,player.sprite);
		
		spriteLayers.append(player.sprite);
		
		for(int i=0; i< SpriteManager.getInstance().staticSprites.size(); i++)
		{
			spriteLayers.append(SpriteManager.getInstance().getStaticSprite(i));
		}
		
		
		for(int i=0; i< SpriteManager.getInstance().altProjectiles.size(); i++)
		{
			spriteLayers.append(SpriteManager.getInstance().getProjectileSprite(i));
		}
		
		for(int i=0; i< SpriteManager.getInstance().projectiles.size(); i++)
		{
			spriteLayers.append(SpriteManager.getInstance().getBulletSprite(i));
		}
		
		for(int i=0; i< SpriteManager.getInstance().movers.size(); i++)
		{
			spriteLayers.append(SpriteManager.getInstance().getMoverSprite(i));
		}
		TiledLayer tl4 = LevelTileLoader.getInstance().getTargetLayer();
		
		spriteLayers.append(tl4);
		
		TiledLayer tl0 = LevelTileLoader.getInstance().getDummyLayer();
		
		spriteLayers.append(tl0);
		if(PlatformLayout.getInstance().enabled)
		{
			for(int i=0; i< SpriteManager.getInstance().wanderers.size(); i++)
			{
				spriteLayers.append(SpriteManager.getInstance().getWanderer(i));
			}
		}
		TiledLayer tl3 = LevelTileLoader.getInstance().getEngelLayer();
		
		spriteLayers.append(tl3);
		TiledLayer tl5 = LevelTileLoader.getInstance().getBgLayer();
		
		spriteLayers.append(tl5);
		if(PlatformLayout.getInstance().enabled)
		{
			for(int i=0; i< SpriteManager.getInstance().collisionSprites.size(); i++)
			{
				spriteLayers.append(SpriteManager.getInstance().getCollisionSprite(i));
			}
		}
		
	}
	

	// Paint ve application logic
	public final void paint(Graphics g)
	{
		// Until run() sets loaded, only the loading screen is drawn. Any exception outside the HUD
		// block also falls through to a loading screen for that frame.
		if(loaded)
		{
		  try
			{
			
			// anySelected becomes true if the first wanderer touches any collision sprite; once it
			// is true, the short-circuit skips the remaining collision tests.
			if(PlatformLayout.getInstance().enabled)
			{
				boolean anySelected = false;
				for(int i=0; i< SpriteManager.getInstance().collisionSprites.size(); i++)
				{
					if(anySelected || SpriteManager.getInstance().getWanderer(0).collidesWith((Sprite)SpriteManager.getInstance().collisionSprites.elementAt(i), false))
					{
						anySelected = true;
					}
				}
				
				// The player rides the first platform while touching it
				if(player.sprite.collidesWith(SpriteManager.getInstance().getWanderer(0), false))
				{
					// While riding, the player is snapped to the wanderer's position and cannot
					// fire.
					armed = true;
					player.y = SpriteManager.getInstance().getWanderer(0).getY();
					player.x = SpriteManager.getInstance().getWanderer(0).getX();
					fireReady = false;
				}
				
				// When the ridden wanderer hits a collision sprite, the player is shifted on odd
				// counts only. With frameCounter at 0 the first frame makes no shift and raises
				// the count to 1; the next frame moves the player 30 px, down for direction 2 or
				// up for -2, and disarms.
				if(anySelected && armed)
				{
					if (!(frameCounter % 2 == 0))
					{
						if(((WanderingSprite)SpriteManager.getInstance().wanderers.elementAt(0)).direction == 2)
						{
							player.y += 30;
						}
						else if(((WanderingSprite)SpriteManager.getInstance().wanderers.elementAt(0)).direction == -2)
						{
							player.y -= 30;
						}
						armed = false;
					}
					frameCounter += 1;
					fireReady = true;
				}
			}
			
			// player.x and player.y hold the position, so the sprite is synced before the cameras
			// read it.
			player.sprite.setPosition(player.x,player.y);
		
			spriteCamera.update();
			bulletCamera.update();
			spriteLayers.paint(g, 0, 0);
			bulletLayers.paint(g, 0, 0);
			//---| dead olan var ise remove leyecek
			
			if(SpriteManager.getInstance().deadSprites.size()!=0)
			{
				for(int i=0; i< SpriteManager.getInstance().deadSprites.size(); i++)
					spriteLayers.remove((Sprite)SpriteManager.getInstance().deadSprites.elementAt(i));
				SpriteManager.getInstance().deadSprites.removeAllElements();
			}
			
			//---| A.I.
			CollisionManager.getInstance().setScreen(this);
			
			// Each check has its own try, so an IOException in one still lets the later checks
			// run; errors from resolveMovement are dropped without output.
			try{CollisionManager.getInstance().checkCollisions();}
			catch(IOException ex){ ex.printStackTrace(); }
			
			try{CollisionManager.getInstance().handleLevelEnd(player.sprite,LevelTileLoader.getInstance().getTargetLayer());}
			catch(IOException ex){ ex.printStackTrace(); }
			try{CollisionManager.getInstance().resolveMovement(player.sprite,LevelTileLoader.getInstance().getEngelLayer());}
			catch (Exception ex) {  }
			try{CollisionManager.getInstance().checkHeroArrowHit();}
			catch(IOException ex){ ex.printStackTrace(); }
			
			CollisionManager.getInstance().hideHeroArrowAtWall(EnemyTileSheet.getInstance().getLayer());
			CollisionManager.getInstance().hideEnemyBulletAtWall(EnemyTileSheet.getInstance().getLayer());
			
			try{CollisionManager.getInstance().checkEnemyBulletHit();}
			catch(IOException ex){ ex.printStackTrace(); }
			try{CollisionManager.getInstance().checkArrowHits();}
			catch(IOException ex){ ex.printStackTrace(); }
			
		// Any exception here skips the rest of the HUD for this frame only.
		try
		{
		//Oyun ici DRAWING
		bottomLayer.paint(g);
		// Level 1 draws a single slot image at x=95. Other levels draw three slots at x=75, 95 and
		// 115, and the pickup clones below are placed on the same spots.
		if(level==1)
		{
		g.drawImage(GameResources.getInstance().okyayImage, 95, 0, 0);
		}
		else
		{
		g.drawImage(GameResources.getInstance().gold1Image, 75, 0, 0);
		g.drawImage(GameResources.getInstance().case1Image, 95, 0, 0);
		g.drawImage(GameResources.getInstance().keyBar1Image, 115, 5, 0);
		}
		
		// One heart per remaining life, 15 px apart: at strikes=1, hearts are drawn at x=0 and
		// x=15. At 3 or more strikes none are drawn.
		for(int i = 0; i < 3-strikes; i++)
		{
			g.drawImage(GameResources.getInstance().canImage, i*15, 0, 0);
		}
	
	
		
		Sprite picked = null;
		
		// An index of -1 means nothing was picked. Otherwise the item's image is taken from
		// imageRefs at the same index, cloned into a HUD sprite, and the original is hidden.
		if(CollisionManager.getInstance().getPickedIndex() != -1)
		{
			picked = SpriteManager.getInstance().getStaticSprite(CollisionManager.getInstance().getPickedIndex());
			CollisionManager.getInstance().getPickedIndex();
			Image tmp = (Image)SpriteManager.getInstance().imageRefs.elementAt(CollisionManager.getInstance().getPickedIndex());
			Sprite cloned = new Sprite(tmp);
			if (level==1)
			{	
			if (!this.hintShown && tmp == GameResources.getInstance().okImage)
			{
			cloned.setPosition(100, 6);
			this.hintShown=true;
			}
			else if (tmp == GameResources.getInstance().okImage)
			{
			cloned.setPosition(103, 9);
			}
			else if (tmp == GameResources.getInstance().yayImage)	
			{
			cloned.setPosition(101, 6);
			}
			}
			else
			{
				// Each image is placed on the slot matching its bar image; a clone whose image
				// matches none of the three keeps the default sprite position (0,0).
				if(tmp == GameResources.getInstance().gold2Image)
				cloned.setPosition(75, 0);
				if(tmp == GameResources.getInstance().case2Image)
				cloned.setPosition(95, 0);
				if(tmp == GameResources.getInstance().keyBar2Image)
				cloned.setPosition(115, 5);	
			}
			picked.setVisible(false);
			collectedSprites.addElement(cloned);
			collectedCount += 1;
			showing = true;
			showTicks = 0;
			
			CollisionManager.getInstance().getPickedIndex();
		}
		
	
		// Show the message for up to 50 frames
		if(showing && showTicks < 50)
		{
			if(collectedSprites.size() == 3)
				g.drawImage(GameResources.getInstance().goGateText, 20, getHeight()/2, 0);
			
			showTicks += 1;
			if(shooting){ showTicks = 50; }
		}
		
		// A pixel-level test. While the player stands on the target with fewer than three items,
		// the collect hint is shown.
		if(player.sprite.collidesWith(LevelTileLoader.getInstance().getTargetLayer(), true))
		{
			if(collectedSprites.size() < 3)
				g.drawImage(GameResources.getInstance().collectText, 5, getHeight()/2, 0);
		}
		
		
		
	
		for(int n = 0; n < collectedSprites.size(); n++)
		{
			((Sprite)collectedSprites.elementAt(n)).paint(g);
		}
		
		// With a 150 s limit and 37.4 s elapsed, remaining is 112.6, so secondsLeft is 112 and the
		// digits are 1, 1, 2.
		double remaining = timeLimit - ((System.currentTimeMillis()-startTime) / 1000.0);
		if(remaining < 0) { remaining = 0; }
		secondsLeft = (int)remaining;
		
		// Only three digits are kept, so a count of 1000 or more shows only its last three digits.
		int hun = (secondsLeft % 1000)/100;
		int ten = (secondsLeft % 100)/10;
		int one = secondsLeft % 10;
		
		// Fetch the images associated with the hundreds, tens and ones digits
		// From the timer value.
		if(hun == 0)
			hundredsDigitImage = GameResources.getInstance().digit0Image;
		else if(hun == 1)
			hundredsDigitImage = GameResources.getInstance().digit1Image;
		else if(hun == 2)		
			hundredsDigitImage = GameResources.getInstance().digit2Image;
		else if(hun == 3)
			hundredsDigitImage = GameResources.getInstance().digit3Image;
		else if(hun == 4)
			hundredsDigitImage = GameResources.getInstance().digit4Image;
		else if(hun == 5)
			hundredsDigitImage = GameResources.getInstance().digit5Image;
		else if(hun == 6)
			hundredsDigitImage = GameResources.getInstance().digit6Image;
		else if(hun == 7)
			hundredsDigitImage = GameResources.getInstance().digit7Image;
		else if(hun == 8)
			hundredsDigitImage = GameResources.getInstance().digit8Image;
		else if(hun == 9)
			hundredsDigitImage = GameResources.getInstance().digit9Image;
			
	
		
		if(ten == 0)
			tensDigitImage = GameResources.getInstance().digit0Image;
		else if(ten == 1)
			tensDigitImage = GameResources.getInstance().digit1Image;
		else if(ten == 2)	
			tensDigitImage = GameResources.getInstance().digit2Image;
		else if(ten == 3)
			tensDigitImage = GameResources.getInstance().digit3Image;
		else if(ten == 4)
			tensDigitImage = GameResources.getInstance().digit4Image;
		else if(ten == 5)
			tensDigitImage = GameResources.getInstance().digit5Image;
		else if(ten == 6)
			tensDigitImage = GameResources.getInstance().digit6Image;
		else if(ten == 7)
			tensDigitImage = GameResources.getInstance().digit7Image;
		else if(ten == 8)
			tensDigitImage = GameResources.getInstance().digit8Image;
		else if(ten == 9)
			tensDigitImage = GameResources.getInstance().digit9Image;
	
			
	
		if(one == 0)
			onesDigitImage = GameResources.getInstance().digit0Image;
		else if(one == 1)
			onesDigitImage = GameResources.getInstance().digit1Image;
		else if(one == 2)
			onesDigitImage = GameResources.getInstance().digit2Image;
		else if(one == 3)
			onesDigitImage = GameResources.getInstance().digit3Image;
		else if(one == 4)
			onesDigitImage = GameResources.getInstance().digit4Image;
		else if(one == 5)
			onesDigitImage = GameResources.getInstance().digit5Image;
		else if(one == 6)
			onesDigitImage = GameResources.getInstance().digit6Image;
		else if(one == 7)
			onesDigitImage = GameResources.getInstance().digit7Image;
		else if(one == 8)
			onesDigitImage = GameResources.getInstance().digit8Image;
		else if(one == 9)
			onesDigitImage = GameResources.getInstance().digit9Image;
			
	
	
		
		
		// Place the numbers on the bottom bar of the display
		if(this.hundredsDigitImage != null && this.tensDigitImage != null && this.onesDigitImage != null)
		{
			// The menu label sits 30 px from the right edge and the level label at 2/5 of the
			// width. A level digit is drawn at x=85 only for levels 1 to 5.
			g.drawImage(GameResources.getInstance().menuText, this.getWidth() - 30, this.getHeight() - 15, 0);
			g.drawImage(GameResources.getInstance().levelText, (this.getWidth()*2)/5, this.getHeight() - 15, 0);
			
				if(this.level == 1)
				g.drawImage(GameResources.getInstance().digit1Image, 85, this.getHeight()-15, 0);
				if(this.level == 2)
				g.drawImage(GameResources.getInstance().digit2Image, 85, this.getHeight()-15, 0);
				if(this.level == 3)
				g.drawImage(GameResources.getInstance().digit3Image, 85, this.getHeight()-15, 0);
				if(this.level == 4)
				g.drawImage(GameResources.getInstance().digit4Image, 85, this.getHeight()-15, 0);
				if(this.level == 5)
				g.drawImage(GameResources.getInstance().digit5Image, 85, this.getHeight()-15, 0);
				
			
			// The time logo is followed by the three digits at x=20, 26 and 32, each 6 px apart.
			g.drawImage(GameResources.getInstance().timeLogoImage, 3, this.getHeight() - 15, 0);
			g.drawImage(this.hundredsDigitImage, 20, this.getHeight() - 15, 0);
			g.drawImage(this.tensDigitImage, 26, this.getHeight() - 15, 0);
			g.drawImage(this.onesDigitImage, 32, this.getHeight() - 15, 0);
		}
		
		hundredsDigitImage = null;
		tensDigitImage = null;
		onesDigitImage = null;
		
		com.jarbull.jbf.GameApp.getInstance().dispatch(new com.jarbull.jbf.ScreenCommand(this,"clearti"));
		
		// Overlays the game-over text, stops the player and hides its sprite. The run loop then
		// finishes the game once fire is pressed.
		if(strikes == 3 || secondsLeft == 0)
		{
			g.drawImage(GameResources.getInstance().gameOverText, 15, getHeight()/3+10, 0);
			g.drawImage(GameResources.getInstance().pressFireText, 15, getHeight()/3+30, 0);	
			player.stopRequested = true;
			player.sprite.setVisible(false);
		}	
			
		}catch(Exception e){}
		
			}
			catch(Exception e)
			{
				g.setColor(0,0,0);
				g.fillRect(0,0,getWidth(),getHeight());
				g.setColor(255,255,255);
				g.drawString("LOADING...",getWidth()/4, getHeight()/2, 0);
			}
		}
		else
		{
			try
			{
				g.setColor(0,0,0);
				g.fillRect(0,0,getWidth(),getHeight());
				g.setColor(255,255,255);
				g.drawString("LOADING.....",getWidth()/4, getHeight()/2, 0);
			}catch(Exception e){}
		}
		
	}

	/**
	 * Maps direction to an arrow task: 0 to Two, 1 to One, 2 to Four and 3 to Three. Each shot
	 * gets its own Timer, which starts at once, repeats every 150 ms, is passed into the task and
	 * is kept in timers. Any other value schedules nothing.
	 */
	private void startSpawnTimer(int direction2)
	{
		if(direction2 == 0)
		{
			final  Timer hr = new Timer();
			timers.addElement(hr);
			hr.schedule(new HeroArrowTaskTwo(this, hr,direction2), 0, 150);
		}

		if(direction2 == 1)
		{
			final  Timer hr = new Timer();
			timers.addElement(hr);
			hr.schedule(new HeroArrowTaskOne(this, hr,direction2), 0, 150);
		}

		if(direction2 == 2)
		{
			final  Timer hr = new Timer();
			timers.addElement(hr);
			hr.schedule(new HeroArrowTaskFour(this, hr,direction2), 0, 150);
		}
		if(direction2 == 3)
		{
			final  Timer hr = new Timer();
			timers.addElement(hr);
			hr.schedule(new HeroArrowTaskThree(this, hr,direction2), 0, 150);
		}
	}


	/**
	 * Every Timer created for a shot is added here.
	 */
	Vector timers = new Vector();
/**
 * Run-loop pass counter. The first ready fires at pass 15; after that the counter restarts at 1,
 * so fire is ready again every 14 passes, about 1.4 s at the 100 ms sleep.
 */
int frameTick = 0;
	// Update the direction booleans when the user presses or releases a key.
	private boolean fireReady = false;
	boolean canShoot = true;
	/**
	 * KeyMapper turns the raw key code into an action code, and each pair of case labels gives the
	 * same action. A direction key also records the facing used by the next shot and shows frame
	 * 1.
	 */
	protected final void keyPressed(int keyCode)
	{
		// Codes as mapped by KeyMapper
		switch(KeyMapper.getInstance().getAction(keyCode))
		{
			case 202:
			case 221:
				movingUp = true;
				player.sprite.setFrame(1);
				direction = 0;
				break;
			case 208:
			case 222:
				movingDown = true;
				player.sprite.setFrame(1);
				direction = 1;
				break;
			case 204:
			case 223:
				movingLeft = true;
				player.sprite.setFrame(1);
				direction = 2;
				break;
			case 206:
			case 224:
				movingRight = true;
				player.sprite.setFrame(1);
				direction = 3;
				break;
			case 205:
			case 225:	
					shooting = true;
					if(fireReady && canShoot)
					{
						// && binds tighter than ||: level 1 needs all three items, while levels 2
						// to 5 may always shoot.
						if(level == 1 && collectedSprites.size() == 3 || level == 2 || level == 3 || level == 4 || level == 5 )
						{
							// Direction ize gore sprite gonderecek
							startSpawnTimer(direction);
						}
						fireReady = false;
					}
			break;
			// Both codes open the pause menu.
			case 211:
				this.midlet.openPauseMenu();
			break;
			case -202:
			this.midlet.openPauseMenu();
			break;
		}
	}
	/**
	 * Release clears only the flag and shows frame 0; direction is kept.
	 */
	protected final void keyReleased(int keyCode)
	{
		switch(KeyMapper.getInstance().getAction(keyCode))
		{
			case 202:
			case 221:
				movingUp = false;
				player.sprite.setFrame(0);
				break;
			case 208:
			case 222:
				movingDown = false;
				player.sprite.setFrame(0);
				break;
			case 204:
			case 223:
				movingLeft = false;
				player.sprite.setFrame(0);
				break;
			case 206:
			case 224:
				movingRight = false;
				player.sprite.setFrame(0);
				break;	
				case 205:
			case 225:	
				shooting = false;
			break;

		}


	}
	/**
	 * The intro screen runs first, with the movers, wanderers and bullets paused, so nothing moves
	 * before the player presses a key; the main loop starts only after that.
	 */
	public final void run()
	{
		// Create and display the intro screen
			IntroScreen IS = new IntroScreen(midlet);
			IS.setPreviousDisplayable(this);
		   	
			// The final "LOADING..." is tagged 1 so that removeMessages(1) can later swap it for
			// the start prompt.
			IS.addMessageWithImage("Go UP   ",GameResources.getInstance().upArrowImage);
			IS.addMessage(" ",0);
			IS.addMessageWithImage("Go DOWN ",GameResources.getInstance().downArrowImage);
			IS.addMessage(" ",0);
			IS.addMessageWithImage("Go LEFT  ",GameResources.getInstance().leftArrowImage);
			IS.addMessage(" ",0);
			IS.addMessageWithImage("Go RIGHT ",GameResources.getInstance().rightArrowImage);
			IS.addMessage(" ",0);
			IS.addMessageWithImage("Shoot Arrow",GameResources.getInstance().fireImage);
			IS.addMessage(" ",0);
			IS.addMessage(" ",0);
			IS.addMessage("LOADING...",1);
			
			// Now before we get into the main content of the game,
			// create all the game assets in memory.
			IS.setState(1);
			IS.show();
			SpriteManager.getInstance().pauseWanderers();
			SpriteManager.getInstance().pauseMovers();
			SpriteManager.getInstance().pauseBullets();
			
			IS.removeMessages(1);
			IS.addMessage("Hit a key to start",0);
		   	IS.addMessage("LEVEL "+this.level,0);
		   	IS.setState(0);
			IS.waitForEnd();
			IS.release();
			// The clock starts only after the intro closes. A screen built without a level keeps
			// started false and gets 130 s.
			startTime = System.currentTimeMillis();
			if(!this.started)
			timeLimit = 130;
			SpriteManager.getInstance().resumeWanderers();
			SpriteManager.getInstance().resumeMovers();
			SpriteManager.getInstance().resumeBullets();
			
			loaded = true;
			
		// Each pass sleeps 100 ms, including passes where the body is skipped.
		while(this.a_2)
		{
			if(!b)
			{
				repaint();
				// Grouped as (strikes==3 && shooting) || (secondsLeft==0 && shooting), so game
				// over waits for a fire press.
				if(strikes == 3 && this.shooting|| secondsLeft == 0 && this.shooting)
				{	
					midlet.needsCleanup = true;

						// Saves the last score. The top score is replaced when it is lower, and
						// also when the stored value is missing or not a number.
						com.jarbull.jbf.GameApp.getInstance().settings.put("score:mylast",Integer.toString(totalScore));
						
						try
						{
							if(Integer.parseInt(com.jarbull.jbf.GameApp.getInstance().settings.get("score:mytop"))<totalScore)
							{
								com.jarbull.jbf.GameApp.getInstance().settings.put("score:mytop",Integer.toString(totalScore));
							}
						}
						catch (Exception e)
						{
							com.jarbull.jbf.GameApp.getInstance().settings.put("score:mytop",Integer.toString(totalScore));
						}
						midlet.openPauseMenu();
						com.jarbull.jbf.GameApp.getInstance().dispatch(new com.jarbull.jbf.ScreenCommand(this,"TOP:T0"));
						// Release resources
						midlet.releaseResources();
									 	
				}
					
				frameTick++;
				if(frameTick%15 ==0)
				{

				fireReady = true;
				frameTick =1;
				}
				try
				{
					// When an arrow leaves the world it is removed from bulletLayers and the list;
					// i-- makes sure the next element is not skipped.
					for(int i=0;i<heroArrows.size();i++)
					{
						((Projectile)heroArrows.elementAt(i)).move();
						if(((Projectile)heroArrows.elementAt(i)).x > LevelTileLoader.getInstance().worldWidth ||((Projectile)heroArrows.elementAt(i)).y > LevelTileLoader.getInstance().worldHeight ||((Projectile)heroArrows.elementAt(i)).x < 0 ||((Projectile)heroArrows.elementAt(i)).y < 0)
						{
							bulletLayers.remove(((Projectile)heroArrows.elementAt(i)).sprite);
							((Projectile)heroArrows.elementAt(i)).sprite = null;
							((Projectile)heroArrows.elementAt(i)).name = null;
							heroArrows.removeElementAt(i);
							i--;
							Runtime.getRuntime().gc();
								
								
						}
					}
					
					// Enemy bullets are culled the same way, without clearing their fields.
					for(int i=0;i<enemyBullets.size();i++)
					{
						((Projectile)enemyBullets.elementAt(i)).move();
						if(((Projectile)enemyBullets.elementAt(i)).x > LevelTileLoader.getInstance().worldWidth ||((Projectile)enemyBullets.elementAt(i)).y > LevelTileLoader.getInstance().worldHeight ||((Projectile)enemyBullets.elementAt(i)).x < 0 ||((Projectile)enemyBullets.elementAt(i)).y < 0)
						{
							bulletLayers.remove(((Projectile)enemyBullets.elementAt(i)).sprite);
							enemyBullets.removeElementAt(i);
							i--;
						
						}
					}
				}
				catch (Exception e){}
			
		// Level change. A level screen is shown while level is incremented and a new spriteLayers
		// is filled in the same order as the constructors, after the shared resource lists have
		// been emptied. PlatformLayout is forced on for the new level.
		if(levelComplete)
		{
			System.gc();
			System.out.println("Level Atladi "+(((100*Runtime.getRuntime().freeMemory())/Runtime.getRuntime().totalMemory()))+" % "+Runtime.getRuntime().freeMemory());
			
			IntroScreen LC = new IntroScreen(midlet);
			LC.setPreviousDisplayable(this);
		   		LC.addMessage(" YOU COMPLETED LEVEL "+this.level,0);
		  		LC.addMessage(" ",0);
		  		LC.addMessage("Level Score - "+this.levelScore,0);
		  		LC.addMessage(" ",0);
		  		LC.addMessage("Total Score - "+this.totalScore,0);
		  		LC.addMessage(" ",0);
		  			
			// Now before we get into the main content of the game,
			// create all the game assets in memory.
			LC.addMessage("LOADING...",1);
			LC.setState(1);
			LC.show();
			
			// Loads the next level into a fresh LayerManager. The player is paused while assets
			// are rebuilt, and only spriteCamera is pointed at the new layers.
			level++;
			
			spriteLayers = new LayerManager();
			
			GameResources.getInstance().sprites.removeAllElements();
			GameResources.getInstance().bullets.removeAllElements();
			GameResources.getInstance().arrows.removeAllElements();
			GameResources.getInstance().effects.removeAllElements();
			LevelTileLoader.getInstance().clearArrays();
			LevelTileLoader.getInstance().loadImages(level);
			LevelTileLoader.getInstance().buildTileMaps();
			EnemyTileSheet.getInstance().loadImages(level);
			EnemyTileSheet.getInstance().mapPixelsToCells();
			AnimalDetector.getInstance().loadImages(level);
			AnimalDetector.getInstance().scanPixels();
			SpriteManager.getInstance().loadEntities(level,this);
			SpriteManager.getInstance().pauseWanderers();
			CreatureLayout.getInstance().setLevel(level);
			CreatureLayout.getInstance().create();
			SpriteManager.getInstance().loadStaticSprites(level);
			TrapMap.getInstance().load(level);
			TrapMap.getInstance().collectTraps();
			SpriteManager.getInstance().loadProjectiles(level);
			PlatformLayout.getInstance().enabled = true;
			PlatformLayout.getInstance().setLevel(level);
			PlatformLayout.getInstance().create();
			SpriteManager.getInstance().loadWanderers(level);
			SpriteManager.getInstance().pauseMovers();
			player.paused = true;
			spriteLayers.append(player.sprite);
			
			for(int i=0; i< SpriteManager.getInstance().staticSprites.size(); i++)
			{
				spriteLayers.append(SpriteManager.getInstance().getStaticSprite(i));
			}
			
			
			for(int i=0; i< SpriteManager.getInstance().altProjectiles.size(); i++)
			{
				spriteLayers.append(SpriteManager.getInstance().getProjectileSprite(i));
			}
			
			for(int i=0; i< SpriteManager.getInstance().projectiles.size(); i++)
			{
				spriteLayers.append(SpriteManager.getInstance().getBulletSprite(i));
			}
			
			for(int i=0; i< SpriteManager.getInstance().movers.size(); i++)
			{
				spriteLayers.append(SpriteManager.getInstance().getMoverSprite(i));
			}
			TiledLayer tl4 = LevelTileLoader.getInstance().getTargetLayer();
			
			spriteLayers.append(tl4);
			
			TiledLayer tl0 = LevelTileLoader.getInstance().getDummyLayer();
			
			spriteLayers.append(tl0);
			if(PlatformLayout.getInstance().enabled)
			{
				for(int i=0; i< SpriteManager.getInstance().wanderers.size(); i++)
				{
					spriteLayers.append(SpriteManager.getInstance().getWanderer(i));
				}
			}
			TiledLayer tl3 = LevelTileLoader.getInstance().getEngelLayer();
			
			spriteLayers.append(tl3);
			TiledLayer tl5 = LevelTileLoader.getInstance().getBgLayer();
			
			spriteLayers.append(tl5);
			if(PlatformLayout.getInstance().enabled)
			{
				for(int i=0; i< SpriteManager.getInstance().collisionSprites.size(); i++)
				{
					spriteLayers.append(SpriteManager.getInstance().getCollisionSprite(i));
				}
			}
			
			spriteCamera.setWorld(spriteLayers, LevelTileLoader.getInstance().worldWidth, LevelTileLoader.getInstance().worldHeight);
		
			
			LC.removeMessages(1);
			LC.addMessage("Hit a key to start",0);
		   	LC.addMessage("LEVEL "+this.level,0);
		   	LC.setState(0);
			LC.waitForEnd();
			LC.release();
			loaded = true;
			startTime = System.currentTimeMillis();
			// The limit grows by 20 s per level: 130 s for level 1 up to 210 s for level 5. Any
			// level above 5 keeps the previous limit.
			if(level == 1){timeLimit = 130;}
			else if(level == 2){timeLimit = 150;}
			else if(level == 3){timeLimit = 170;}
			else if(level == 4){timeLimit = 190;}
			else if(level == 5){timeLimit = 210;}
			SpriteManager.getInstance().resumeWanderers();
			SpriteManager.getInstance().resumeMovers();
			player.paused = false;
			// Cleared last, so the next pass does not load another level.
			levelComplete = false;
		}
   			}    
			try
			{
				Thread.sleep(100);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
	}
// Reached once the loop ends.
System.out.println("CANVAS DEAD");
}

	/**
	 * Ends the game after the level-5 win, as run() does after game over.
	 */
	final void resetLevel()
	{
		// needsCleanup is set before releaseResources is called.
		midlet.needsCleanup = true;
		midlet.releaseResources();
	}
}
