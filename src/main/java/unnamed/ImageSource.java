package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A font of the config: turns a text into one image.
 */
public interface ImageSource
{
    public Image buildImage(String text);
}
