package unnamed;

/**
 * Singleton that scans a level's boat reference image against the boat palette and appends six
 * Integer values per hit to GameResources effects: palette positions 0 and 1 give a moving boat
 * (level, 7, x, y, 0 or 1 as WanderingSprite's horizontal value, 0), position 2 a fixed bound the
 * boats turn at (level, 16, x, y, 0, 1).
 */
public final class PlatformLayout extends PaletteScanner
{
    private static PlatformLayout instance = new PlatformLayout();

    // when false the boats and bounds are loaded but not added to the screen
    boolean enabled = true;

    private PlatformLayout()
    {
        super("/boatRef", "/boatRenk1.png", 3);
    }

    final void add(int j, int x, int y)
    {
        GameResources.getInstance().effects.addElement(new Integer(level));
        GameResources.getInstance().effects.addElement(new Integer(j == 2 ? 16 : 7));
        GameResources.getInstance().effects.addElement(new Integer(x));
        GameResources.getInstance().effects.addElement(new Integer(y));
        GameResources.getInstance().effects.addElement(new Integer(j == 1 ? 1 : 0));
        GameResources.getInstance().effects.addElement(new Integer(j == 2 ? 1 : 0));
    }

    public static PlatformLayout getInstance()
    {
        return instance;
    }
}
