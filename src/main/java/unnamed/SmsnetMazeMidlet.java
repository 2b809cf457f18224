/*
 * Runs the game's lifecycle through the JBMIDlet hooks. startOrResume builds a GameScreen, either
 * fresh or from progress kept in the GameApp settings. saveState pauses play and either writes or
 * clears that progress. onCommand resumes paused sprites or rebuilds level 1 in place, and
 * releaseResources tears everything down. All of them share the gameScreen field and singletons
 * such as SpriteManager, CollisionManager, GameResources and the level loaders, so saveState,
 * onCommand and releaseResources need a screen that startOrResume has already built.
 */
package unnamed;

import com.jarbull.jbf.GameApp;
import com.jarbull.jbf.JBMIDlet;
import com.jarbull.jbf.ScreenCommand;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

public class SmsnetMazeMidlet extends JBMIDlet {
	
	/**
	 * Holds the active game. It is null before startOrResume succeeds and again after
	 * releaseResources.
	 */
	private GameScreen gameScreen;
	
	/**
	 * Read only in releaseResources, where true also disposes currentScreen and dispatches a
	 * clearti command for this MIDlet; nothing in this class sets it.
	 */
	boolean needsCleanup = false;
		
	/**
	 * Left empty; all game setup happens in startOrResume.
	 */
	public void initialize() {

		
	}
	/**
	 * Handles the start and continue labels; any other label leaves gameScreen and currentScreen
	 * unchanged.
	 */
	protected final void startOrResume(String label) {
		if (label.equals("start")) {
			gameScreen = null;
			// Score and hit counters live in the CollisionManager singleton and persist across
			// games, so a new game zeroes them before the screen is built.
			CollisionManager.getInstance().score = 0;
			CollisionManager.getInstance().hitCount = 0;

	        // If the constructor throws IOException, the trace is printed and gameScreen stays
	        // null, so currentScreen is set to null below.
	        try {
	        	gameScreen = new GameScreen(SmsnetMazeMidlet.this); 
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
			
			currentScreen = gameScreen;
		}
		else if (label.equals("continue")) {
			// These are the seven keys that saveState writes as decimal strings. Integer.parseInt
			// throws NumberFormatException for a non-numeric value, and the IOException handler
			// below does not catch it.
			String lastLevel = GameApp.getInstance().settings.get("lastLevel");
			String lastScore = GameApp.getInstance().settings.get("lastScore");
			String lifeSpend = GameApp.getInstance().settings.get("lifeSpend");
			String timeKalan = GameApp.getInstance().settings.get("timeKalan");
			String kolDetect = GameApp.getInstance().settings.get("kolDetect");
			String heroX = GameApp.getInstance().settings.get("heroX");
			String heroY = GameApp.getInstance().settings.get("heroY");
			gameScreen = null;

	        try {
	        	gameScreen = new GameScreen(SmsnetMazeMidlet.this,
	        		Integer.parseInt(lastLevel), Integer.parseInt(timeKalan)); 
	        	// Fields that the two-argument constructor does not take are assigned directly
	        	// after construction.
	        	gameScreen.strikes = Integer.parseInt(lifeSpend);
	        	gameScreen.totalScore = Integer.parseInt(lastScore);
	        	// A kolDetect value other than 1 or 0 leaves kolDetected as the constructor set
	        	// it.
	        	if (kolDetect.equals("1"))
	        		gameScreen.kolDetected = true;
	        	else if (kolDetect.equals("0"))
	        		gameScreen.kolDetected = false;
	        	// The position is restored into player.x and player.y, while saveState reads it
	        	// from the sprite's getX and getY.
	        	gameScreen.player.x = Integer.parseInt(heroX);
	        	gameScreen.player.y = Integer.parseInt(heroY);
	        	
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
			
			currentScreen = gameScreen;
			
		}
		
	}

	/**
	 * Seconds left when the game was paused; the none command copies this into timeLimit on
	 * resume.
	 */
	private int savedTime;
	/**
	 * Stops audio first, then either stores or deletes progress, then freezes every moving sprite
	 * and bullet.
	 */
	protected final void saveState() {
		GameResources.getInstance().stop();
		// Progress is stored only while the game is still running, meaning fewer or more than 3
		// strikes and time left. For example, strikes 2 with secondsLeft 45 stores the level, the
		// score, 2, 45, the flag as 1 or 0, and the hero's sprite position.
		if (gameScreen.strikes != 3 && gameScreen.secondsLeft != 0) {
			GameApp.getInstance().settings.put("lastLevel", Integer.toString(gameScreen.level));
			GameApp.getInstance().settings.put("lastScore", Integer.toString(gameScreen.totalScore));
			GameApp.getInstance().settings.put("lifeSpend", Integer.toString(gameScreen.strikes));
			GameApp.getInstance().settings.put("timeKalan", Integer.toString(gameScreen.secondsLeft));
			if (gameScreen.kolDetected)
				GameApp.getInstance().settings.put("kolDetect", Integer.toString(1));
			else 
				GameApp.getInstance().settings.put("kolDetect", Integer.toString(0));
			GameApp.getInstance().settings.put("heroX", Integer.toString(gameScreen.player.sprite.getX()));
			GameApp.getInstance().settings.put("heroY", Integer.toString(gameScreen.player.sprite.getY()));
		}
        // This condition is the exact negation of the one above, so exactly one of the two blocks
        // runs. A finished game removes all seven keys, so continue finds no saved state for it.
        if (gameScreen.strikes == 3 || gameScreen.secondsLeft == 0) {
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
        	// The casts expect movers to hold only BouncingEnemy and wanderers to hold only
        	// WanderingSprite; any other element throws ClassCastException.
        	BouncingEnemy e = (BouncingEnemy)SpriteManager.getInstance().movers.elementAt(i);
            e.paused = true;
        }
        
        for(int i = 0; i < SpriteManager.getInstance().wanderers.size(); i++) {
        	WanderingSprite e = (WanderingSprite)SpriteManager.getInstance().wanderers.elementAt(i);
            e.paused = true;
        }
                
        SpriteManager.getInstance().pauseBullets();
		// Keeps the remaining seconds so the none command can restore them as the time limit.
		savedTime = gameScreen.secondsLeft;
		
		
		
	}

	/**
	 * The none label resumes what saveState paused, and restartGame rebuilds level 1 on the
	 * existing GameScreen. Both labels are tested separately, but at most one can match, and other
	 * labels do nothing.
	 */
	protected final void onCommand(String label) {
        
    	if (label.equals("none")) {
    		// Resuming undoes saveState's pause in the same order: audio, then movers, wanderers
    		// and bullets.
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

			// startTime is reset to the current time, and timeLimit becomes the seconds saved at
			// pause.
			gameScreen.startTime = System.currentTimeMillis();
			gameScreen.timeLimit = savedTime;
    	}
    	
		if (label.equals("restartGame")) {
	        // clean up game data
	        SpriteManager.getInstance().clearMovers();
	        SpriteManager.getInstance().clearBullets();
	        SpriteManager.getInstance().clearStatics();
	        SpriteManager.getInstance().clearWanderers();
	        SpriteManager.getInstance().clearCollisionSprites();
	        
	        // The old LayerManager is dropped here and a new one is created below, so no layer
	        // from the previous level is appended again.
	        gameScreen.spriteLayers = null;
			SpriteManager.getInstance().wanderers.removeAllElements();
			SpriteManager.getInstance().collisionSprites.removeAllElements();
			SpriteManager.getInstance().projectiles.removeAllElements();
			SpriteManager.getInstance().deadSprites.removeAllElements();
			SpriteManager.getInstance().movers.removeAllElements();
			SpriteManager.getInstance().imageRefs.removeAllElements();
			SpriteManager.getInstance().staticSprites.removeAllElements();
			SpriteManager.getInstance().altProjectiles.removeAllElements();
			gameScreen.collectedSprites.removeAllElements();
			SpriteManager.getInstance().altProjectiles.removeAllElements();

	        // The screen's flags and counters go back to new-game values; a restart always sets
	        // timeLimit to 130 and strikes to 0.
	        gameScreen.levelComplete = false;
	        gameScreen.running = true;
	        
	        gameScreen.kolDetected = false;
	        gameScreen.startTime = System.currentTimeMillis();
	        gameScreen.timeLimit = 130;
	        gameScreen.movingLeft = false;
	        
	        gameScreen.movingRight = false;
	        gameScreen.movingUp = false;
	        gameScreen.movingDown = false;
	        gameScreen.strikes = 0;
	        gameScreen.shooting = false;
	        
	        gameScreen.frameTick = 0;
	        gameScreen.showing = false;
	        gameScreen.showTicks = 0;
	        gameScreen.armed = false;
	        gameScreen.frameCounter = 0;
	        gameScreen.loaded = false;
	        gameScreen.collectedCount = 0;
	        gameScreen.totalScore = 0;
	        // Both the screen total and the CollisionManager counters are zeroed, as in the start
	        // path of startOrResume.
	        CollisionManager.getInstance().score = 0;
	        CollisionManager.getInstance().hitCount = 0;
	        gameScreen.hintShown = false;
	        
	        // Asks the runtime to reclaim the emptied vectors and dropped LayerManager before the
	        // level's images are loaded.
	        System.gc();
	        // A restart always returns to level 1, whatever level was being played.
	        gameScreen.level = 1;
	        gameScreen.spriteLayers = new LayerManager();
	        gameScreen.loaded = true;
	    	// Audio is stopped and then played again for the restarted game.
	    	GameResources.getInstance().stop();
			GameResources.getInstance().play();
	    	// The scanners append, so the records of the level left go first, as in run()'s level
	    	// change, and the arrow walls are those of level 1 again.
	    	GameResources.getInstance().sprites.removeAllElements();
	    	GameResources.getInstance().bullets.removeAllElements();
	    	GameResources.getInstance().arrows.removeAllElements();
	    	GameResources.getInstance().effects.removeAllElements();
	    	// Each loader receives the level number, and its loadImages call comes before the
	    	// mapping, scanning or tile-building call of the same loader.
	    	EnemyTileSheet.getInstance().loadImages(gameScreen.level);
	    	EnemyTileSheet.getInstance().mapPixelsToCells();
	    	LevelTileLoader.getInstance().clearArrays();
	        LevelTileLoader.getInstance().loadImages(gameScreen.level);
	        LevelTileLoader.getInstance().buildTileMaps();

	        AnimalDetector.getInstance().loadImages(gameScreen.level);
	        AnimalDetector.getInstance().scanPixels();
	        
	        SpriteManager.getInstance().loadEntities(gameScreen.level, gameScreen);
	        // Movers and wanderers are paused right after loading and resumed only after the
	        // camera has the rebuilt world.
	        SpriteManager.getInstance().pauseMovers();
	        TrapMap.getInstance().load(gameScreen.level);
	        
	        TrapMap.getInstance().collectTraps();
	        
	        SpriteManager.getInstance().loadProjectiles(gameScreen.level);
	        CreatureLayout.getInstance().setLevel(gameScreen.level);
	        CreatureLayout.getInstance().create(); 
	
	        SpriteManager.getInstance().loadStaticSprites(gameScreen.level);
	        
			// Like CreatureLayout above, PlatformLayout gets the level before create is called.
			PlatformLayout.getInstance().enabled = true;
			PlatformLayout.getInstance().setLevel(gameScreen.level);
			
			PlatformLayout.getInstance().create();
			SpriteManager.getInstance().loadWanderers(gameScreen.level);
			SpriteManager.getInstance().pauseWanderers();
			
			// Keep the hero still while the layers are rebuilt
			CharacterMover hero = gameScreen.player;
			hero.paused = true;
			
			
	        // LayerManager paints index 0 on top, so the append order is the stacking order from
	        // front to back. The hero comes first, then statics, projectiles, bullets, movers, the
	        // target and dummy tile layers, wanderers, the engel and background layers, and
	        // finally collision sprites at the bottom.
	        gameScreen.spriteLayers.append(hero.sprite);
	        for (int i = 0; i < SpriteManager.getInstance().staticSprites.size(); i++) {
	        	gameScreen.spriteLayers.append(SpriteManager.getInstance().getStaticSprite(i));
	        }
	        for (int i = 0; i < SpriteManager.getInstance().altProjectiles.size(); i++) {
	        	gameScreen.spriteLayers.append(SpriteManager.getInstance().getProjectileSprite(i));
	        }
	        for (int i = 0; i < SpriteManager.getInstance().projectiles.size(); i++) {
	        	gameScreen.spriteLayers.append(SpriteManager.getInstance().getBulletSprite(i));
	        }
	        for (int i = 0; i < SpriteManager.getInstance().movers.size(); i++) {
	        	gameScreen.spriteLayers.append(SpriteManager.getInstance().getMoverSprite(i));
	        }
	        TiledLayer layer = LevelTileLoader.getInstance().getTargetLayer();
	        gameScreen.spriteLayers.append(layer);
	        TiledLayer layer1 = LevelTileLoader.getInstance().getDummyLayer();
	        gameScreen.spriteLayers.append(layer1);
	        // enabled was set to true above, so this branch always runs during a restart.
	        if (PlatformLayout.getInstance().enabled) {
	        	for (int i = 0; i < SpriteManager.getInstance().wanderers.size(); i++) {
	        		gameScreen.spriteLayers.append(SpriteManager.getInstance().getWanderer(i));
	        	}
	        }
	        TiledLayer layer2 = LevelTileLoader.getInstance().getEngelLayer();
	        gameScreen.spriteLayers.append(layer2);
	        TiledLayer layer3 = LevelTileLoader.getInstance().getBgLayer();
	        gameScreen.spriteLayers.append(layer3);
	        if (PlatformLayout.getInstance().enabled) {
	        	for (int i = 0; i < SpriteManager.getInstance().collisionSprites.size(); i++) {
	        		gameScreen.spriteLayers.append(SpriteManager.getInstance().getCollisionSprite(i));
	        	}
	        }
	        // Called after every layer is appended and before anything is resumed, with the world
	        // size taken from the tile loader.
	        gameScreen.spriteCamera.setWorld(gameScreen.spriteLayers, LevelTileLoader.getInstance().worldWidth, LevelTileLoader.getInstance().worldHeight);
	        SpriteManager.getInstance().resumeMovers();
	        SpriteManager.getInstance().resumeWanderers();
	        // The hero is unpaused last, after movers and wanderers.
	        gameScreen.player.paused = false;
		}
	}
	
	/**
	 * Teardown order: sprite collections, both LayerManagers, the arrow and bullet lists, screen
	 * fields, singleton images, timers, then the screen itself and the audio.
	 */
	protected final void releaseResources() {
		// Garbage collection is requested both before and after the teardown.
		System.gc();
		
        // The clear calls run before the same vectors are emptied directly; this list also empties
        // animators, which restartGame leaves alone.
        SpriteManager.getInstance().clearMovers();
        SpriteManager.getInstance().clearBullets();
        SpriteManager.getInstance().clearStatics();
        SpriteManager.getInstance().clearWanderers();
        SpriteManager.getInstance().clearCollisionSprites();
        
        
        
        SpriteManager.getInstance().wanderers.removeAllElements();
        SpriteManager.getInstance().collisionSprites.removeAllElements();
        SpriteManager.getInstance().projectiles.removeAllElements();
        SpriteManager.getInstance().deadSprites.removeAllElements();
        
        SpriteManager.getInstance().movers.removeAllElements();
        SpriteManager.getInstance().imageRefs.removeAllElements();
        SpriteManager.getInstance().staticSprites.removeAllElements();
        SpriteManager.getInstance().altProjectiles.removeAllElements();
		SpriteManager.getInstance().animators.removeAllElements();
		
		
        // Layers are removed from the last index down, so no removal shifts an index that is still
        // to be visited.
        for (int i = gameScreen.spriteLayers.getSize() - 1; i >= 0; i--) {
        	gameScreen.spriteLayers.remove(gameScreen.spriteLayers.getLayerAt(i));
        }
        gameScreen.spriteLayers = null;
        
        for (int i = gameScreen.bulletLayers.getSize() - 1; i >= 0; i--) {
        	gameScreen.bulletLayers.remove(gameScreen.bulletLayers.getLayerAt(i));
        }
        gameScreen.bulletLayers = null;
		
		gameScreen.heroArrows.removeAllElements();
		
		gameScreen.enemyBullets.removeAllElements();
		
		CharacterMover hero = gameScreen.player;
		// The hero is asked to stop through its stopRequested flag rather than stopped here.
		hero.stopRequested = true;
		
		
		gameScreen.pendingSprite = null;
		gameScreen.hundredsDigitImage = null;
		gameScreen.collectedSprites = null;
		gameScreen.topLayer = null;
		
		gameScreen.bottomLayer = null;
		gameScreen.tensDigitImage = null;
		gameScreen.onesDigitImage = null;
		gameScreen.spriteCamera = null;
		gameScreen.bulletCamera = null;
	
		gameScreen.topLayer = null;
		gameScreen.player = null;
		gameScreen.pendingSprite = null;
		gameScreen.hundredsDigitImage = null;
		
		// A clearti command for the game screen is dispatched before the detector, layout and tile
		// loader images are dropped.
		GameApp.getInstance().dispatch(new ScreenCommand(gameScreen,"clearti"));
		AnimalDetector.getInstance().animalImage = null;
		AnimalDetector.getInstance().colorImage = null;
		
		
		PlatformLayout.getInstance().refImage = null;
		PlatformLayout.getInstance().colorImage = null;
		CreatureLayout.getInstance().refImage = null;
		CreatureLayout.getInstance().colorImage = null;
		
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
		// release is called after the sheet's fields have already been set to null here.
		EnemyTileSheet.getInstance().release();	
		
		gameScreen.player = null;
		gameScreen.spriteLayers = null;
		gameScreen.bulletLayers = null;
		gameScreen.topLayer = null;
		gameScreen.collectedSprites = null;
		gameScreen.spriteCamera = null;
		gameScreen.bulletCamera = null;
		gameScreen.bottomLayer = null;
		gameScreen.tensDigitImage = null;
		gameScreen.onesDigitImage = null;
		gameScreen.hundredsDigitImage = null;
		gameScreen.pendingSprite = null;
		
		gameScreen.heroArrows = null;
		gameScreen.enemyBullets = null;
		
		// Every timer the screen holds is cancelled, last to first, before its list is emptied and
		// dropped.
		for (int i = gameScreen.timers.size() - 1; i >= 0; i--) {
    		((Timer)gameScreen.timers.elementAt(i)).cancel();
        }
		gameScreen.timers.removeAllElements();
		gameScreen.timers = null;
		// CollisionManager's timers are cancelled, but unlike the screen's list, its list is
		// neither emptied nor dropped.
		for (int i = CollisionManager.getInstance().timers.size() - 1; i >= 0; i--) {
    		((Timer)CollisionManager.getInstance().timers.elementAt(i)).cancel();
        }
		
		// From here gameScreen is null, so saveState or onCommand would throw NullPointerException
		// until startOrResume builds a new screen.
		gameScreen = null;
		GameResources.getInstance().stop();
		if(needsCleanup) {
    		currentScreen.dispose();
    		GameApp.getInstance().dispatch(new ScreenCommand(this, "clearti"));
		}
		// A final collection request after all references above have been dropped.
		System.gc();
	}
	

}
