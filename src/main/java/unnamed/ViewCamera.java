/*
 * Moves a LayerManager's view window so that it follows a sprite without showing past the world
 * edges. setViewSize must be called before setTarget, because setTarget clamps against the
 * half-view sizes that setViewSize computes. setTarget fixes a clamped goal for the view centre.
 * Each update then pans the view 5 pixels toward that goal, then locks onto the sprite's centre,
 * clamped to the world. update always ends by applying the window to the LayerManager.
 */
package unnamed;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class ViewCamera {
  private LayerManager layerManager;
  private int worldWidth;
  private int worldHeight;

  private int followMode;
  private Sprite target;

  private int viewX = 0;
  private int viewY = 0;
  private int viewWidth = 0;
  private int viewHeight = 0;

  /**
   * Half the view size, derived in setViewSize; the view centre is clamped to lie at least this
   * far from each world edge.
   */
  private int halfViewWidth;
  private int halfViewHeight;
  private int centerX;
  private int centerY;

  private int marginX = 0;
  private int marginY = 0;

  private boolean scrollX = false;
  private boolean scrollY = false;
  private int targetX = 0;
  private int targetY = 0;

  public ViewCamera(LayerManager layerManager, int worldWidth, int worldHeight) {
    setWorld(layerManager, worldWidth, worldHeight);
  }

  public final void setWorld(LayerManager lyrMgr, int worldWidth, int worldHeight) {
    this.layerManager = lyrMgr;
    this.worldWidth = worldWidth;
    this.worldHeight = worldHeight;
  }

  public final void setViewSize(int w, int h) {
    viewWidth = w;
    viewHeight = h;

    halfViewWidth = viewWidth / 2;
    halfViewHeight = viewHeight / 2;
  }

  /**
   * Example with a 240-wide view and a 600-wide world: a sprite centred at x 500 exceeds 600 -
   * 120, so targetX becomes 480. A sprite centred at x 50 gives targetX 120. Axes where the world
   * fits inside the view get no target and do not scroll.
   */
  public final void setTarget(int mode, Sprite tgt) {
    followMode = 0;
    this.target = tgt;

    if (target != null) {
      this.centerX = this.target.getX() + this.target.getWidth() / 2;
      this.centerY = this.target.getY() + this.target.getHeight() / 2;

      // Handle X axis
      if (this.worldWidth > this.viewWidth) {
        this.scrollX = true;

        // Clamp on left side
        if (this.centerX < this.halfViewWidth) {
          this.targetX = this.halfViewWidth;
        }
        // Clamp on right side
        else if (this.centerX > (this.worldWidth - this.halfViewWidth)) {
          this.targetX = this.worldWidth - this.halfViewWidth;
        }
        // Center
        else {
          this.targetX = this.centerX;
        }
      }

      // Handle Y axis
      if (this.worldHeight > this.viewHeight) {
        this.scrollY = true;

        // Clamp on top
        if (this.centerY < this.halfViewHeight) {
          this.targetY = this.halfViewHeight;
        }
        // Clamp on bottom
        else if (this.centerY > (this.worldHeight - this.halfViewHeight)) {
          this.targetY = this.worldHeight - this.halfViewHeight;
        }
        // Center
        else {
          this.targetY = this.centerY;
        }
      }
    }
  }

  public final void update() {
    if (this.followMode == 0 && this.target != null) {
      this.centerX = this.target.getX() + this.target.getWidth() / 2;
      this.centerY = this.target.getY() + this.target.getHeight() / 2;

      // Handle X axis
      if (this.worldWidth > this.viewWidth) {
        // Scroll towards target point
        if (this.scrollX) {
          // dx is how far the view centre sits from the goal. From viewX 0 with targetX 480, dx
          // starts at -360 and shrinks by 5 per call. At viewX 360 it reaches 0, so panning takes
          // 72 calls. The goal was fixed in setTarget, so sprite movement during the pan is not
          // followed.
          int dx = this.viewX + this.viewWidth / 2 - this.targetX;

          if (dx <= -5) {
            this.viewX += 5;
          } else if (dx >= 5) {
            this.viewX -= 5;
          } else { // done scrolling
            this.scrollX = false;
          }
        }
        // Target requirement has been reached
        else {

          // Set view on left side
          if (this.centerX < this.halfViewWidth) {
            this.viewX = 0;
          }
          // Set view on right side
          else if (this.centerX > (this.worldWidth - this.halfViewWidth)) {
            this.viewX = this.worldWidth - this.viewWidth;
          }
          // need to center the view
          else {
            this.viewX = this.centerX - this.halfViewWidth;
          }
        }
      }

      // Handle Y axis
      if (this.worldHeight > this.viewHeight) {
        // Scroll towards target point
        if (this.scrollY) {
          int dy = this.viewY + this.viewHeight / 2 - this.targetY;

          if (dy <= -5) {
            this.viewY += 5;
          } else if (dy >= 5) {
            this.viewY -= 5;
          } else { // done scrolling
            this.scrollY = false;
          }
        }
        // Target requirement has been reached
        else {

          // Set view on top
          if (this.centerY < this.halfViewHeight) {
            this.viewY = 0;
          }
          // Set view on bottom
          else if (this.centerY > (this.worldHeight - this.halfViewHeight)) {
            this.viewY = this.worldHeight - this.viewHeight;
          }
          // need to center the view
          else {
            this.viewY = this.centerY - this.halfViewHeight;
          }
        }
      }

    }

    // This runs even when there is no target or neither axis scrolls, so the last view position is
    // reapplied every call.
    this.layerManager.setViewWindow(this.viewX, this.viewY, this.viewWidth, this.viewHeight);
  }
}
