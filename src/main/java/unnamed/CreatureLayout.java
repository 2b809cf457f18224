package unnamed;

/**
 * Singleton that scans a level's item reference image against the item palette and appends six
 * Integer values per item to GameResources arrows: level, type (palette position 0..4 gives
 * 1 gold, 2 case, 3 key, 4 arrow, 5 bow), x, y, 0, 0.
 */
public final class CreatureLayout extends PaletteScanner
{
    private static CreatureLayout instance = new CreatureLayout();

    private CreatureLayout()
    {
        super("/itemRef", "/itemRenk1.png", 5);
    }

    final void add(int j, int x, int y)
    {
        GameResources.getInstance().arrows.addElement(new Integer(level));
        GameResources.getInstance().arrows.addElement(new Integer(j + 1));
        GameResources.getInstance().arrows.addElement(new Integer(x));
        GameResources.getInstance().arrows.addElement(new Integer(y));
        GameResources.getInstance().arrows.addElement(new Integer(0));
        GameResources.getInstance().arrows.addElement(new Integer(0));
    }

    public static CreatureLayout getInstance()
    {
        return instance;
    }
}
