/*
 * Builds a tiled background layer from three images: a per-level reference image, a rank strip and
 * a tile sheet. loadImages reads the images and sizes the pixel buffers and the 10 by 10
 * TiledLayer, mapPixelsToCells then fills cells by matching colors, and getLayer hands out the
 * result. release drops every reference, so loadImages must run again before the next use, and the
 * single shared instance is created when the class loads.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public final class EnemyTileSheet {

	private static EnemyTileSheet instance = new EnemyTileSheet();

	Image arrowImage;
	Image tileImage;
	Image rankImage;

	int[] arrowPixels;
	int[] rankPixels;

	TiledLayer layer;

	private int cellX, cellY;

	private int tileWidth, tileHeight;

	private EnemyTileSheet() {
	}

	public final void loadImages(int level) {

		try {
			arrowImage = Image.createImage("/arrowengelref" + level + ".png");
		} catch (IOException ex2) {
			ex2.printStackTrace();
		}

		try {
			rankImage = Image.createImage("/engel_rnk1.png");
		} catch (IOException ex1) {
			ex1.printStackTrace();
		}

		try {
			tileImage = Image.createImage("/engel1.png");
		} catch (IOException ex1) {
			ex1.printStackTrace();
		}

		tileWidth = arrowImage.getWidth();
		tileHeight = arrowImage.getHeight();

		arrowPixels = new int[arrowImage.getWidth() * arrowImage.getHeight()];
		rankPixels = new int[rankImage.getWidth() * rankImage.getHeight()];

		layer = new TiledLayer(tileWidth, tileHeight, tileImage, 10, 10);

	}

	public final void mapPixelsToCells() {

		arrowImage.getRGB(arrowPixels, 0, arrowImage.getWidth(), 0, 0, arrowImage.getWidth(), arrowImage.getHeight());
		rankImage.getRGB(rankPixels, 0, rankImage.getWidth(), 0, 0, rankImage.getWidth(), rankImage.getHeight());

		// each pixel of the reference image selects the tile whose rank pixel has the same color
		for (int k = 0; k < arrowPixels.length; k++) {
			for (int l = 0; l < rankPixels.length; l++) {
				if (arrowPixels[k] == (rankPixels[l])) {
					// Pixel index k maps to column k mod width and row k div width; with width 10,
					// k = 23 gives cell (3, 2). The tile index is l + 1 because TiledLayer numbers
					// tiles from 1, and a pixel matching no rank color leaves its cell at 0, which
					// is empty.
					cellX = k % tileWidth;
					cellY = (k - cellX) / tileWidth;
					layer.setCell(cellX, cellY, l + 1);
					break;
				}
			}
		}

	}

	public final TiledLayer getLayer() {
		return layer;
	}

	public static EnemyTileSheet getInstance() {
		return instance;
	}

	public final void release() {
		arrowImage = null;
		tileImage = null;
		rankImage = null;
		arrowPixels = null;
		rankPixels = null;
		layer = null;
	}
}
