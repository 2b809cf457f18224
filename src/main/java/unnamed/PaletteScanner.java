package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Scans a level's reference image against a palette image: every reference pixel equal to one of
 * the first palette pixels is handed to add() with the palette position and its 10x10 cell.
 */
abstract class PaletteScanner
{
    Image refImage;
    Image colorImage;
    private int[] refPixels;
    private int[] colorPixels;
    int level;

    private final String refName;
    private final String paletteName;
    private final int colors;

    PaletteScanner(String refName, String paletteName, int colors)
    {
        this.refName = refName;
        this.paletteName = paletteName;
        this.colors = colors;
    }

    public final void setLevel(int level)
    {
        this.level = level;
        try
        {
            refImage = Image.createImage(refName + level + ".png");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        try
        {
            colorImage = Image.createImage(paletteName);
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
            for (int j = 0; j < colorPixels.length && j < colors; j++)
            {
                if (refPixels[i] == colorPixels[j])
                {
                    // row-major pixel index to a 10x10 cell
                    add(j, (i % refImage.getWidth()) * 10, (i / refImage.getWidth()) * 10);
                }
            }
        }
    }

    /** Appends the record for a pixel of palette position j at cell (x, y). */
    abstract void add(int j, int x, int y);
}
