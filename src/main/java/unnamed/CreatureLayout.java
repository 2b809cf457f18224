package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Singleton that scans a level's item reference image against the item palette and appends six
 * Integer values per item to GameResources arrows: level, type (palette position 0..4 gives
 * 1 gold, 2 case, 3 key, 4 arrow, 5 bow), x, y, 0, 0.
 */
public final class CreatureLayout
{
    private static CreatureLayout instance = new CreatureLayout();

    Image refImage;
    Image colorImage;
    private int[] refPixels;
    private int[] colorPixels;
    private int level;

    private CreatureLayout()
    {
    }

    public final void setLevel(int level)
    {
        this.level = level;
        try
        {
            refImage = Image.createImage("/itemRef" + level + ".png");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        try
        {
            colorImage = Image.createImage("/itemRenk1.png");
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
            for (int j = 0; j < colorPixels.length && j < 5; j++)
            {
                if (refPixels[i] == colorPixels[j])
                {
                    // row-major pixel index to a 10x10 cell
                    int x = (i % refImage.getWidth()) * 10;
                    int y = (i / refImage.getWidth()) * 10;
                    GameResources.getInstance().arrows.addElement(new Integer(level));
                    GameResources.getInstance().arrows.addElement(new Integer(j + 1));
                    GameResources.getInstance().arrows.addElement(new Integer(x));
                    GameResources.getInstance().arrows.addElement(new Integer(y));
                    GameResources.getInstance().arrows.addElement(new Integer(0));
                    GameResources.getInstance().arrows.addElement(new Integer(0));
                }
            }
        }
    }

    public static CreatureLayout getInstance()
    {
        return instance;
    }
}
