/*
 * Animates one sprite on its own thread, which the constructor starts after showing frame 0. Each
 * pass of run advances the frame for the sprite's kind unless paused, sleeps 100 ms, and ends once
 * halt has set the stop flag. Kind 3 also fires projectiles into the shared game's enemy bullet
 * lists, and both flags are volatile because other threads set them while run reads them.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class SpriteAnimator extends Thread {

    int posX;

    int posY;


    int kind;

    private int direction;

    /**
     * Kinds 0 and 1 use this counter modulo 4 as the step in a four-frame cycle; kind 3 uses it as
     * the number of passes since the last shot.
     */
    private int frameTick = 0;

    Sprite sprite;

    volatile boolean stopped = false;

    volatile boolean paused = false;


    public SpriteAnimator(Sprite sprite, int posX, int posY, int direction, int kind) {
        this.sprite = sprite;
        this.posX = posX;
        this.posY = posY;
        this.kind = kind;
        this.direction = direction;
        sprite.setFrame(0);
        this.start();
    }

    public final void run() {
        while (true) {
            if (!paused) {
                sprite.getFrame();

                // Kind 0 cycles frames 1, 2, 1, 0 and holds frame 2 one extra second; at 100 ms
                // per pass a full cycle takes about 1.4 s.
                if (this.kind == 0) {
                    if (this.frameTick % 4 == 0) {
                        this.sprite.setFrame(1);
                        frameTick++;
                    } else if (this.frameTick % 4 == 1) {
                        this.sprite.setFrame(2);
                        frameTick++;
                    } else if (this.frameTick % 4 == 2) {
                        try {
                            Thread.sleep(1000);
                        } catch (java.lang.InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        this.sprite.setFrame(1);
                        frameTick++;
                    } else if (this.frameTick % 4 == 3) {
                        this.sprite.setFrame(0);
                        frameTick++;
                    }
                }
                // Kind 1 runs the same cycle with a 3 s wait before frame 1, so frame 0 stays
                // about 3.1 s and a full cycle lasts about 4.4 s.
                if (this.kind == 1) {
                    if (this.frameTick % 4 == 0) {
                        try {
                            Thread.sleep(3000);
                        } catch (java.lang.InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        this.sprite.setFrame(1);
                        frameTick++;
                    } else if (this.frameTick % 4 == 1) {
                        this.sprite.setFrame(2);
                        frameTick++;
                    } else if (this.frameTick % 4 == 2) {
                        try {
                            Thread.sleep(1000);
                        } catch (java.lang.InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        this.sprite.setFrame(1);
                        frameTick++;
                    } else if (this.frameTick % 4 == 3) {
                        this.sprite.setFrame(0);
                        frameTick++;
                    }
                }

                // Kind 3 fires on the first pass, because frameTick starts at 0, and then again
                // each time the reset count reaches 35, about every 3.5 s; frame 1 shows only on
                // the firing pass. Kinds other than 0, 1 and 3 never change the frame.
                if (this.kind == 3) {
                    if (this.frameTick % 34 == 0) this.sprite.setFrame(0);

                    if (this.frameTick % 35 == 0) {
                        int dir = 0;
                        int yf = 0;
                        // The shot starts 8 pixels right of posX and 0, 15, 13 or 13 pixels below
                        // posY for directions 0 to 3; any other direction value fires with
                        // direction 0 and no vertical offset.
                        if (this.direction == 0) {
                            dir = 0;
                            yf = 0;
                        } else if (this.direction == 1) {
                            dir = 1;
                            yf = 15;
                        } else if (this.direction == 2) {
                            dir = 2;
                            yf = 13;
                        } else if (this.direction == 3) {
                            dir = 3;
                            yf = 13;
                        }
                        Projectile pr = new Projectile(this.posX + 8, this.posY + yf, dir, "ENEMY_ARROW");
                        GameResources.getInstance().game.enemyBullets.addElement(pr);
                        GameResources.getInstance().game.bulletLayers.append(pr.sprite);
                        frameTick = 0;
                        this.sprite.setFrame(1);
                    } else
                        this.sprite.setFrame(0);
                    frameTick++;
                }
            }

            try {
                sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The stop flag is only checked after the sleep, so halt can take up to a full pass to
            // act, which for kind 1 may include its 3 s wait; the sprite is then reset to frame 0.
            if (this.stopped) {
                this.sprite.setFrame(0);
                return;
            }
        }

    }

    /**
     * Moves the sprite to the stored position on every call, since run never moves it.
     */
    public final Sprite getSprite() {
        this.sprite.setPosition(this.posX, this.posY);
        return this.sprite;
    }

    public final void halt() {
        this.stopped = true;
        sprite.setVisible(false);
    }

}
