/*
 * Singleton that scans a per-level reference image for colour markers and appends trap records to
 * GameResources' bullets vector. load(levelNo) loads "/trapRef" plus the level number and the
 * shared palette "/trapRenk1.png", and sizes the pixel arrays. collectTraps, which must come after
 * load, fills those arrays and compares every reference pixel with every palette pixel. A match
 * within 20 on each of red, green and blue adds six Integers, chosen by the palette pixel's index
 * 0 to 7: level, type code, x, y and two more values. x and y are the pixel's column and row times
 * 10.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class TrapMap 
{
    /**
     * Created once at class load; the private constructor prevents other instances.
     */
    private static TrapMap instance = new TrapMap(); 	
    
    private TrapMap()
    {
    }
    
    //harita yüklenir
    public final void load(int levelNo)
    {	
	 this.refIndex = levelNo;
	 
	 try {
	     // For example, level 2 loads "/trapRef2.png".
	     refImage = Image.createImage("/trapRef"+levelNo+".png");
	 } catch (IOException e) {
	     e.printStackTrace();
	 }
	 
	 try {
	     // The palette image is the same for every level.
	     colorImage = Image.createImage("/trapRenk1.png");
	 } catch (IOException e) {
	     e.printStackTrace();
	 }
	 
	 // width is needed later to split a flat pixel index into column and row; height is stored but
	 // not read in this class.
	 this.width = refImage.getWidth();
	 this.height = refImage.getHeight();
	 // The arrays are only allocated here; collectTraps fills them.
	 this.refPixels = new int[refImage.getWidth() * refImage.getHeight()];
	 this.colorPixels = new int[colorImage.getWidth() * colorImage.getHeight()];
    } 
    
    public final void collectTraps()
    {
	 // With scanlength equal to the image width, pixel (column, row) lands at index row*width +
	 // column.
	 refImage.getRGB(refPixels, 0, refImage.getWidth(), 0, 0, refImage.getWidth(), refImage.getHeight());
	 colorImage.getRGB(colorPixels, 0, colorImage.getWidth(), 0, 0, colorImage.getWidth(), colorImage.getHeight());		
	
	 for (int i = 0; i < refPixels.length; i++)
	 {	
	     // One reference pixel close to several palette colours adds one record per match; a match
	     // with palette index 8 or higher adds nothing, since only indices 0 to 7 are handled.
	     for (int j = 0; j < colorPixels.length; j++)
	     {  	
	         int rgb1 = refPixels[i];
	         int rgb2 = colorPixels[j];
		
	         //ref color
	         refRed = (rgb1 >> 16) & 0xFF;
	         refGreen = (rgb1 >> 8) & 0xFF;
	         refBlue = rgb1 & 0xFF;
		     
	         //tile colors
	         colorRed = (rgb2 >> 16) & 0xFF;
	         colorGreen = (rgb2 >> 8) & 0xFF;
	         colorBlue = rgb2 & 0xFF;
		     
	         // Tolerance example: palette red 200 accepts reference red 180 to 220 inclusive, and
	         // all three channels must be in range.
	         if (refRed >= colorRed-20 && refRed <= colorRed+20 && refGreen >= colorGreen-20 && refGreen <= colorGreen+20 && refBlue >= colorBlue-20 && refBlue <= colorBlue+20)
	         {
	         	// Example: width 24 and i = 50 give column 2 and row 2, so x = 20 and y = 20.
	         	column = i % width;
	         	row = ((i - column) / width);
	         	
	         	int x = column * 10;
	     		int y = row * 10;
	     		
	     		// Palette indices 0 and 1 both give type code 4 with last value 0 and differ only
	     		// in the fifth value, 0 or 1.
	     		if(j == 0)
	     		{
	         		GameResources.getInstance().bullets.addElement(new Integer(refIndex));
	     			GameResources.getInstance().bullets.addElement(new Integer(4));
	         		GameResources.getInstance().bullets.addElement(new Integer(x));
	         		GameResources.getInstance().bullets.addElement(new Integer(y));
	         		GameResources.getInstance().bullets.addElement(new Integer(0));
	         		GameResources.getInstance().bullets.addElement(new Integer(0));
	     		}
	     		if(j == 1)
	     		{
	         		GameResources.getInstance().bullets.addElement(new Integer(refIndex));
	     			GameResources.getInstance().bullets.addElement(new Integer(4));
	         		GameResources.getInstance().bullets.addElement(new Integer(x));
	         		GameResources.getInstance().bullets.addElement(new Integer(y));
	         		GameResources.getInstance().bullets.addElement(new Integer(1));			    		
	         		GameResources.getInstance().bullets.addElement(new Integer(0));	
	     		}
	     		// Indices 2 to 7 give type codes 6, 5, 7, 8, 9 and 10, each with its own pair of
	     		// trailing values.
	     		if(j == 2)
	     		{
	         		GameResources.getInstance().bullets.addElement(new Integer(refIndex));
	     			GameResources.getInstance().bullets.addElement(new Integer(6));
	         		GameResources.getInstance().bullets.addElement(new Integer(x));
	         		GameResources.getInstance().bullets.addElement(new Integer(y));
	         		GameResources.getInstance().bullets.addElement(new Integer(0));
	         		GameResources.getInstance().bullets.addElement(new Integer(2));		    		
	     		}
	     		if(j == 3)
	     		{
	         		GameResources.getInstance().bullets.addElement(new Integer(refIndex));
	     			GameResources.getInstance().bullets.addElement(new Integer(5));
	         		GameResources.getInstance().bullets.addElement(new Integer(x));
	         		GameResources.getInstance().bullets.addElement(new Integer(y));
	         		GameResources.getInstance().bullets.addElement(new Integer(0));
	         		GameResources.getInstance().bullets.addElement(new Integer(1));
	     		}
	     		if(j == 4)
	     		{
	         		GameResources.getInstance().bullets.addElement(new Integer(refIndex));
	     			GameResources.getInstance().bullets.addElement(new Integer(7));
	         		GameResources.getInstance().bullets.addElement(new Integer(x));
	         		GameResources.getInstance().bullets.addElement(new Integer(y));
	         		GameResources.getInstance().bullets.addElement(new Integer(3));
	             	GameResources.getInstance().bullets.addElement(new Integer(3));		    		
	     		}
	     		if(j == 5)
	     		{
	    			GameResources.getInstance().bullets.addElement(new Integer(refIndex));
	         		GameResources.getInstance().bullets.addElement(new Integer(8));
	         		GameResources.getInstance().bullets.addElement(new Integer(x));
	         		GameResources.getInstance().bullets.addElement(new Integer(y));
	         		GameResources.getInstance().bullets.addElement(new Integer(2));
	             	GameResources.getInstance().bullets.addElement(new Integer(3));	
	     		}
	     		if(j == 6)
	     		{
	         		GameResources.getInstance().bullets.addElement(new Integer(refIndex));
	         		GameResources.getInstance().bullets.addElement(new Integer(9));
	         		GameResources.getInstance().bullets.addElement(new Integer(x));
	         		GameResources.getInstance().bullets.addElement(new Integer(y));
	         		GameResources.getInstance().bullets.addElement(new Integer(0));
	             	GameResources.getInstance().bullets.addElement(new Integer(3));	
	     		}
	     		if(j == 7)
	     		{
	     			GameResources.getInstance().bullets.addElement(new Integer(refIndex));
	         		GameResources.getInstance().bullets.addElement(new Integer(10));
	         		GameResources.getInstance().bullets.addElement(new Integer(x));
	         		GameResources.getInstance().bullets.addElement(new Integer(y));
	         		GameResources.getInstance().bullets.addElement(new Integer(1));
	             	GameResources.getInstance().bullets.addElement(new Integer(3));
	     		}	
	        }	
            }
	}
    }	
    
    public static TrapMap getInstance()
    {
	return instance;
    }
    
    private int refIndex;
    
    private Image refImage;
    private Image colorImage;

    private int[] refPixels;
    private int[] colorPixels;
    
    /**
     * column and row hold only the current match; each match overwrites them.
     */
    private int column;
    private int row;
    private int width;
    private int height;
    
    /**
     * The channel fields are per-comparison values, overwritten on each inner iteration.
     */
    private int refRed;
    private int refGreen;
    private int refBlue;
    
    private int colorRed;
    private int colorGreen;
    private int colorBlue;
}
