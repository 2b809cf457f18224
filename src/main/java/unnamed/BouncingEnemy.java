/*
 * Moves one enemy sprite back and forth along a single axis on its own thread, one pixel per 70 ms
 * tick, and swaps its image whenever it turns. The run loop turns the enemy at the world edges.
 * updateMovement is called from another thread before each draw and turns the enemy at solid map
 * tiles by snapping it back to a remembered target point behind it. posX, posY, targetX, targetY
 * and direction are read and written by both threads without locking. animState records which of
 * four facing images is shown, and kind (1 to 4) picks the image set.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public final class BouncingEnemy extends Thread {
   int posX;
   int posY;
   /**
    * 0 moves the enemy along x (posX) and any other value along y (posY); it also picks the
    * starting animState.
    */
   private int horizontal;
   int kind;
   /**
    * Signed step added to posX or posY each tick; it starts at 1 and only ever flips sign, so the
    * enemy moves exactly one pixel per unpaused tick.
    */
   private int direction;
   /**
    * Facing code 1 to 4. Each wall hit in updateMovement cycles it: 3 becomes 2, 2 becomes 3, 4
    * becomes 1 and 1 becomes 4, and the matching image is loaded.
    */
   private int animState;
   /**
    * Fallback position restored on a wall hit. updateMovement keeps it 5 px behind the enemy, and
    * the edge checks in run shift it by 10 px.
    */
   private int targetX;
   private int targetY;
   /**
    * Position before the latest step, compared with posX/posY to tell which way the enemy is
    * currently moving.
    */
   private int prevX;
   private int prevY;
   Sprite sprite;
   private volatile boolean finished;
   volatile boolean paused;
   /**
    * Solid-tile layer taken from LevelTileLoader at construction; updateMovement tests collisions
    * against this layer only.
    */
   private TiledLayer mapLayer;

   public BouncingEnemy(int x, int y, int horizontal, Sprite sprite, int kind) {
      this.direction = 1;
      this.finished = false;
      this.paused = false;
      this.mapLayer = LevelTileLoader.getInstance().getEngelLayer();
      this.posX = x;
      this.posY = y;
      this.horizontal = horizontal;
      this.sprite = sprite;
      this.kind = kind;
      this.targetX = x;
      this.targetY = y;
      // The thread starts moving the enemy as soon as it is constructed; no separate start call is
      // needed.
      this.start();
      if(horizontal == 0) {
         this.animState = 3;
      } else {
         this.animState = 4;
      }

   }

   public final void run() {
      while(true) {
         if(!this.paused) {
            // Right edge: the 25 px margin keeps the 25-px-wide frame inside the world. Each edge
            // check reverses direction on its own, so meeting two edges in the same tick reverses
            // twice.
            if(this.posX >= LevelTileLoader.getInstance().worldWidth - 25) {
               this.direction = -this.direction;
               this.targetX += 10;
               if(this.kind == 1) {
                  // Frames are 25x30 px. A kind outside 1 to 4 keeps its old image, though
                  // animState still changes.
                  this.sprite.setImage(GameResources.getInstance().enemySol1Image, 25, 30);
               }

               if(this.kind == 2) {
                  this.sprite.setImage(GameResources.getInstance().enemySol2Image, 25, 30);
               }

               if(this.kind == 3) {
                  this.sprite.setImage(GameResources.getInstance().kurtSolImage, 25, 30);
               }

               if(this.kind == 4) {
                  this.sprite.setImage(GameResources.getInstance().ayiSolImage, 25, 30);
               }

               this.animState = 2;
            }

            if(this.posY >= LevelTileLoader.getInstance().worldHeight - 25) {
               this.direction = -this.direction;
               this.targetY += 10;
               if(this.kind == 1) {
                  this.sprite.setImage(GameResources.getInstance().enemyArka1Image, 25, 30);
               }

               if(this.kind == 2) {
                  this.sprite.setImage(GameResources.getInstance().enemyArka2Image, 25, 30);
               }

               if(this.kind == 3) {
                  this.sprite.setImage(GameResources.getInstance().kurtArkaImage, 25, 30);
               }

               if(this.kind == 4) {
                  this.sprite.setImage(GameResources.getInstance().ayiArkaImage, 25, 30);
               }

               this.animState = 1;
            }

            if(this.posX <= 0) {
               this.direction = -this.direction;
               this.targetX -= 10;
               if(this.kind == 1) {
                  this.sprite.setImage(GameResources.getInstance().enemySag1Image, 25, 30);
               }

               if(this.kind == 2) {
                  this.sprite.setImage(GameResources.getInstance().enemySag2Image, 25, 30);
               }

               if(this.kind == 3) {
                  this.sprite.setImage(GameResources.getInstance().kurtSagImage, 25, 30);
               }

               if(this.kind == 4) {
                  this.sprite.setImage(GameResources.getInstance().ayiSagImage, 25, 30);
               }

               this.animState = 3;
            }

            if(this.posY <= 0) {
               this.direction = -this.direction;
               this.targetY -= 10;
               if(this.kind == 1) {
                  this.sprite.setImage(GameResources.getInstance().enemyOn1Image, 25, 30);
               }

               if(this.kind == 2) {
                  this.sprite.setImage(GameResources.getInstance().enemyOn2Image, 25, 30);
               }

               if(this.kind == 3) {
                  this.sprite.setImage(GameResources.getInstance().kurtOnImage, 25, 30);
               }

               if(this.kind == 4) {
                  this.sprite.setImage(GameResources.getInstance().ayiOnImage, 25, 30);
               }

               this.animState = 4;
            }

            // prevX/prevY are saved before the step so updateMovement can infer the direction of
            // travel.
            this.prevX = this.posX;
            this.prevY = this.posY;
            if(this.horizontal == 0) {
               this.posX += this.direction;
            } else {
               this.posY += this.direction;
            }
         }

         try {
            // sleep is static and pauses the calling thread, which here is the enemy's own. At one
            // pixel per 70 ms tick the enemy covers about 14 px per second.
            this.sleep(70L);
         } catch (Exception e) {
            e.printStackTrace();
         }

         // finished is checked only after the sleep, so halt() takes effect within about 70 ms. A
         // paused enemy keeps looping and can still be stopped.
         if(this.finished) {
            return;
         }
      }
   }

   /**
    * Stops the run loop after its current sleep and hides the sprite. Because sprite is then null,
    * neither updateMovement nor SpriteManager.getMoverSprite may be called on this enemy
    * afterwards.
    */
   public final void halt() {
      this.finished = true;
      this.sprite.setVisible(false);
      this.sprite = null;
   }

   // On a wall hit, step back to the last safe position and turn around; otherwise remember a position just behind the current one
   public final void updateMovement() {
      // With pixelLevel false, collidesWith tests the sprite's bounding box against the non-empty
      // cells of the map layer. On a hit the enemy snaps to targetX/targetY, which lie on the side
      // it came from.
      if(this.sprite.collidesWith(this.mapLayer, false)) {
         this.posX = this.targetX;
         this.posY = this.targetY;
         this.direction = -this.direction;
         if(this.animState == 3) {
            if(this.kind == 1) {
               this.sprite.setImage(GameResources.getInstance().enemySol1Image, 25, 30);
            }

            if(this.kind == 2) {
               this.sprite.setImage(GameResources.getInstance().enemySol2Image, 25, 30);
            }

            if(this.kind == 3) {
               this.sprite.setImage(GameResources.getInstance().kurtSolImage, 25, 30);
            }

            if(this.kind == 4) {
               this.sprite.setImage(GameResources.getInstance().ayiSolImage, 25, 30);
            }

            this.animState = 2;
         } else if(this.animState == 4) {
            if(this.kind == 1) {
               this.sprite.setImage(GameResources.getInstance().enemyArka1Image, 25, 30);
            }

            if(this.kind == 2) {
               this.sprite.setImage(GameResources.getInstance().enemyArka2Image, 25, 30);
            }

            if(this.kind == 3) {
               this.sprite.setImage(GameResources.getInstance().kurtArkaImage, 25, 30);
            }

            if(this.kind == 4) {
               this.sprite.setImage(GameResources.getInstance().ayiArkaImage, 25, 30);
            }

            this.animState = 1;
         } else if(this.animState == 2) {
            if(this.kind == 1) {
               this.sprite.setImage(GameResources.getInstance().enemySag1Image, 25, 30);
            }

            if(this.kind == 2) {
               this.sprite.setImage(GameResources.getInstance().enemySag2Image, 25, 30);
            }

            if(this.kind == 3) {
               this.sprite.setImage(GameResources.getInstance().kurtSagImage, 25, 30);
            }

            if(this.kind == 4) {
               this.sprite.setImage(GameResources.getInstance().ayiSagImage, 25, 30);
            }

            this.animState = 3;
         } else if(this.animState == 1) {
            if(this.kind == 1) {
               this.sprite.setImage(GameResources.getInstance().enemyOn1Image, 25, 30);
            }

            if(this.kind == 2) {
               this.sprite.setImage(GameResources.getInstance().enemyOn2Image, 25, 30);
            }

            if(this.kind == 3) {
               this.sprite.setImage(GameResources.getInstance().kurtOnImage, 25, 30);
            }

            if(this.kind == 4) {
               this.sprite.setImage(GameResources.getInstance().ayiOnImage, 25, 30);
            }

            this.animState = 4;
         }
      } else {
         // Example on the x axis: a step from 39 to 40 gives targetX 35, and a step left from 41
         // to 40 gives 45. Ties count as forward movement. The other coordinate is pinned to the
         // current position.
         if(this.horizontal == 0) {
            if(this.posX >= this.prevX) {
               this.targetX = this.posX - 5;
            } else {
               this.targetX = this.posX + 5;
            }

            this.targetY = this.posY;
         } else {
            if(this.posY >= this.prevY) {
               this.targetY = this.posY - 5;
            } else {
               this.targetY = this.posY + 5;
            }

            this.targetX = this.posX;
         }

      }
   }
}
