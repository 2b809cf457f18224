/*
 * Runs the game screen's collision checks between the player, the sprites held by SpriteManager
 * and tile layers. It turns each contact into changes on the shared GameScreen: movement flags,
 * strikes, hit count, score and timer-driven effects. One eagerly created instance is used through
 * getInstance, and setScreen must be called before any check because each one reads game. Points
 * and hits gathered by the checks are folded into the level score by handleLevelEnd, which also
 * resets them.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

import com.jarbull.jbf.GameApp;
import com.jarbull.jbf.ScreenCommand;

public final class CollisionManager {

	GameScreen game;
	/**
	 * Hits taken this level; each costs 50 points in handleLevelEnd, which resets it.
	 */
	int hitCount;
	
	/**
	 * Kill points (50 each) gathered during the level; handleLevelEnd adds the time bonus to them
	 * and then zeroes this field.
	 */
	int score = 0;
	
	/**
	 * Kind and position of the last mover hit by a hero arrow, set in checkArrowHits before that
	 * mover is removed.
	 */
	int hitX;
	int hitY;
	int hitType =0;
	/**
	 * Position of the last kind-3 bullet hit by a hero arrow, set in checkHeroArrowHit.
	 */
	int arrowX;
	int arrowY;
	
	/**
	 * Every effect Timer is appended here; this class never removes them.
	 */
	Vector timers = new Vector();
	
	private static CollisionManager instance = new CollisionManager();

	// Private constructor to prevent external instantiation
	private CollisionManager() {

	}

	public final void setScreen(GameScreen game) {
		this.game = game;
	}

	/**
	 * While the player is free, stores a fallback position 3 pixels behind the direction of
	 * travel; on a pixel-level contact with the layer the player snaps back to it. In the free
	 * case horizontal flags take priority over vertical ones. Example: moving right from prevX 37
	 * to x 40 stores extraX 37, and a collision on the next call sets x to 37.
	 */
	public final void resolveMovement(Sprite s1, TiledLayer s2){
		boolean layerHit = s1.collidesWith(s2, true);

		if(!layerHit){
			// No collision occurred, proceed with movement
			if((game.movingRight || game.movingLeft)){
				if(game.player.x > game.player.prevX){
					game.player.extraX = game.player.x - 3; 
				} else {
					game.player.extraX = game.player.x + 3;
				}
				game.player.extraY = game.player.y;

			} else if((game.movingUp || game.movingDown)){
				if(game.player.y > game.player.prevY){
					game.player.extraY = game.player.y - 3; 
				} else {
					game.player.extraY = game.player.y + 3;
				}
				game.player.extraX = game.player.x;	
			}

		} else {
			// Collision occurred, move back to the stored position
			if((game.movingRight || game.movingLeft)){
				game.player.x = game.player.extraX;
			}
			if((game.movingUp || game.movingDown)){
				game.player.y = game.player.extraY;
			}


		}
	}

	/**
	 * Returns the index of the first static sprite whose collision rectangle overlaps the
	 * player's, or -1 when none does or the list is empty.
	 */
	public final int getPickedIndex(){
		int hitLayer = 0;
		int freeSlot = -1;
		for (int i = 0;i < SpriteManager.getInstance().staticSprites.size();i++){
			hitLayer = hitLayer == 0 && !SpriteManager.getInstance().getStaticSprite(i).collidesWith(game.player.sprite,false) ? 0 : 1;
			if (hitLayer != 0){
				freeSlot = i;
				break;
			}
		}
		return freeSlot;
	}

	/**
	 * Movers and bullets of kinds 0, 1 and 3 are tested first. Contact with any of them stops all
	 * movement, adds a strike and a hit and vibrates if enabled, and this repeats on every call
	 * that finds contact, not once per touch.
	 */
	public final void checkCollisions() throws IOException {
		int moverHit = 0; 
		int fireHit = 0;
		int thornHit =0;
		
		for (int i = 0; i < SpriteManager.getInstance().movers.size(); i++) {
			moverHit = moverHit == 0 && !SpriteManager.getInstance().getMoverSprite(i).collidesWith(game.player.sprite, true) ? 0 : 1;
		}
		for (int i = 0; i < SpriteManager.getInstance().projectiles.size(); i++) {
			if(((SpriteAnimator)SpriteManager.getInstance().projectiles.elementAt(i)).kind == 0){
				// Kind-0 bullets hit only through a 15 by 20 rectangle at offset 20,5 of their
				// frame, tested without pixel checks.
				SpriteManager.getInstance().getBulletSprite(i).defineCollisionRectangle(20, 5, 15, 20);
				fireHit = fireHit == 0 && !SpriteManager.getInstance().getBulletSprite(i).collidesWith(game.player.sprite, false) ? 0 : 1;
				// While kolDetected is set, this reset runs after every kind-0 test, so kind-0
				// bullets never count as a hit.
				if(game.kolDetected == true)
					fireHit=0;
		
			}
		}
		for (int i = 0; i < SpriteManager.getInstance().projectiles.size(); i++) {
			if(((SpriteAnimator)SpriteManager.getInstance().projectiles.elementAt(i)).kind == 1){
				thornHit = thornHit == 0 && !SpriteManager.getInstance().getBulletSprite(i).collidesWith(game.player.sprite, true) ? 0 : 1;
			}
		}
		int archerHit = 0;
		for (int i = 0; i < SpriteManager.getInstance().projectiles.size(); i++) {
			if(((SpriteAnimator)SpriteManager.getInstance().projectiles.elementAt(i)).kind == 3){
				archerHit = archerHit == 0 && !SpriteManager.getInstance().getBulletSprite(i).collidesWith(game.player.sprite, true) ? 0 : 1;
			}
		}
		
		// kolDetected only accumulates here. handleLevelEnd is where it is cleared.
		for (int i = 0; i < SpriteManager.getInstance().altProjectiles.size(); i++) {
			game.kolDetected = game.kolDetected || 
			SpriteManager.getInstance().getProjectileSprite(i).collidesWith(game.player.sprite, true);
		}	
		
		 
		// Starts the attack thread at most once per level; handleLevelEnd sets attackReady true
		// again.
		if(game.kolDetected && game.attackReady){
			AttackRunner attack = new AttackRunner(instance);
			Thread th = new Thread(attack);
			th.start();
			game.attackReady = false;
		}
		
		// No contact clears pending; the effect timers below are scheduled only while pending is
		// false.
		if (moverHit == 0 && fireHit == 0 && thornHit == 0&& archerHit == 0) {
			game.pending = false;
		} else {
			if((moverHit != 0 || archerHit != 0) && !game.pending){
				Timer fightEffect = new Timer();
				timers.addElement(fightEffect);
				fightEffect.schedule(new FightEffect(instance,fightEffect), 0,200);
			}	

			if((fireHit != 0 || thornHit != 0) && !game.pending){
				Timer fireEffect = new Timer();
				timers.addElement(fireEffect);
				fireEffect.schedule(new FireEffect(instance,fireEffect),0,100);
			}

			game.movingDown = false;
			game.movingUp = false;
			game.movingRight = false;
			game.movingLeft = false;
			game.strikes++;
			hitCount++;

			
			if(game.vibrationOn){
				Display.getDisplay(game.midlet).vibrate(1000);
			}
		}
	}


	/**
	 * Acts only when the player's pixels touch the layer and exactly three sprites were collected.
	 * Below level 5 it empties the sprite lists, resets flags and computes the level score; at
	 * level 5 it stores the final total and runs the end-of-game screens.
	 */
	public final void handleLevelEnd(final Sprite player, TiledLayer hitLayer) throws IOException {
		if (player.collidesWith(hitLayer, true) && game.level<5) {
			if(game.collectedSprites.size() == 3){
				// Level completed
				game.levelComplete = true;
				game.loaded = false;
					

				SpriteManager.getInstance().clearMovers();
				SpriteManager.getInstance().clearBullets();
				SpriteManager.getInstance().clearStatics();
				SpriteManager.getInstance().clearWanderers();
				SpriteManager.getInstance().clearCollisionSprites();
				SpriteManager.getInstance().imageRefs.removeAllElements();
				SpriteManager.getInstance().staticSprites.removeAllElements();
				SpriteManager.getInstance().animators.removeAllElements();
				SpriteManager.getInstance().movers.removeAllElements();
				game.collectedSprites.removeAllElements();
				SpriteManager.getInstance().altProjectiles.removeAllElements();
				
				game.pending = false;
				game.attackReady = true;
				game.kolDetected = false;
				game.movingDown = false;
				game.movingUp = false;
				game.movingRight = false;
				game.movingLeft = false;
				
				// No time left or exactly three strikes voids the level, kill points included.
				// Otherwise, with 20 seconds left, 2 hits and 100 kill points: 100 + 150 + 200 -
				// 100 = 350. Many hits can make the result negative.
				if(game.secondsLeft == 0 || game.strikes ==3){
					score = 0;
				} else {
					score += 150 + (10 * game.secondsLeft) - (50 * hitCount);
				}
				game.totalScore += score;
				game.levelScore = score;
				score = 0;
				hitCount = 0;
				
				game.spriteLayers = null;
							
			}

		} else if (player.collidesWith(hitLayer, true) && game.level == 5) {
			// Level completed

			if(game.collectedSprites.size() == 3){

				// The last total is always stored. The top value is replaced when it is lower, and
				// also when reading or parsing it throws, so a non-numeric entry gets overwritten.
				GameApp.getInstance()
				.settings.put("score:mylast", Integer.toString(game.totalScore));
				try {
					if (Integer.parseInt(GameApp.getInstance().settings.get("score:mytop")) < game.totalScore) {
						GameApp.getInstance().settings.put("score:mytop",Integer.toString(game.totalScore));
					}
				} catch (Exception e) {
					GameApp.getInstance().settings.put("score:mytop",	Integer.toString(game.totalScore));
				}

				game.midlet.openPauseMenu();

				GameApp.getInstance().dispatch(new ScreenCommand(this, "TOP:T0"));
				game.midlet.showTopScores();

				game.resetLevel();
				
				ScreenCommand cmd = new ScreenCommand(this, "clearti");
				GameApp.getInstance().dispatch(cmd);
			}
		}
	}
	
	
	/**
	 * Scans arrows in order and stops at the first mover whose rectangle overlaps one. That mover
	 * is removed, 50 points are added and the kill effect is scheduled every 300 ms.
	 */
	public final void checkArrowHits() throws IOException {
		int hitLayer = 0;
		int index = -1;
		for (int i = 0; hitLayer == 0 && i < game.heroArrows.size(); i++) {
			for (int j = 0; j < SpriteManager.getInstance().movers.size(); j++) {
				hitLayer = hitLayer == 0 && !SpriteManager.getInstance().getMoverSprite(j).collidesWith(((Projectile)game.heroArrows.elementAt(i)).sprite, false) ? 0 : 1;
				if (hitLayer != 0){
					index=j;
					hitType = ((BouncingEnemy)SpriteManager.getInstance().movers.elementAt(j)).kind;
					hitX = ((BouncingEnemy)SpriteManager.getInstance().movers.elementAt(j)).posX;
					hitY = ((BouncingEnemy)SpriteManager.getInstance().movers.elementAt(j)).posY;
					break;
				}
			}
		}
		
		if (hitLayer != 0){
			SpriteManager.getInstance().removeMover(index);
			score +=50;

			Timer killEffect2 = new Timer();
			timers.addElement(killEffect2);
			killEffect2.schedule(new EnemyKillEffect2(instance,killEffect2), 0,300);
		} 
	}
	
	public final void hideHeroArrowAtWall(TiledLayer wallLayer){
		int hitLayer = 0;

		for (int i = 0; i < game.heroArrows.size(); i++) {
			// Pixel-level test. Only the first hero arrow touching the layer is hidden.
			hitLayer = hitLayer == 0 && !((Projectile)game.heroArrows.elementAt(i)).sprite.collidesWith(wallLayer,true) ? 0 : 1;
			if (hitLayer != 0){
				((Projectile)game.heroArrows.elementAt(i)).hide();
				break;
			}
		}
	}
	
	public final void hideEnemyBulletAtWall(TiledLayer wallLayer){
		int hitLayer = 0;
		for (int i = 0; i < game.enemyBullets.size(); i++) {
			hitLayer = hitLayer == 0 && !((Projectile)game.enemyBullets.elementAt(i)).sprite.collidesWith(wallLayer,true) ? 0 : 1;
			if (hitLayer != 0){
				((Projectile)game.enemyBullets.elementAt(i)).hide();
				break;
			}
		}
	}
	
	/**
	 * A hero arrow overlapping a kind-3 bullet removes the bullet, records its position and starts
	 * the kill effect.
	 */
	public final void checkHeroArrowHit() throws IOException {
		int hitLayer = 0;
		int index = -1;
		int arrowHit =0;
		for (int i = 0; hitLayer == 0 && i < game.heroArrows.size(); i++) {
			for (int j = 0; j < SpriteManager.getInstance().projectiles.size(); j++) {

				// Only kind-3 bullets are tested against heroArrows.
				if(((SpriteAnimator)SpriteManager.getInstance().projectiles.elementAt(j)).kind == 3){
					hitLayer = hitLayer == 0 && !SpriteManager.getInstance().getBulletSprite(j).collidesWith(((Projectile)game.heroArrows.elementAt(i)).sprite, false) ? 0 : 1;
				}
				
				// Once set, the flag stays set, so each later index reached in this inner loop
				// adds 50 and updates index. Only a HERO_ARROW name on a kind-3 bullet breaks out,
				// and the outer condition then ends the scan.
				if (hitLayer != 0){
					score +=50;
					index=j;
					if(((Projectile)game.heroArrows.elementAt(i)).name.equals("HERO_ARROW") &&
							((SpriteAnimator)SpriteManager.getInstance().projectiles.elementAt(j)).kind == 3){
						arrowHit =1;
						arrowX =(((SpriteAnimator)SpriteManager.getInstance().projectiles.elementAt(j)).posX);
						arrowY =(((SpriteAnimator)SpriteManager.getInstance().projectiles.elementAt(j)).posY);
						break;
					} 
				}
			}
		}
		// Removal depends on arrowHit, so a hit by an arrow with another name only adds score.
		if (arrowHit != 0){
			SpriteManager.getInstance().removeBullet(index);

			Timer killEffect = new Timer();
			timers.addElement(killEffect);
			killEffect.schedule(new EnemyKillEffect(instance,killEffect), 0,300);
		} 
	}
	
	/**
	 * Stops at the first enemy bullet whose rectangle overlaps the player. Unlike checkCollisions
	 * it ignores pending, so each call with contact schedules a new HitEffect timer as well as
	 * adding a strike and a hit.
	 */
	public final void checkEnemyBulletHit() throws IOException {
		int hitLayer2 = 0;
		for (int j = 0; j < game.enemyBullets.size(); j++) {
			hitLayer2 = hitLayer2 == 0 && !((Projectile)game.enemyBullets.elementAt(j)).sprite.collidesWith(game.player.sprite, false) ? 0 : 1;
			if (hitLayer2 != 0)
				break;
		}

		if (hitLayer2 != 0){
			Timer hitEffect = new Timer();
			timers.addElement(hitEffect);
			hitEffect.schedule(new HitEffect(instance,hitEffect), 0,100);
			game.movingDown = false;
			game.movingUp = false;
			game.movingRight = false;
			game.movingLeft = false;
			game.strikes++;
			hitCount++;


			if(game.vibrationOn){
				Display.getDisplay(game.midlet).vibrate(1000);
			}


		} 
	}
	
	public static CollisionManager getInstance() {
		return instance;
	}

}
