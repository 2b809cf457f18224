/*
 * Turns a small reference image into sprite records: each pixel of the reference picture whose
 * colour equals a pixel of a palette image appends six Integers to the shared sprites vector in
 * GameResources. loadImages must run first, since it loads both images, stores the id and sizes
 * the pixel buffers that scanPixels fills. scanPixels maps each matching pixel's index to a grid
 * cell ten pixels square, and the matching colour's position in the palette picks the record's
 * constant fields. The single instance is shared through getInstance, so its fields hold only the
 * most recent load.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class AnimalDetector {
  private static AnimalDetector instance = new AnimalDetector();
  Image animalImage;
  Image colorImage;
  /**
   * Scratch values used only inside scanPixels; they hold the grid cell of the last match.
   */
  private int row, column;
  private int[] animalPixels;
  private int[] colorPixels;
  private int animalId;
  /**
   * Width of the reference image, used to split a flat pixel index into column and row.
   */
  private int imageWidth;
  private int imageHeight;

  private AnimalDetector() {

  }

  public final void loadImages(int animalId) {
    this.animalId = animalId;
    try {
      // The file name is built from the id, so id 3 loads "/hayvanRef3.png".
      animalImage = Image.createImage("/hayvanRef" + animalId + ".png");
    } catch (IOException e) {
      // A load failure is only printed and not rethrown.
      e.printStackTrace();
    }

    try {
      colorImage = Image.createImage("/hayvanRenk1.png");
    } catch (IOException e) {
      e.printStackTrace();
    }
    imageWidth = animalImage.getWidth();
    imageHeight = animalImage.getHeight();
    // One int per pixel, matching the ARGB layout that getRGB writes in scanPixels.
    animalPixels = new int[animalImage.getWidth() * animalImage.getHeight()];
    colorPixels = new int[colorImage.getWidth() * colorImage.getHeight()];
  }

  public final void scanPixels() {
    // A scanlength equal to the width stores rows back to back, so pixel (column, row) sits at
    // index row * width + column.
    animalImage.getRGB(animalPixels, 0, animalImage.getWidth(), 0, 0, animalImage.getWidth(), animalImage.getHeight());
    colorImage.getRGB(colorPixels, 0, colorImage.getWidth(), 0, 0, colorImage.getWidth(), colorImage.getHeight());

    // Every reference pixel is compared with every palette pixel, so the cost is the product of
    // both pixel counts. A colour that appears at several palette positions produces one record
    // per matching position.
    for (int pt = 0; pt < animalPixels.length; pt++) {

      for (int cpt = 0; cpt < colorPixels.length; cpt++) {
        if (animalPixels[pt] == colorPixels[cpt]) {
          // Example with width 10 and pt 23: column is 3 and row is (23 - 3) / 10 = 2, so the
          // record gets x 30 and y 20.
          column = pt % imageWidth;
          row = (pt - column) / imageWidth;
          int x = column * 10;
          int y = row * 10;
          // Each record is animalId, a value, x, y and two more values. Position 0 gives 0, then 0
          // and 0. Odd positions 1, 3, 5 and 7 give (position + 1) / 2, then 1 and 0. Even
          // positions 2, 4, 6 and 8 give position / 2, then 0 and 6. Palette positions past 8
          // still match but append nothing, so every record here has exactly six elements.
          if (cpt == 0) {
            GameResources.getInstance().sprites.addElement(new Integer(animalId));
            GameResources.getInstance().sprites.addElement(new Integer(0));
            GameResources.getInstance().sprites.addElement(new Integer(x));
            GameResources.getInstance().sprites.addElement(new Integer(y));
            GameResources.getInstance().sprites.addElement(new Integer(0));
            GameResources.getInstance().sprites.addElement(new Integer(0));
          }
          if (cpt == 1) {
            GameResources.getInstance().sprites.addElement(new Integer(animalId));
            GameResources.getInstance().sprites.addElement(new Integer(1));
            GameResources.getInstance().sprites.addElement(new Integer(x));
            GameResources.getInstance().sprites.addElement(new Integer(y));
            GameResources.getInstance().sprites.addElement(new Integer(1));
            GameResources.getInstance().sprites.addElement(new Integer(0));
          }
          if (cpt == 2) {
            GameResources.getInstance().sprites.addElement(new Integer(animalId));
            GameResources.getInstance().sprites.addElement(new Integer(1));
            GameResources.getInstance().sprites.addElement(new Integer(x));
            GameResources.getInstance().sprites.addElement(new Integer(y));
            GameResources.getInstance().sprites.addElement(new Integer(0));
            GameResources.getInstance().sprites.addElement(new Integer(6));
          }
          if (cpt == 3) {
            GameResources.getInstance().sprites.addElement(new Integer(animalId));
            GameResources.getInstance().sprites.addElement(new Integer(2));
            GameResources.getInstance().sprites.addElement(new Integer(x));
            GameResources.getInstance().sprites.addElement(new Integer(y));
            GameResources.getInstance().sprites.addElement(new Integer(1));
            GameResources.getInstance().sprites.addElement(new Integer(0));
          }
          if (cpt == 4) {
            GameResources.getInstance().sprites.addElement(new Integer(animalId));
            GameResources.getInstance().sprites.addElement(new Integer(2));
            GameResources.getInstance().sprites.addElement(new Integer(x));
            GameResources.getInstance().sprites.addElement(new Integer(y));
            GameResources.getInstance().sprites.addElement(new Integer(0));
            GameResources.getInstance().sprites.addElement(new Integer(6));
          }
          if (cpt == 5) {
            GameResources.getInstance().sprites.addElement(new Integer(animalId));
            GameResources.getInstance().sprites.addElement(new Integer(3));
            GameResources.getInstance().sprites.addElement(new Integer(x));
            GameResources.getInstance().sprites.addElement(new Integer(y));
            GameResources.getInstance().sprites.addElement(new Integer(1));
            GameResources.getInstance().sprites.addElement(new Integer(0));
          }
          if (cpt == 6) {
            GameResources.getInstance().sprites.addElement(new Integer(animalId));
            GameResources.getInstance().sprites.addElement(new Integer(3));
            GameResources.getInstance().sprites.addElement(new Integer(x));
            GameResources.getInstance().sprites.addElement(new Integer(y));
            GameResources.getInstance().sprites.addElement(new Integer(0));
            GameResources.getInstance().sprites.addElement(new Integer(6));
          }
          if (cpt == 7) {
            GameResources.getInstance().sprites.addElement(new Integer(animalId));
            GameResources.getInstance().sprites.addElement(new Integer(4));
            GameResources.getInstance().sprites.addElement(new Integer(x));
            GameResources.getInstance().sprites.addElement(new Integer(y));
            GameResources.getInstance().sprites.addElement(new Integer(1));
            GameResources.getInstance().sprites.addElement(new Integer(0));
          }
          if (cpt == 8) {
            GameResources.getInstance().sprites.addElement(new Integer(animalId));
            GameResources.getInstance().sprites.addElement(new Integer(4));
            GameResources.getInstance().sprites.addElement(new Integer(x));
            GameResources.getInstance().sprites.addElement(new Integer(y));
            GameResources.getInstance().sprites.addElement(new Integer(0));
            GameResources.getInstance().sprites.addElement(new Integer(6));
          }
        }
      }
    }
  }

  /**
   * Returns the one instance created when the class loads; the constructor is private.
   */
  public static AnimalDetector getInstance() {
    return instance;
  }
}
