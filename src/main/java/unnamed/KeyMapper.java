package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Turns key codes into the game's action codes: number keys give 200 plus the digit, the game
 * actions UP, DOWN, LEFT, RIGHT and FIRE give 221 to 225, the left and right soft keys give 211
 * and -202, anything else 0.
 */
public final class KeyMapper
{
    private static KeyMapper instance = new KeyMapper();
    private Canvas canvas;

    private KeyMapper()
    {
    }

    public static KeyMapper getInstance()
    {
        return instance;
    }

    public final void setCanvas(Canvas canvas)
    {
        this.canvas = canvas;
    }

    public final int getAction(int keyCode)
    {
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9)
            return 200 + keyCode - Canvas.KEY_NUM0;
        if (keyCode == -6)
            return 211;
        if (keyCode == -7)
            return -202;
        try
        {
            switch (canvas.getGameAction(keyCode))
            {
                case Canvas.UP: return 221;
                case Canvas.DOWN: return 222;
                case Canvas.LEFT: return 223;
                case Canvas.RIGHT: return 224;
                case Canvas.FIRE: return 225;
            }
        }
        catch (IllegalArgumentException e)
        {
        }
        return 0;
    }
}
