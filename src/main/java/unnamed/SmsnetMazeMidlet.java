package unnamed;

import com.jarbull.jbf.GameApp;
import com.jarbull.jbf.JBMIDlet;
import com.jarbull.jbf.ScreenCommand;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Starts, continues, pauses, resumes, restarts and tears down the maze game; progress survives
 * between runs in the GameApp settings keys written by saveState.
 */
public class SmsnetMazeMidlet extends JBMIDlet {
	
	private MazeGameCanvas gameScreen;
	
	boolean needsCleanup = false;
		
	public void initialize() {

		
	}
	/**
	 * A label other than "start" or "continue" leaves currentScreen unchanged.
	 */
	protected final void startOrResume(String label) {
		if (label.equals("start")) {
			gameScreen = null;

	        // If construction throws IOException, gameScreen stays null and currentScreen is set
	        // to null.
	        try {
	        	gameScreen = new MazeGameCanvas(SmsnetMazeMidlet.this); 
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
			
			currentScreen = gameScreen;
		}
		else if (label.equals("continue")) {
			// All seven keys must be present, as left by saveState. A missing or non-numeric value
			// makes parseInt or equals throw an unchecked exception that the IOException catch
			// does not handle.
			String lastLevel = GameApp.getInstance().settings.get("lastLevel");
			String lastScore = GameApp.getInstance().settings.get("lastScore");
			String lifeSpend = GameApp.getInstance().settings.get("lifeSpend");
			String timeKalan = GameApp.getInstance().settings.get("timeKalan");
			String kolDetect = GameApp.getInstance().settings.get("kolDetect");
			String heroX = GameApp.getInstance().settings.get("heroX");
			String heroY = GameApp.getInstance().settings.get("heroY");
			gameScreen = null;

	        try {
	        	gameScreen = new MazeGameCanvas(SmsnetMazeMidlet.this,
	        		Integer.parseInt(lastLevel), Integer.parseInt(timeKalan)); 
	        	gameScreen.livesSpent = Integer.parseInt(lifeSpend);
	        	gameScreen.score = Integer.parseInt(lastScore);
	        	// Any value other than "1" or "0" leaves kolDetected as the constructor set it.
	        	if (kolDetect.equals("1"))
	        		gameScreen.kolDetected = true;
	        	else if (kolDetect.equals("0"))
	        		gameScreen.kolDetected = false;
	        	// Restores the position saved from the hero sprite's getX and getY.
	        	gameScreen.hero.posX = Integer.parseInt(heroX);
	        	gameScreen.hero.posY = Integer.parseInt(heroY);
	        	
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
			
			currentScreen = gameScreen;
			
		}
		
	}

	private int savedTime;
	protected final void saveState() {
		GameResources.getInstance().stop();
		// Three lives spent or no time left means the game is over. The two conditions are exact
		// complements, so the keys are either all written or all removed, and "continue" never
		// sees a finished game.
		if (gameScreen.livesSpent != 3 && gameScreen.timeLeft != 0) {
			GameApp.getInstance().settings.put("lastLevel", Integer.toString(gameScreen.level));
			GameApp.getInstance().settings.put("lastScore", Integer.toString(gameScreen.score));
			GameApp.getInstance().settings.put("lifeSpend", Integer.toString(gameScreen.livesSpent));
			GameApp.getInstance().settings.put("timeKalan", Integer.toString(gameScreen.timeLeft));
			if (gameScreen.kolDetected)
				GameApp.getInstance().settings.put("kolDetect", Integer.toString(1));
			else 
				GameApp.getInstance().settings.put("kolDetect", Integer.toString(0));
			GameApp.getInstance().settings.put("heroX", Integer.toString(gameScreen.hero.sprite.getX()));
			GameApp.getInstance().settings.put("heroY", Integer.toString(gameScreen.hero.sprite.getY()));
		}
        if (gameScreen.livesSpent == 3 || gameScreen.timeLeft == 0) {
        	GameApp.getInstance().settings.remove("lastLevel");
        	GameApp.getInstance().settings.remove("lastScore");
        	GameApp.getInstance().settings.remove("lifeSpend");
        	GameApp.getInstance().settings.remove("timeKalan");
        	GameApp.getInstance().settings.remove("kolDetect");
        	GameApp.getInstance().settings.remove("heroX");
        	GameApp.getInstance().settings.remove("heroY");
 
        }
        
        // Stop all moving sprites
        for(int i = 0; i < SpriteManager.getInstance().movers.size(); i++) {
        	// The cast assumes movers holds only BouncingEnemy instances, and wanderers only
        	// WanderingSprite instances; anything else throws ClassCastException.
        	BouncingEnemy e = (BouncingEnemy)SpriteManager.getInstance().movers.elementAt(i);
            e.paused = true;
        }
        
        for(int i = 0; i < SpriteManager.getInstance().wanderers.size(); i++) {
        	WanderingSprite e = (WanderingSprite)SpriteManager.getInstance().wanderers.elementAt(i);
            e.paused = true;
        }
                
        SpriteManager.getInstance().pauseBullets();
		// onCommand("none") copies this back into timeLimit. If no saveState has run yet,
		// savedTime is still 0.
		savedTime = gameScreen.timeLeft;
		
		
		
	}

	protected final void onCommand(String label) {
        
    	// "none" undoes each step of saveState: music, movers, wanderers, bullets and the timer.
    	if (label.equals("none")) {
    		GameResources.getInstance().play();

            // Resume moving sprites
            for(int i = 0; i < SpriteManager.getInstance().movers.size(); i++) {
            	BouncingEnemy e = (BouncingEnemy)SpriteManager.getInstance().movers.elementAt(i);
            	e.paused = false;
            
            }
            
            for(int i = 0; i < SpriteManager.getInstance().wanderers.size(); i++) {
            	WanderingSprite e = (WanderingSprite)SpriteManager.getInstance().wanderers.elementAt(i);
            	
            	e.paused = false;
            
            }
            
            SpriteManager.getInstance().resumeBullets();

			// Restarts the countdown clock at now, with the time that was left at the last
			// saveState.
			gameScreen.startTime = System.currentTimeMillis();
			gameScreen.timeLimit = savedTime;
    	}
    	
		// Resets every counter and flag to new-game values, then rebuilds level 1 from scratch.
		// The loaders must run before any layer is appended, because the appended sprites and tile
		// layers come from them.
		if (label.equals("restartGame")) {
	        // clean up game data
	        SpriteManager.getInstance().clearMovers();
	        SpriteManager.getInstance().clearBullets();
	        SpriteManager.getInstance().clearStatics();
	        SpriteManager.getInstance().clearWanderers();
	        SpriteManager.getInstance().clearCollisionSprites();
	        
	        gameScreen.spriteLayers = null;
			SpriteManager.getInstance().wanderers.removeAllElements();
			SpriteManager.getInstance().collisionSprites.removeAllElements();
			SpriteManager.getInstance().projectiles.removeAllElements();
			SpriteManager.getInstance().frames.removeAllElements();
			SpriteManager.getInstance().movers.removeAllElements();
			SpriteManager.getInstance().imageRefs.removeAllElements();
			SpriteManager.getInstance().staticSprites.removeAllElements();
			SpriteManager.getInstance().altProjectiles.removeAllElements();
			gameScreen.items.removeAllElements();
			SpriteManager.getInstance().altProjectiles.removeAllElements();

	        gameScreen.stopped = false;
	        gameScreen.running = true;
	        
	        gameScreen.kolDetected = false;
	        gameScreen.startTime = System.currentTimeMillis();
	        gameScreen.timeLimit = 130;
	        gameScreen.leftPressed = false;
	        
	        gameScreen.rightPressed = false;
	        gameScreen.upPressed = false;
	        gameScreen.downPressed = false;
	        gameScreen.livesSpent = 0;
	        gameScreen.fireHeld = false;
	        
	        gameScreen.fireCounter = 0;
	        gameScreen.bonusActive = false;
	        gameScreen.bonusCounter = 0;
	        gameScreen.timeUp = false;
	        gameScreen.timeUpCounter = 0;
	        gameScreen.levelStarting = false;
	        gameScreen.levelStartCounter = 0;
	        gameScreen.score = 0;
	        gameScreen.introShown = false;
	        
	        System.gc();
	        gameScreen.level = 1;
	        // A fresh LayerManager is created, so no layer from the previous game remains.
	        gameScreen.spriteLayers = new LayerManager();
	        gameScreen.levelStarting = true;
	    	GameResources.getInstance().stop();
			GameResources.getInstance().play();
	    	// Unloads before loading so the previous level's tiles are not kept alongside the new
	    	// ones.
	    	LevelTileLoader.getInstance().unload();
	        LevelTileLoader.getInstance().load(gameScreen.level);
	        LevelTileLoader.getInstance().createLayers();

	        AnimalDetector.getInstance().load(gameScreen.level);
	        AnimalDetector.getInstance().clear();
	        
	        SpriteManager.getInstance().setup(gameScreen.level, gameScreen);
	        SpriteManager.getInstance().createMovers();
	        TrapMap.getInstance().load(gameScreen.level);
	        
	        TrapMap.getInstance().clear();
	        
	        SpriteManager.getInstance().createProjectiles(gameScreen.level);
	        ObstacleTiles.getInstance().load(gameScreen.level);
	        ObstacleTiles.getInstance().clear(); 
	
	        SpriteManager.getInstance().createStatics(gameScreen.level);
	        
			WandererTiles.getInstance().wanderersVisible = true;
			WandererTiles.getInstance().load(gameScreen.level);
			
			WandererTiles.getInstance().clear();
			SpriteManager.getInstance().createWanderers(gameScreen.level);
			SpriteManager.getInstance().createCollisionSprites();
			
			// Keep the hero still while the layers are rebuilt
			CharacterMover hero = gameScreen.hero;
			// The hero stays paused until the movers and projectiles are started at the end of the
			// rebuild.
			hero.paused = true;
			
			
	        // LayerManager.append places each layer beneath those already added. The hero is
	        // therefore drawn on top, wanderers lie between the upper and lower tile layers, and
	        // collision sprites lie under the bottom layer. Reordering these appends changes the
	        // drawing order.
	        gameScreen.spriteLayers.append(hero.sprite);
	        for (int i = 0; i < SpriteManager.getInstance().staticSprites.size(); i++) {
	        	gameScreen.spriteLayers.append(SpriteManager.getInstance().getStaticSprite(i));
	        }
	        for (int i = 0; i < SpriteManager.getInstance().altProjectiles.size(); i++) {
	        	gameScreen.spriteLayers.append(SpriteManager.getInstance().getAltProjectile(i));
	        }
	        for (int i = 0; i < SpriteManager.getInstance().projectiles.size(); i++) {
	        	gameScreen.spriteLayers.append(SpriteManager.getInstance().getProjectile(i));
	        }
	        for (int i = 0; i < SpriteManager.getInstance().movers.size(); i++) {
	        	gameScreen.spriteLayers.append(SpriteManager.getInstance().getMover(i));
	        }
	        TiledLayer layer = LevelTileLoader.getInstance().getTopLayer();
	        gameScreen.spriteLayers.append(layer);
	        TiledLayer layer1 = LevelTileLoader.getInstance().getUpperLayer();
	        gameScreen.spriteLayers.append(layer1);
	        // wanderersVisible was set to true above, so this branch always runs during a restart.
	        if (WandererTiles.getInstance().wanderersVisible) {
	        	for (int i = 0; i < SpriteManager.getInstance().wanderers.size(); i++) {
	        		gameScreen.spriteLayers.append(SpriteManager.getInstance().getWanderer(i));
	        	}
	        }
	        TiledLayer layer2 = LevelTileLoader.getInstance().getLowerLayer();
	        gameScreen.spriteLayers.append(layer2);
	        TiledLayer layer3 = LevelTileLoader.getInstance().getBottomLayer();
	        gameScreen.spriteLayers.append(layer3);
	        if (WandererTiles.getInstance().wanderersVisible) {
	        	for (int i = 0; i < SpriteManager.getInstance().collisionSprites.size(); i++) {
	        		gameScreen.spriteLayers.append(SpriteManager.getInstance().getCollisionSprite(i));
	        	}
	        }
	        // The camera is attached only after every layer has been appended.
	        gameScreen.camera.attach(gameScreen.spriteLayers, LevelTileLoader.getInstance().mapWidth, LevelTileLoader.getInstance().mapHeight);
	        SpriteManager.getInstance().startMovers();
	        SpriteManager.getInstance().startProjectiles();
	        gameScreen.hero.paused = false;
		}
	}
	
	/**
	 * Requires a live gameScreen. It is set to null below, so a second call, or a call after a
	 * failed start, throws NullPointerException.
	 */
	protected final void releaseResources() {
		System.gc();
		
        SpriteManager.getInstance().clearMovers();
        SpriteManager.getInstance().clearBullets();
        SpriteManager.getInstance().clearStatics();
        SpriteManager.getInstance().clearWanderers();
        SpriteManager.getInstance().clearCollisionSprites();
        
        
        
        SpriteManager.getInstance().wanderers.removeAllElements();
        SpriteManager.getInstance().collisionSprites.removeAllElements();
        SpriteManager.getInstance().projectiles.removeAllElements();
        SpriteManager.getInstance().frames.removeAllElements();
        
        SpriteManager.getInstance().movers.removeAllElements();
        SpriteManager.getInstance().imageRefs.removeAllElements();
        SpriteManager.getInstance().staticSprites.removeAllElements();
        SpriteManager.getInstance().altProjectiles.removeAllElements();
		SpriteManager.getInstance().animators.removeAllElements();
		
		
        // Removes from the last index down, so the indices still to be visited stay valid as the
        // manager shrinks.
        for (int i = gameScreen.spriteLayers.getSize() - 1; i >= 0; i--) {
        	gameScreen.spriteLayers.remove(gameScreen.spriteLayers.getLayerAt(i));
        }
        gameScreen.spriteLayers = null;
        
        int x = gameScreen.bulletLayers.getSize();
        
        for (int i = gameScreen.bulletLayers.getSize() - 1; i >= 0; i--) {
        	gameScreen.bulletLayers.remove(gameScreen.bulletLayers.getLayerAt(i));
        }
        gameScreen.bulletLayers = null;
		
		gameScreen.enemies.removeAllElements();
		
		gameScreen.enemyBullets.removeAllElements();
		
		CharacterMover hero = gameScreen.hero;
		hero.stopRequested = true;
		
		
		gameScreen.overlayLayer = null;
		gameScreen.menuLayer = null;
		gameScreen.items = null;
		gameScreen.hudLayer = null;
		
		gameScreen.statusBar = null;
		gameScreen.pauseMenu = null;
		gameScreen.gameOverScreen = null;
		gameScreen.camera = null;
		gameScreen.viewport = null;
	
		gameScreen.hudLayer = null;
		gameScreen.hero = null;
		gameScreen.overlayLayer = null;
		gameScreen.menuLayer = null;
		
		// Must be dispatched while gameScreen still references the canvas; that reference is
		// cleared further down.
		GameApp.getInstance().dispatch(new ScreenCommand(gameScreen,"clearti"));
		AnimalDetector.getInstance().animalImage = null;
		AnimalDetector.getInstance().animalTiles = null;
		
		
		WandererTiles.getInstance().instance = null;
		WandererTiles.getInstance().tiles = null;
		ObstacleTiles.getInstance().instance = null;
		ObstacleTiles.getInstance().tiles = null;
		
		LevelTileLoader.getInstance().bgLayer = null;
		LevelTileLoader.getInstance().bgRefImage = null;
		LevelTileLoader.getInstance().bgRankImage = null;
		LevelTileLoader.getInstance().bgImage = null;
		LevelTileLoader.getInstance().dummyLayer = null;
		LevelTileLoader.getInstance().dummyRefImage = null;
		LevelTileLoader.getInstance().dummyRankImage = null;
		LevelTileLoader.getInstance().dummyImage = null;
		LevelTileLoader.getInstance().engelLayer = null;
		LevelTileLoader.getInstance().engelRefImage = null;
		LevelTileLoader.getInstance().engelRankImage = null;
		LevelTileLoader.getInstance().engelImage = null;
		LevelTileLoader.getInstance().targetLayer = null;
		LevelTileLoader.getInstance().targetRefImage = null;
		LevelTileLoader.getInstance().targetRankImage = null;
		LevelTileLoader.getInstance().targetImage = null;
		
		
		EnemyTileSheet.getInstance().layer = null;
		EnemyTileSheet.getInstance().arrowImage = null;
		EnemyTileSheet.getInstance().rankImage = null;
		EnemyTileSheet.getInstance().tileImage = null;
		EnemyTileSheet.getInstance().arrowPixels = null;
		EnemyTileSheet.getInstance().rankPixels = null;
		EnemyTileSheet.getInstance().release();	
		
		gameScreen.hero = null;
		gameScreen.spriteLayers = null;
		gameScreen.bulletLayers = null;
		gameScreen.hudLayer = null;
		gameScreen.items = null;
		gameScreen.camera = null;
		gameScreen.viewport = null;
		gameScreen.statusBar = null;
		gameScreen.pauseMenu = null;
		gameScreen.gameOverScreen = null;
		gameScreen.menuLayer = null;
		gameScreen.overlayLayer = null;
		
		gameScreen.enemies = null;
		gameScreen.enemyBullets = null;
		
		// Timers are cancelled before the list is dropped, so their scheduled tasks stop running.
		for (int i = gameScreen.timers.size() - 1; i >= 0; i--) {
    		((Timer)gameScreen.timers.elementAt(i)).cancel();
        }
		gameScreen.timers.removeAllElements();
		gameScreen.timers = null;
		for (int i = CollisionManager.getInstance().timers.size() - 1; i >= 0; i--) {
    		((Timer)CollisionManager.getInstance().timers.elementAt(i)).cancel();
        }
		
		gameScreen = null;
		GameResources.getInstance().stop();
		// currentScreen is disposed only when needsCleanup is set; it is false by default.
		if(needsCleanup) {
    		currentScreen.dispose();
    		GameApp.getInstance().dispatch(new ScreenCommand(this, "clearti"));
		}
		System.gc();
	}
	

}
