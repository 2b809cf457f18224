/*
 * Stand-in for the outside game framework (com.jarbull.jbf, served by no registry): the canvas
 * base the game screen extends. Only the members the game calls.
 */
package com.jarbull.jbf;

import javax.microedition.lcdui.Canvas;

public abstract class b extends Canvas {

    /** The game loop runs while this is true. */
    public boolean a_2 = true;

    /** The game loop idles while this is true (the game is paused). */
    public boolean b = false;

    /** Ends the game loop. */
    public void dispose() {
        a_2 = false;
    }
}
