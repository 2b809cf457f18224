/*
 * Declares MainMenu as a final subclass of Menu that adds nothing.
 */
package unnamed;

public final class MainMenu extends Menu
{  	
}
