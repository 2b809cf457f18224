/*
 * Builds four tile layers for a level from small reference images in which each pixel becomes one
 * 10-by-10 cell. A pixel's color is looked up in a matching rank image, and the position of the
 * first equal pixel there becomes the tile index. loadImages must run first, as it loads images
 * and allocates the pixel arrays and empty layers; buildTileMaps then fills the layers, and the
 * getters return them. clearArrays drops arrays and layers but keeps images, so loadImages is
 * needed again before the next build.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public final class LevelTileLoader {
	
	Image bgRefImage;
	Image bgRankImage;
	Image bgImage;
	
	Image engelRefImage;
	Image engelImage;
	Image engelRankImage;
	
	Image targetRefImage;
	Image targetImage;
	Image targetRankImage;
	
	Image dummyRefImage;
	Image dummyImage;
	Image dummyRankImage;
	
	/**
	 * ARGB pixels read by buildTileMaps; sized in loadImages and nulled in clearArrays.
	 */
	private int[] bgPixels;
	private int[] bgRankPixels;
	
	private int[] engelRefPixels;
	private int[] engelRankPixels;
	
	private int[] targetRefPixels;
	private int[] targetRankPixels;
	
	private int[] dummyRefPixels;
	private int[] dummyRankPixels;
	
	// level layers built from the reference images
	TiledLayer bgLayer;
	TiledLayer engelLayer;
	TiledLayer targetLayer;
	TiledLayer dummyLayer;
	
	/**
	 * Scratch values holding the last cell written by buildTileMaps; clearArrays resets them.
	 */
	private int bgCellX = 0;
	private int bgCellY = 0;
	
	private int engelCellX = 0;
	private int engelCellY = 0;
	
	private int targetCellX = 0;
	private int targetCellY = 0;
	
	private int dummyCellX = 0;
	private int dummyCellY = 0;
	
	private int bgWidth;
	private int bgHeight; 
	
	private int engelWidth;
	private int engelHeight;
	
	private int targetWidth;
	private int targetHeight;
	
	private int dummyWidth;
	private int dummyHeight;
	
	/**
	 * World size in pixels, ten per background reference pixel: a 24 by 16 reference gives 240 by
	 * 160.
	 */
	int worldWidth;
	int worldHeight;
	
	private static LevelTileLoader instance = new LevelTileLoader();
	
	private LevelTileLoader(){
		
	}
	
	/**
	 * Reference images vary with level; rank and tile images are the same for every level. A
	 * failed load is only printed and leaves the field as it was. On the first call that value is
	 * null, so the reads further down would then throw.
	 */
	public final void loadImages(int level){
		try {
			this.bgRefImage = Image.createImage("/bg_ref1.png");
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			this.bgRankImage = Image.createImage("/bg_rnk1.png");
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			this.bgImage = Image.createImage("/bg1.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			this.engelRefImage = Image.createImage("/engel_ref"+level+".png");
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			this.engelRankImage = Image.createImage("/engel_rnk1.png");
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			this.engelImage = Image.createImage("/engel1.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			this.dummyRefImage = Image.createImage("/dummy_ref"+level+".png");
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			this.dummyRankImage = Image.createImage("/dummy_rnk1.png");
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			this.dummyImage = Image.createImage("/dummy1.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			this.targetRefImage = Image.createImage("/target_ref"+level+".png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			this.targetRankImage = Image.createImage("/target_rnk1.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			this.targetImage = Image.createImage("/target1.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		bgWidth = bgRefImage.getWidth();
		bgHeight = bgRefImage.getHeight();
		
		engelWidth = engelRefImage.getWidth();
		engelHeight = engelRefImage.getHeight();
		
		targetWidth = targetRefImage.getWidth();
		targetHeight = targetRefImage.getHeight();

		dummyWidth = dummyRefImage.getWidth();
		dummyHeight = dummyRefImage.getHeight();
		
		worldWidth = bgWidth * 10;
		worldHeight = bgHeight * 10;

		bgPixels = new int[bgRefImage.getWidth() * bgRefImage.getHeight()];
		bgRankPixels = new int[bgRankImage.getWidth() * bgRankImage.getHeight()];
		
		engelRefPixels = new int[engelRefImage.getWidth() * engelRefImage.getHeight()];
		engelRankPixels = new int[engelRankImage.getWidth() * engelRankImage.getHeight()];
	
		targetRefPixels = new int[targetRefImage.getWidth() * targetRefImage.getHeight()];
		targetRankPixels = new int[targetRankImage.getWidth() * targetRankImage.getHeight()];
		
		dummyRefPixels = new int[dummyRefImage.getWidth() * dummyRefImage.getHeight()];
		dummyRankPixels = new int[dummyRankImage.getWidth() * dummyRankImage.getHeight()];

		// Each layer has one cell per reference pixel and 10-pixel-square tiles cut from its tile
		// image.
		bgLayer = new TiledLayer(bgWidth, bgHeight, bgImage, 10, 10);
		engelLayer = new TiledLayer(engelWidth, engelHeight, engelImage, 10, 10);
		targetLayer = new TiledLayer(targetWidth, targetHeight, targetImage, 10, 10);
		dummyLayer = new TiledLayer(dummyWidth, dummyHeight, dummyImage, 10, 10);
	}
	
	/**
	 * Images are kept. After this the getters return null, and buildTileMaps fails on the null
	 * arrays until loadImages runs again.
	 */
	public final void clearArrays(){
		bgPixels =null;
		bgRankPixels =null;
		
		engelRefPixels =null;
		engelRankPixels =null;
		
		targetRefPixels =null;
		targetRankPixels =null;
		
		dummyRefPixels =null;
		dummyRankPixels =null;

		bgLayer = null;
		engelLayer = null;
		targetLayer = null;
		dummyLayer = null;
		
		bgCellX = 0;
		bgCellY = 0;
		
		engelCellX = 0;
		engelCellY = 0;
		
		targetCellX = 0;
		targetCellY = 0;
		
		dummyCellX = 0;
		dummyCellY = 0;
		
	}
	
	/**
	 * Requires loadImages since the last clearArrays. Each reference pixel is compared with every
	 * rank pixel, so the cost per layer is the product of the two pixel counts.
	 */
	public final void buildTileMaps() {
	
		bgRefImage.getRGB(bgPixels, 0, bgRefImage.getWidth(), 0, 0, bgRefImage.getWidth(), bgRefImage.getHeight());
		bgRankImage.getRGB(bgRankPixels, 0, bgRankImage.getWidth(), 0, 0, bgRankImage.getWidth(), bgRankImage.getHeight());
		
		engelRefImage.getRGB(engelRefPixels, 0, engelRefImage.getWidth(), 0, 0, engelRefImage.getWidth(), engelRefImage.getHeight());
		engelRankImage.getRGB(engelRankPixels, 0, engelRankImage.getWidth(), 0, 0, engelRankImage.getWidth(), engelRankImage.getHeight());
		
		targetRefImage.getRGB(targetRefPixels, 0, targetRefImage.getWidth(), 0, 0, targetRefImage.getWidth(), targetRefImage.getHeight());
		targetRankImage.getRGB(targetRankPixels, 0, targetRankImage.getWidth(), 0, 0, targetRankImage.getWidth(), targetRankImage.getHeight());

		dummyRefImage.getRGB(dummyRefPixels, 0, dummyRefImage.getWidth(), 0, 0, dummyRefImage.getWidth(), dummyRefImage.getHeight());
		dummyRankImage.getRGB(dummyRankPixels, 0, dummyRankImage.getWidth(), 0, 0, dummyRankImage.getWidth(), dummyRankImage.getHeight());
		
		for (int i = 0; i < bgPixels.length; i++) {
			for (int j = 0; j < bgRankPixels.length; j++) {
				// The first rank pixel with the same ARGB value wins, and its row-major index j
				// gives tile j + 1, since TiledLayer tiles start at 1 and 0 means empty. A
				// reference pixel with no match leaves its cell empty. For example, j = 4 gives
				// tile 5, and setCell throws if the tile image has fewer tiles.
				if (bgPixels[i] == bgRankPixels[j]) {
					// pixel index to cell column and row
					bgCellX = i % bgWidth;
					bgCellY = (i - bgCellX) / bgWidth;

					bgLayer.setCell(bgCellX, bgCellY, j + 1);
					break;
				}
			}
		}
	
		for (int i = 0; i < engelRefPixels.length; i++) {
			for (int j = 0; j < engelRankPixels.length; j++) {
				// Same color lookup and cell mapping as the background loop, using the engel
				// images.
				if (engelRefPixels[i] == engelRankPixels[j]) {
					// pixel index to cell column and row
					engelCellX = i % engelWidth;
					engelCellY = (i - engelCellX) / engelWidth;
	
					engelLayer.setCell(engelCellX, engelCellY, j + 1);
					break;
				}
			}
		}
		
		for (int i = 0; i < targetRefPixels.length; i++) {
			for (int j = 0; j < targetRankPixels.length; j++) {
				// Same mapping for the target images.
				if (targetRefPixels[i] == targetRankPixels[j]) {
					// pixel index to cell column and row
					targetCellX = i % targetWidth;
					targetCellY = (i - targetCellX) / targetWidth;
	
					targetLayer.setCell(targetCellX, targetCellY, j + 1);
					break;
				}
			}
		}
		
		for (int i = 0; i < dummyRefPixels.length; i++) {
			for (int j = 0; j < dummyRankPixels.length; j++) {
				// Same mapping for the dummy images, the last of the four layers.
				if (dummyRefPixels[i] == dummyRankPixels[j]) {
					// pixel index to cell column and row
					dummyCellX = i % dummyWidth;
					dummyCellY = (i - dummyCellX) / dummyWidth;
	
					dummyLayer.setCell(dummyCellX, dummyCellY, j + 1);
					break;
				}
			}
		}

	}
	
	public final TiledLayer getBgLayer(){
		return bgLayer;
	}
	
	public final TiledLayer getEngelLayer(){
		return engelLayer;
	}
	
	public final TiledLayer getTargetLayer(){
		return targetLayer;
	}

	public final TiledLayer getDummyLayer(){
		return dummyLayer;
	}

	/**
	 * Returns the instance created when the class loads.
	 */
	public static LevelTileLoader getInstance() {
		return instance;
	}

}
