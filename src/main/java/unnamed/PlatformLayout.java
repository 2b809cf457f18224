package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Singleton that scans a level's boat reference image against the boat palette and appends six
 * Integer values per hit to GameResources effects: palette positions 0 and 1 give a moving boat
 * (level, 7, x, y, 0 or 1 as WanderingSprite's horizontal value, 0), position 2 a fixed bound the
 * boats turn at (level, 16, x, y, 0, 1).
 */
public final class PlatformLayout
{
    private static PlatformLayout instance = new PlatformLayout();

    // when false the boats and bounds are loaded but not added to the screen
    boolean enabled = true;

    Image refImage;
    Image colorImage;
    private int[] refPixels;
    private int[] colorPixels;
    private int level;

    private PlatformLayout()
    {
    }

    public final void setLevel(int level)
    {
        this.level = level;
        try
        {
            refImage = Image.createImage("/boatRef" + level + ".png");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        try
        {
            colorImage = Image.createImage("/boatRenk1.png");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        refPixels = new int[refImage.getWidth() * refImage.getHeight()];
        colorPixels = new int[colorImage.getWidth() * colorImage.getHeight()];
    }

    public final void create()
    {
        refImage.getRGB(refPixels, 0, refImage.getWidth(), 0, 0, refImage.getWidth(), refImage.getHeight());
        colorImage.getRGB(colorPixels, 0, colorImage.getWidth(), 0, 0, colorImage.getWidth(), colorImage.getHeight());
        for (int i = 0; i < refPixels.length; i++)
        {
            for (int j = 0; j < colorPixels.length && j < 3; j++)
            {
                if (refPixels[i] == colorPixels[j])
                {
                    // row-major pixel index to a 10x10 cell
                    int x = (i % refImage.getWidth()) * 10;
                    int y = (i / refImage.getWidth()) * 10;
                    GameResources.getInstance().effects.addElement(new Integer(level));
                    GameResources.getInstance().effects.addElement(new Integer(j == 2 ? 16 : 7));
                    GameResources.getInstance().effects.addElement(new Integer(x));
                    GameResources.getInstance().effects.addElement(new Integer(y));
                    GameResources.getInstance().effects.addElement(new Integer(j == 1 ? 1 : 0));
                    GameResources.getInstance().effects.addElement(new Integer(j == 2 ? 1 : 0));
                }
            }
        }
    }

    public static PlatformLayout getInstance()
    {
        return instance;
    }
}
