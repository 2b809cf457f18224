package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Font for a config type other than HEX. Its index file holds the characters of the sheet in
 * order, as plain text on one line. The sheet is one row of glyphs of equal width (the sheet
 * width divided by the number of characters) and of the sheet's height. A character missing from
 * the index is drawn as '?', or as the first glyph when '?' is missing too.
 */
public final class IndexSheetSource implements ImageSource
{
    private Image sheet;
    private String chars = "";

    public IndexSheetSource(String imagePath, String indexPath)
    {
        try
        {
            sheet = Image.createImage(imagePath);
            InputStream in = getClass().getResourceAsStream(indexPath);
            StringBuffer buffer = new StringBuffer();
            int c;
            while ((c = in.read()) != -1)
                buffer.append((char) c);
            in.close();
            chars = buffer.toString().trim();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final Image buildImage(String text)
    {
        int width = sheet.getWidth() / chars.length();
        int height = sheet.getHeight();
        int[] rgb = new int[width * text.length() * height];
        for (int i = 0; i < text.length(); i++)
        {
            int index = chars.indexOf(text.charAt(i));
            if (index == -1)
                index = Math.max(chars.indexOf('?'), 0);
            sheet.getRGB(rgb, i * width, width * text.length(), index * width, 0, width, height);
        }
        return Image.createRGBImage(rgb, width * text.length(), height, true);
    }
}
