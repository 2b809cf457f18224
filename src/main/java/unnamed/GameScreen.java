package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Full-screen game canvas. paint() runs both the per-frame game logic and the drawing, while run()
 * loads assets, paces repaints, moves shots and handles game over and level changes.
 */
public final class  GameScreen extends  com.jarbull.jbf.b implements Runnable 
{
	SmsnetMazeMidlet midlet;
	boolean levelComplete = false;
	
	boolean movingUp = false;
	boolean movingDown = false;
	boolean movingLeft = false;
	boolean movingRight = false;
	private boolean shooting = false;
	  
	CharacterMover player;
	int level = 1;
	boolean pending = false;
	// Layers
	LayerManager spriteLayers;
	LayerManager bulletLayers;
	
	
	public double startTime;
	public double timeLimit;
	
	int secondsLeft;
	
	boolean hasFired = false;
	Sprite pendingSprite = null;
	int strikes = 0;
	Vector collectedSprites = new Vector();
	int collectedCount = 0;
	boolean ready = false;
	
	boolean running = true;
	
	ViewCamera leftMap;
	ViewCamera rightMap;
	boolean armed = false;
	int frameCounter = 0;
	boolean showing = false;
	int showTicks = 0;
	boolean loaded = false;
	
	int levelScore;
	int totalScore = 0;
	Image tensDigitImage = null;
	Image onesDigitImage = null;
	Image hundredsDigitImage = null;
	TiledLayer topLayer;
	TiledLayer bottomLayer;
	boolean vibrationOn = false;
	boolean paused = false;
	boolean started = false;
	Vector enemies = new Vector();
	Vector enemyBullets = new Vector();

		private int direction = 0; // Karakterin yonunu gosteren deger 0=Up,1=Down,2=Left,3=Right

		private boolean hintShown = false;

		
		
	/**
	 * Starts at the given level with the given time limit in seconds.
	 */
	public GameScreen(SmsnetMazeMidlet midlet, int level, double timeLimit) 
	{
		super();
		this.setFullScreenMode(true);
		KeyMapper.getInstance().setCanvas(this);

		this.midlet = midlet;
		this.started = true;
		this.level = level;
		this.timeLimit = timeLimit;
		
		// Vibration is on only when the stored setting is exactly "ON".
		if(com.jarbull.jbf.a.a().a_7.a("M2-vibration").equals("ON"))
		vibrationOn = true;
		else
		vibrationOn = false;
		
		// New the layers
		spriteLayers = new LayerManager();
		bulletLayers = new LayerManager();
		
		ImageStore.getInstance().loadImages();
		ImageStore.getInstance().setScreen(this);
		player = new CharacterMover(this,100,50);
		Sprite up = new Sprite(ImageStore.getInstance().arrowUpImage);
		// One row of 8×20 cells, with as many columns as whole 8 px cells fit the width. On a 176
		// px screen that is 22 cells, all set to tile 1.
		topLayer = new TiledLayer(getWidth()/8,1,ImageStore.getInstance().barTileImage,8,20);
		for(int i = 0; i < getWidth()/ImageStore.getInstance().barTileImage.getWidth(); i++)
		{
			topLayer.setCell(i,0,1);
		}
		topLayer.setPosition(0,0);
		bottomLayer = new TiledLayer(getWidth()/8,1,ImageStore.getInstance().barTileImage,8,20);
		for(int i = 0; i < getWidth()/ImageStore.getInstance().barTileImage.getWidth(); i++)
		{
			bottomLayer.setCell(i,0,1);
		}
		// The bottom bar sits one cell height (20 px) above the bottom edge.
		bottomLayer.setPosition(0,getHeight()-topLayer.getCellHeight());
		
		player.start();
		
		MazeMap.getInstance().loadLevel(this.level);
		MazeMap.getInstance().buildLayers();
		MovableLayout.getInstance().setLevel(this.level);
		MovableLayout.getInstance().create();
		ItemLayout.getInstance().setLevel(this.level);
		ItemLayout.getInstance().create();
		SpriteStore.getInstance().loadItems(this.level,this);
		CreatureLayout.getInstance().setLevel(this.level);
		CreatureLayout.getInstance().create();
		SpriteStore.getInstance().loadCreatures(this.level);
		TrapLayout.getInstance().setLevel(this.level);
		TrapLayout.getInstance().create();
		SpriteStore.getInstance().loadTraps(this.level);
		if(this.level != 2 || this.level != 5)
		{
			PlatformLayout.getInstance().setLevel(this.level);
			PlatformLayout.getInstance().create();
			SpriteStore.getInstance().loadPlatforms(this.level);
		}
		leftMap = new ViewCamera(spriteLayers, MazeMap.getInstance().worldWidth, MazeMap.getInstance().worldHeight);
		// View height leaves out one bar height so the maze does not cover the bottom HUD bar.
		leftMap.setViewSize(getWidth(),getHeight()-topLayer.getCellHeight());
		leftMap.track(0,player.sprite);
		
		rightMap = new ViewCamera(bulletLayers, MazeMap.getInstance().worldWidth, MazeMap.getInstance().worldHeight);
		rightMap.setViewSize(getWidth(),getHeight()-topLayer.getCellHeight());
		rightMap.track(0,player.sprite);
		
		// LayerManager draws index 0 on top, so append order is the stacking order. The player
		// sits over items, creatures, traps, walkers, exit, decor, platforms, walls and ground,
		// and platform stops sit at the very bottom. The level-change rebuild in run() must keep
		// the same order.
		spriteLayers.append(player.sprite);
		
		for(int i=0; i< SpriteStore.getInstance().items.size(); i++)
		{
			spriteLayers.append(SpriteStore.getInstance().getItem(i));
		}
		
		
		for(int i=0; i< SpriteStore.getInstance().creatures.size(); i++)
		{
			spriteLayers.append(SpriteStore.getInstance().getCreature(i));
		}
		
		for(int i=0; i< SpriteStore.getInstance().traps.size(); i++)
		{
			spriteLayers.append(SpriteStore.getInstance().getTrap(i));
		}
		
		for(int i=0; i< SpriteStore.getInstance().walkers.size(); i++)
		{
			spriteLayers.append(SpriteStore.getInstance().getWalker(i));
		}
		TiledLayer tl4 = MazeMap.getInstance().getExitLayer();
		
		spriteLayers.append(tl4);
		
		TiledLayer tl0 = MazeMap.getInstance().getDecorLayer();
		
		spriteLayers.append(tl0);
		if(PlatformLayout.getInstance().enabled)
		{
			for(int i=0; i< SpriteStore.getInstance().platforms.size(); i++)
			{
				spriteLayers.append(SpriteStore.getInstance().getPlatform(i));
			}
		}
		TiledLayer tl3 = MazeMap.getInstance().getWallLayer();
		
		spriteLayers.append(tl3);
		TiledLayer tl5 = MazeMap.getInstance().getGroundLayer();
		
		spriteLayers.append(tl5);
		if(PlatformLayout.getInstance().enabled)
		{
			for(int i=0; i< SpriteStore.getInstance().platformStops.size(); i++)
			{
				spriteLayers.append(SpriteStore.getInstance().getPlatformStop(i));
			}
		}
	}

	/**
	 * Starts at the field default, level 1. run() then sets the time limit to 130 because started
	 * stays false.
	 */
	public GameScreen(SmsnetMazeMidlet midlet) 
	{
		super();
		this.setFullScreenMode(true);
		KeyMapper.getInstance().setCanvas(this);

		this.midlet = midlet;
		
		if(com.jarbull.jbf.a.a().a_7.a("M2-vibration").equals("ON"))
		vibrationOn = true;
		else
		vibrationOn = false;
		
		// New the layers
		spriteLayers = new LayerManager();
		bulletLayers = new LayerManager();
		// Requests collection before the level's images and layers are loaded.
		System.gc();
		
		//---| Level 1 assets
		ImageStore.getInstance().loadImages();
		ImageStore.getInstance().setScreen(this);
		player = new CharacterMover(this,100,50);
		Sprite up = new Sprite(ImageStore.getInstance().arrowUpImage);
		topLayer = new TiledLayer(getWidth()/8,1,ImageStore.getInstance().barTileImage,8,20);
		for(int i = 0; i < getWidth()/ImageStore.getInstance().barTileImage.getWidth(); i++)
		{
			topLayer.setCell(i,0,1);
		}
		topLayer.setPosition(0,0);
		bottomLayer = new TiledLayer(getWidth()/8,1,ImageStore.getInstance().barTileImage,8,20);
		for(int i = 0; i < getWidth()/ImageStore.getInstance().barTileImage.getWidth(); i++)
		{
			bottomLayer.setCell(i,0,1);
		}
		bottomLayer.setPosition(0,getHeight()-topLayer.getCellHeight());
		
		player.start();
		
		MazeMap.getInstance().loadLevel(level);
		MazeMap.getInstance().buildLayers();
		MovableLayout.getInstance().setLevel(level);
		MovableLayout.getInstance().create();
		ItemLayout.getInstance().setLevel(level);
		ItemLayout.getInstance().create();
		SpriteStore.getInstance().loadItems(level,this);
		CreatureLayout.getInstance().setLevel(level);
		CreatureLayout.getInstance().create();
		SpriteStore.getInstance().loadCreatures(level);
		TrapLayout.getInstance().setLevel(level);
		TrapLayout.getInstance().create();
		SpriteStore.getInstance().loadTraps(level);
		if(level != 2 || level != 5)
		{
			PlatformLayout.getInstance().setLevel(level);
			PlatformLayout.getInstance().create();
			SpriteStore.getInstance().loadPlatforms(level);
		}
		leftMap = new ViewCamera(spriteLayers, MazeMap.getInstance().worldWidth, MazeMap.getInstance().worldHeight);
		leftMap.setViewSize(getWidth(),getHeight()-topLayer.getCellHeight());
		leftMap.track(0,player.sprite);
		
		rightMap = new ViewCamera(bulletLayers, MazeMap.getInstance().worldWidth, MazeMap.getInstance().worldHeight);
		rightMap.setViewSize(getWidth(),getHeight()-topLayer.getCellHeight());
		rightMap.track(0,player.sprite);
		
		spriteLayers.append(player.sprite);
		
		for(int i=0; i< SpriteStore.getInstance().items.size(); i++)
		{
			spriteLayers.append(SpriteStore.getInstance().getItem(i));
		}
		
		
		for(int i=0; i< SpriteStore.getInstance().creatures.size(); i++)
		{
			spriteLayers.append(SpriteStore.getInstance().getCreature(i));
		}
		
		for(int i=0; i< SpriteStore.getInstance().traps.size(); i++)
		{
			spriteLayers.append(SpriteStore.getInstance().getTrap(i));
		}
		
		for(int i=0; i< SpriteStore.getInstance().walkers.size(); i++)
		{
			spriteLayers.append(SpriteStore.getInstance().getWalker(i));
		}
		TiledLayer tl4 = MazeMap.getInstance().getExitLayer();
		
		spriteLayers.append(tl4);
		
		TiledLayer tl0 = MazeMap.getInstance().getDecorLayer();
		
		spriteLayers.append(tl0);
		if(PlatformLayout.getInstance().enabled)
		{
			for(int i=0; i< SpriteStore.getInstance().platforms.size(); i++)
			{
				spriteLayers.append(SpriteStore.getInstance().getPlatform(i));
			}
		}
		TiledLayer tl3 = MazeMap.getInstance().getWallLayer();
		
		spriteLayers.append(tl3);
		TiledLayer tl5 = MazeMap.getInstance().getGroundLayer();
		
		spriteLayers.append(tl5);
		if(PlatformLayout.getInstance().enabled)
		{
			for(int i=0; i< SpriteStore.getInstance().platformStops.size(); i++)
			{
				spriteLayers.append(SpriteStore.getInstance().getPlatformStop(i));
			}
		}
		
	}
	

	// Paint ve application logic
	public final void paint(Graphics g)
	{
		if(loaded)
		{
		  try
			{
			
			if(PlatformLayout.getInstance().enabled)
			{
				boolean anySelected = false;
				for(int i=0; i< SpriteStore.getInstance().platformStops.size(); i++)
				{
					// Only platform 0 is tested against each stop. Once a hit is found,
					// anySelected stays true for the rest of the loop.
					if(anySelected || SpriteStore.getInstance().getPlatform(0).collidesWith((Sprite)SpriteStore.getInstance().platformStops.elementAt(i), false))
					{
						anySelected = true;
					}
				}
				
				// The player rides the first platform while touching it
				if(player.sprite.collidesWith(SpriteStore.getInstance().getPlatform(0), false))
				{
					armed = true;
					player.y = SpriteStore.getInstance().getPlatform(0).getY();
					player.x = SpriteStore.getInstance().getPlatform(0).getX();
					fireReady = false;
				}
				
				// When platform 0 touches any stop while the player is riding it, the player is
				// moved 30 px in the platform's direction. Velocity 2 moves down and -2 moves up,
				// and this happens only on a paint where frameCounter is odd. armed is then
				// cleared, so the jump happens once per boarding.
				if(anySelected && armed)
				{
					if (!(frameCounter % 2 == 0))
					{
						if(((WanderingSprite)SpriteStore.getInstance().platforms.elementAt(0)).velocity == 2)
						{
							player.y += 30;
						}
						else if(((WanderingSprite)SpriteStore.getInstance().platforms.elementAt(0)).velocity == -2)
						{
							player.y -= 30;
						}
						armed = false;
					}
					frameCounter += 1;
					fireReady = true;
				}
			}
			
			// Applied after the platform adjustments and before the camera updates, so both
			// cameras follow this frame's position.
			player.sprite.setPosition(player.x,player.y);
		
			leftMap.update();
			rightMap.update();
			spriteLayers.paint(g, 0, 0);
			// Bullets are painted after the sprite layers so they appear above the maze.
			bulletLayers.paint(g, 0, 0);
			//---| dead olan var ise remove leyecek
			
			if(SpriteStore.getInstance().deadSprites.size()!=0)
			{
				spriteLayers.remove(null);
				SpriteStore.getInstance().deadSprites.removeAllElements();
			}
			
			//---| A.I.
			GameLogic.getInstance().setScreen(this);
			
			// Each update has its own try, so a failure in one does not skip the ones after it.
			// They run after painting, so their effects show on the next paint.
			try{GameLogic.getInstance().updateChasers();}
			catch(IOException ex){ ex.printStackTrace(); }
			
			try{GameLogic.getInstance().checkExit(player.sprite,MazeMap.getInstance().getExitLayer());}
			catch(IOException ex){ ex.printStackTrace(); }
			try{GameLogic.getInstance().checkWalls(player.sprite,MazeMap.getInstance().getWallLayer());}
			catch (Exception ex) {  }
			try{GameLogic.getInstance().updateFollowers();}
			catch(IOException ex){ ex.printStackTrace(); }
			
			GameLogic.getInstance().moveMovables(MovableLayout.getInstance().getMovables());
			GameLogic.getInstance().bounceMovables(MovableLayout.getInstance().getMovables());
			
			try{GameLogic.getInstance().updateFlyers();}
			catch(IOException ex){ ex.printStackTrace(); }
			try{GameLogic.getInstance().updateArrows();}
			catch(IOException ex){ ex.printStackTrace(); }
			
		try
		{
		//Oyun ici DRAWING
		bottomLayer.paint(g);
		if(level==1)
		{
		g.drawImage(ImageStore.getInstance().level1HudImage, 95, 0, 0);
		}
		else
		{
		g.drawImage(ImageStore.getInstance().emptySlotLeftImage, 75, 0, 0);
		g.drawImage(ImageStore.getInstance().emptySlotMiddleImage, 95, 0, 0);
		g.drawImage(ImageStore.getInstance().emptySlotRightImage, 115, 5, 0);
		}
		
		// One life icon per remaining strike, 15 px apart. With 3 strikes none are drawn.
		for(int i = 0; i < 3-strikes; i++)
		{
			g.drawImage(ImageStore.getInstance().lifeImage, i*15, 0, 0);
		}
	
	
		
		Sprite picked = null;
		
		// -1 means no item was picked since the last check. The picked item is hidden and a copy
		// of its image is placed in a HUD slot chosen by comparing image references.
		if(GameLogic.getInstance().getPickedIndex() != -1)
		{
			picked = SpriteStore.getInstance().getItem(GameLogic.getInstance().getPickedIndex());
			GameLogic.getInstance().getPickedIndex();
			Image tmp = (Image)SpriteStore.getInstance().itemImages.elementAt(GameLogic.getInstance().getPickedIndex());
			Sprite cloned = new Sprite(tmp);
			if (level==1)
			{	
			// On level 1 the first item's icon is placed at (100,6) the first time and at (103,9)
			// on later pickups.
			if (!this.hintShown && tmp == ImageStore.getInstance().firstItemImage)
			{
			cloned.setPosition(100, 6);
			this.hintShown=true;
			}
			else if (tmp == ImageStore.getInstance().firstItemImage)
			{
			cloned.setPosition(103, 9);
			}
			else if (tmp == ImageStore.getInstance().secondItemImage)	
			{
			cloned.setPosition(101, 6);
			}
			}
			else
			{
				if(tmp == ImageStore.getInstance().filledSlotLeftImage)
				cloned.setPosition(75, 0);
				if(tmp == ImageStore.getInstance().filledSlotMiddleImage)
				cloned.setPosition(95, 0);
				if(tmp == ImageStore.getInstance().filledSlotRightImage)
				cloned.setPosition(115, 5);	
			}
			picked.setVisible(false);
			// Three collected copies mark the full set. The all-collected message, the exit hint
			// and level-1 shooting all test for exactly 3.
			collectedSprites.addElement(cloned);
			collectedCount += 1;
			showing = true;
			showTicks = 0;
			
			GameLogic.getInstance().getPickedIndex();
		}
		
	
		// Show the message for up to 50 frames
		if(showing && showTicks < 50)
		{
			if(collectedSprites.size() == 3)
				g.drawImage(ImageStore.getInstance().allCollectedImage, 20, getHeight()/2, 0);
			
			showTicks += 1;
			if(shooting){ showTicks = 50; }
		}
		
		// Pixel-level collision with the exit layer. Reaching the exit with fewer than three items
		// shows the need-more hint.
		if(player.sprite.collidesWith(MazeMap.getInstance().getExitLayer(), true))
		{
			if(collectedSprites.size() < 3)
				g.drawImage(ImageStore.getInstance().needMoreImage, 5, getHeight()/2, 0);
		}
		
		
		
	
		for(int n = 0; n < collectedSprites.size(); n++)
		{
			((Sprite)collectedSprites.elementAt(n)).paint(g);
		}
		
		// Remaining time is the limit minus seconds since startTime, clamped at zero so the HUD
		// and the game-over test never see a negative value. For example, limit 150 and 13.4 s
		// elapsed gives 136.6, shown as 136.
		double remaining = timeLimit - ((System.currentTimeMillis()-startTime) / 1000.0);
		if(remaining < (double)0) { remaining = (double)0; }
		secondsLeft = (int)remaining;
		
		// Splits secondsLeft into three digits. For 136 that is hun 1, ten 3, one 6. Only the last
		// three digits are ever shown.
		int hun = (secondsLeft % 1000)/100;
		int ten = (secondsLeft % 100)/10;
		int one = secondsLeft % 10;
		
		// Fetch the images associated with the hundreds, tens and ones digits
		// From the timer value.
		if(hun == 0)
			tensDigitImage = ImageStore.getInstance().digit0;
		else if(hun == 1)
			tensDigitImage = ImageStore.getInstance().digit1;
		else if(hun == 2)		
			tensDigitImage = ImageStore.getInstance().digit2;
		else if(hun == 3)
			tensDigitImage = ImageStore.getInstance().digit3;
		else if(hun == 4)
			tensDigitImage = ImageStore.getInstance().digit4;
		else if(hun == 5)
			tensDigitImage = ImageStore.getInstance().digit5;
		else if(hun == 6)
			tensDigitImage = ImageStore.getInstance().digit6;
		else if(hun == 7)
			tensDigitImage = ImageStore.getInstance().digit7;
		else if(hun == 8)
			tensDigitImage = ImageStore.getInstance().digit8;
		else if(hun == 9)
			tensDigitImage = ImageStore.getInstance().digit9;
			
	
		
		if(ten == 0)
			onesDigitImage = ImageStore.getInstance().digit0;
		else if(ten == 1)
			onesDigitImage = ImageStore.getInstance().digit1;
		else if(ten == 2)	
			onesDigitImage = ImageStore.getInstance().digit2;
		else if(ten == 3)
			onesDigitImage = ImageStore.getInstance().digit3;
		else if(ten == 4)
			onesDigitImage = ImageStore.getInstance().digit4;
		else if(ten == 5)
			onesDigitImage = ImageStore.getInstance().digit5;
		else if(ten == 6)
			onesDigitImage = ImageStore.getInstance().digit6;
		else if(ten == 7)
			onesDigitImage = ImageStore.getInstance().digit7;
		else if(ten == 8)
			onesDigitImage = ImageStore.getInstance().digit8;
		else if(ten == 9)
			onesDigitImage = ImageStore.getInstance().digit9;
	
			
	
		if(one == 0)
			hundredsDigitImage = ImageStore.getInstance().digit0;
		else if(one == 1)
			hundredsDigitImage = ImageStore.getInstance().digit1;
		else if(one == 2)
			hundredsDigitImage = ImageStore.getInstance().digit2;
		else if(one == 3)
			hundredsDigitImage = ImageStore.getInstance().digit3;
		else if(one == 4)
			hundredsDigitImage = ImageStore.getInstance().digit4;
		else if(one == 5)
			hundredsDigitImage = ImageStore.getInstance().digit5;
		else if(one == 6)
			hundredsDigitImage = ImageStore.getInstance().digit6;
		else if(one == 7)
			hundredsDigitImage = ImageStore.getInstance().digit7;
		else if(one == 8)
			hundredsDigitImage = ImageStore.getInstance().digit8;
		else if(one == 9)
			hundredsDigitImage = ImageStore.getInstance().digit9;
			
	
	
		
		
		// Place the numbers on the bottom bar of the display
		if(this.tensDigitImage != null && this.onesDigitImage != null && this.hundredsDigitImage != null)
		{
			g.drawImage(ImageStore.getInstance().hudRightLabelImage, this.getWidth() - 30, this.getHeight() - 15, 0);
			g.drawImage(ImageStore.getInstance().levelLabelImage, (this.getWidth()*2)/5, this.getHeight() - 15, 0);
			
				if(this.level == 1)
				g.drawImage(ImageStore.getInstance().digit1, 85, this.getHeight()-15, 0);
				if(this.level == 2)
				g.drawImage(ImageStore.getInstance().digit2, 85, this.getHeight()-15, 0);
				if(this.level == 3)
				g.drawImage(ImageStore.getInstance().digit3, 85, this.getHeight()-15, 0);
				if(this.level == 4)
				g.drawImage(ImageStore.getInstance().digit4, 85, this.getHeight()-15, 0);
				if(this.level == 5)
				g.drawImage(ImageStore.getInstance().digit5, 85, this.getHeight()-15, 0);
				
			
			g.drawImage(ImageStore.getInstance().timeLabelImage, 3, this.getHeight() - 15, 0);
			g.drawImage(this.tensDigitImage, 20, this.getHeight() - 15, 0);
			g.drawImage(this.onesDigitImage, 26, this.getHeight() - 15, 0);
			g.drawImage(this.hundredsDigitImage, 32, this.getHeight() - 15, 0);
		}
		
		// Reset every frame so the null check above never draws digits left over from an earlier
		// paint.
		tensDigitImage = null;
		onesDigitImage = null;
		hundredsDigitImage = null;
		
		com.jarbull.jbf.a.a().a(new com.jarbull.jbf.e(this,"clearti"));
		
		// Game over happens at three strikes or zero seconds. The player is stopped and hidden,
		// and run() waits for the fire key before saving scores.
		if(strikes == 3 || secondsLeft == 0)
		{
			g.drawImage(ImageStore.getInstance().gameOverImage, 15, getHeight()/3+10, 0);
			g.drawImage(ImageStore.getInstance().gameOverHintImage, 15, getHeight()/3+30, 0);	
			player.stopped = true;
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
	 * Direction 0..3 selects one of four arrow tasks, and any other value starts nothing. Each
	 * task runs at once and then every 150 ms on its own Timer, which is kept in timers and also
	 * passed to the task.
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


	Vector timers = new Vector();
private int frameTick = 0;
	// Update the direction booleans when the user presses or releases a key.
	private boolean fireReady = false;
	boolean canShoot = true;
	protected final void keyPressed(int keyCode)
	{
		// Codes as mapped by KeyMapper
		switch(KeyMapper.getInstance().getAction(keyCode))
		{
			// Each direction has two action codes. The direction is remembered for the next shot,
			// and frame 1 shows the walking pose.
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
					// Firing needs fireReady, which run() sets every 15 loop ticks. On level 1 it
					// also needs all three items. fireReady is cleared after any allowed attempt,
					// even when no arrow starts.
					if(fireReady && canShoot)
					{
						if(level == 1 && collectedSprites.size() == 3 || level == 2 || level == 3 || level == 4 || level == 5 )
						{
							// Direction ize gore sprite gonderecek
							startSpawnTimer(direction);
						}
						fireReady = false;
					}
			break;
			case 211:
				this.midlet.openPauseMenu();
			break;
			case -202:
			this.midlet.openPauseMenu();
			break;
		}
	}
	protected final void keyReleased(int keyCode)
	{
		switch(KeyMapper.getInstance().getAction(keyCode))
		{
			// Releasing a direction returns to frame 0 but leaves direction unchanged, so shots
			// keep the last facing.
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
	public final void run()
	{
		// Create and display the intro screen
			IntroScreen IS = new IntroScreen(midlet);
			IS.setPreviousDisplayable(this);
		   	
			IS.addMessageWithImage("Go UP   ",ImageStore.getInstance().upKeyImage);
			IS.addMessage(" ",0);
			IS.addMessageWithImage("Go DOWN ",ImageStore.getInstance().downKeyImage);
			IS.addMessage(" ",0);
			IS.addMessageWithImage("Go LEFT  ",ImageStore.getInstance().leftKeyImage);
			IS.addMessage(" ",0);
			IS.addMessageWithImage("Go RIGHT ",ImageStore.getInstance().rightKeyImage);
			IS.addMessage(" ",0);
			IS.addMessageWithImage("Shoot Arrow",ImageStore.getInstance().shootKeyImage);
			IS.addMessage(" ",0);
			IS.addMessage(" ",0);
			IS.addMessage("LOADING...",1);
			
			// Now before we get into the main content of the game,
			// create all the game assets in memory.
			IS.setState(1);
			IS.show();
			SpriteStore.getInstance().prepareSprites();
			SpriteStore.getInstance().prepareMovers();
			SpriteStore.getInstance().prepareFlyers();
			
			IS.removeMessages(1);
			IS.addMessage("Hit a key to start",0);
		   	IS.addMessage("LEVEL "+this.level,0);
		   	IS.setState(0);
			IS.waitForEnd();
			IS.release();
			// The clock starts only after the intro is dismissed, so loading and waiting are not
			// counted.
			startTime = System.currentTimeMillis();
			// Only the one-argument constructor leaves started false, so that path gets 130
			// seconds.
			if(!this.started)
			timeLimit = 130;
			SpriteStore.getInstance().startSprites();
			SpriteStore.getInstance().startMovers();
			SpriteStore.getInstance().startFlyers();
			
			// Set last, after sprites start, so paint stays on the loading screen until the level
			// is fully running.
			loaded = true;
			
		while(this.a_2)
		{
			if(!b)
			{
				repaint();
				// After game over the loop only acts while fire is held. It stores the last score
				// and replaces the top score when it is smaller, missing or not a number.
				if(strikes == 3 && this.shooting|| secondsLeft == 0 && this.shooting)
				{	
					midlet.needsCleanup = true;

						com.jarbull.jbf.a.a().b_2.a("score:mylast",Integer.toString(totalScore));
						
						try
						{
							if(Integer.parseInt(com.jarbull.jbf.a.a().b_2.a("score:mytop"))<totalScore)
							{
								com.jarbull.jbf.a.a().b_2.a("score:mytop",Integer.toString(totalScore));
							}
						}
						catch (Exception e)
						{
							com.jarbull.jbf.a.a().b_2.a("score:mytop",Integer.toString(totalScore));
						}
						midlet.openPauseMenu();
						com.jarbull.jbf.a.a().a(new com.jarbull.jbf.e(this,"TOP:T0"));
						// Release resources
						midlet.releaseResources();
									 	
				}
					
				// frameTick first reaches 15 after 15 ticks, then restarts at 1, so later refills
				// come every 14 ticks. At the 100 ms sleep that is about 1.4 s.
				frameTick++;
				if(frameTick%15 ==0)
				{

				fireReady = true;
				frameTick =1;
				}
				try
				{
					for(int i=0;i<enemies.size();i++)
					{
						((Projectile)enemies.elementAt(i)).move();
						// A shot is dropped as soon as it leaves the rectangle from 0 to
						// worldWidth and 0 to worldHeight.
						if(((Projectile)enemies.elementAt(i)).x > MazeMap.getInstance().worldWidth ||((Projectile)enemies.elementAt(i)).y > MazeMap.getInstance().worldHeight ||((Projectile)enemies.elementAt(i)).x < 0 ||((Projectile)enemies.elementAt(i)).y < 0)
						{
							bulletLayers.remove(bulletLayers.getLayerAt(i));
							((Projectile)enemies.elementAt(i)).sprite = null;
							((Projectile)enemies.elementAt(i)).name = null;
							enemies.removeElementAt(i);
							Runtime.getRuntime().gc();
								
								
						}
					}
					
					for(int i=0;i<enemyBullets.size();i++)
					{
						((Projectile)enemyBullets.elementAt(i)).move();
						if(((Projectile)enemyBullets.elementAt(i)).x > MazeMap.getInstance().worldWidth ||((Projectile)enemyBullets.elementAt(i)).y > MazeMap.getInstance().worldHeight ||((Projectile)enemyBullets.elementAt(i)).x < 0 ||((Projectile)enemyBullets.elementAt(i)).y < 0)
						{
							bulletLayers.remove(bulletLayers.getLayerAt(i));
							enemyBullets.removeElementAt(i);
						
						}
					}
				}
				catch (Exception e){}
			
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
			// are rebuilt, and only leftMap is pointed at the new layers.
			level++;
			
			spriteLayers = new LayerManager();
			
			ImageStore.getInstance().levelImages.removeAllElements();
			ImageStore.getInstance().levelTiles.removeAllElements();
			ImageStore.getInstance().levelFrames.removeAllElements();
			ImageStore.getInstance().levelIcons.removeAllElements();
			MazeMap.getInstance().clear();
			MazeMap.getInstance().loadLevel(level);
			MazeMap.getInstance().buildLayers();
			MovableLayout.getInstance().setLevel(level);
			MovableLayout.getInstance().create();
			ItemLayout.getInstance().setLevel(level);
			ItemLayout.getInstance().create();
			SpriteStore.getInstance().loadItems(level,this);
			SpriteStore.getInstance().prepareSprites();
			CreatureLayout.getInstance().setLevel(level);
			CreatureLayout.getInstance().create();
			SpriteStore.getInstance().loadCreatures(level);
			TrapLayout.getInstance().setLevel(level);
			TrapLayout.getInstance().create();
			SpriteStore.getInstance().loadTraps(level);
			// Forced on here, so platforms are always loaded and appended after a level change.
			PlatformLayout.getInstance().enabled = true;
			PlatformLayout.getInstance().setLevel(level);
			PlatformLayout.getInstance().create();
			SpriteStore.getInstance().loadPlatforms(level);
			SpriteStore.getInstance().prepareMovers();
			player.paused = true;
			// Same stacking order as in the constructors, with the player appended first so it
			// stays on top.
			spriteLayers.append(player.sprite);
			
			for(int i=0; i< SpriteStore.getInstance().items.size(); i++)
			{
				spriteLayers.append(SpriteStore.getInstance().getItem(i));
			}
			
			
			for(int i=0; i< SpriteStore.getInstance().creatures.size(); i++)
			{
				spriteLayers.append(SpriteStore.getInstance().getCreature(i));
			}
			
			for(int i=0; i< SpriteStore.getInstance().traps.size(); i++)
			{
				spriteLayers.append(SpriteStore.getInstance().getTrap(i));
			}
			
			for(int i=0; i< SpriteStore.getInstance().walkers.size(); i++)
			{
				spriteLayers.append(SpriteStore.getInstance().getWalker(i));
			}
			TiledLayer tl4 = MazeMap.getInstance().getExitLayer();
			
			spriteLayers.append(tl4);
			
			TiledLayer tl0 = MazeMap.getInstance().getDecorLayer();
			
			spriteLayers.append(tl0);
			if(PlatformLayout.getInstance().enabled)
			{
				for(int i=0; i< SpriteStore.getInstance().platforms.size(); i++)
				{
					spriteLayers.append(SpriteStore.getInstance().getPlatform(i));
				}
			}
			TiledLayer tl3 = MazeMap.getInstance().getWallLayer();
			
			spriteLayers.append(tl3);
			TiledLayer tl5 = MazeMap.getInstance().getGroundLayer();
			
			spriteLayers.append(tl5);
			if(PlatformLayout.getInstance().enabled)
			{
				for(int i=0; i< SpriteStore.getInstance().platformStops.size(); i++)
				{
					spriteLayers.append(SpriteStore.getInstance().getPlatformStop(i));
				}
			}
			
			leftMap.setWorld(spriteLayers, MazeMap.getInstance().worldWidth, MazeMap.getInstance().worldHeight);
		
			
			LC.removeMessages(1);
			LC.addMessage("Hit a key to start",0);
		   	LC.addMessage("LEVEL "+this.level,0);
		   	LC.setState(0);
			LC.waitForEnd();
			LC.release();
			loaded = true;
			// Time limit grows by 20 s per level: 130 at level 1, 170 at level 3, 210 at level 5.
			// A level outside 1..5 keeps the previous limit.
			startTime = System.currentTimeMillis();
			if(level == 1){timeLimit = 130;}
			else if(level == 2){timeLimit = 150;}
			else if(level == 3){timeLimit = 170;}
			else if(level == 4){timeLimit = 190;}
			else if(level == 5){timeLimit = 210;}
			SpriteStore.getInstance().startSprites();
			SpriteStore.getInstance().startMovers();
			player.paused = false;
			levelComplete = false;
		}
   			}    
			try
			{
				// About ten loop passes per second. repaint() only requests a paint, so paint may
				// run fewer times than the loop does.
				Thread.sleep(100);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
	}
System.out.println("CANVAS DEAD");
}
}
