/*
 * Builds a text image from a bitmap font. The constructor reads an index resource that maps
 * character codes to rectangles in one sheet image. buildImage turns a string into those codes,
 * looks up each rectangle, and copies the pixels side by side into one RGB strip. Codes missing
 * from the index use the entry keyed "3F". buildImage writes codes, codeCount, sheetWidth,
 * pixelCount and sheetHeight into fields, so each call replaces the values from the previous one.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

//tek görselli sprite bloğu
public final class SpriteSheet implements ImageSource
{
    public SpriteSheet(String imagePath, String indexPath)
    {
        //tanımlama
        this.frames = new Hashtable();
        
        //metin kaydı
        this.loadIndex(indexPath);
        
        //görsel yükleme
        try
        {
            // On an IOException the error is printed and sheet is left unset.
            this.sheet = Image.createImage(imagePath);
        } 
        
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    
    //ekran index kayıtların yüklenmesi
    private void loadIndex(String indexPath)
    {
        // The resource is read in chunks of up to 50000 bytes, each turned into characters with
        // the platform's default encoding.
        StringBuffer buffer = new StringBuffer();
        
        try
        {
            //resource yükleyici
            InputStream inStream = this.getClass().getResourceAsStream(indexPath);
            
            //stream buffer okuma
            byte[] buf = new byte[50000];
            
            int read;
            while((read = inStream.read(buf)) != -1)
            {
                //çıkıştan bufferı alma
                buffer.append(new String(buf, 0, read));
            }
            
            inStream.close();
        } 
        
        catch(Exception e) 
        {
            e.printStackTrace();
        }
        
        //bufferı stringe dönüştürme
        String info = buffer.toString();
        // Trimming and then adding one newline makes every line, the last one included, end in
        // '\n', so the loop below reaches each of them.
        info = info.trim() + "\n";
        
        //satır satır okuma
        while (info.indexOf('\n') != -1)
        {
           // Each pass takes one line off the front and keeps the rest in info.
           String path = info.substring(0, info.indexOf('\n'));
           
           info = info.substring(info.indexOf('\n')+1);
           
           //:sembolüne göre bölme
           String code = path.substring(0, path.indexOf(':'));
           
           path = path.substring(path.indexOf(':')+1);

           int x = Integer.parseInt(path.substring(0, path.indexOf(':')));
           path = path.substring(path.indexOf(':')+1);

           int y = Integer.parseInt(path.substring(0, path.indexOf(':')));
           path = path.substring(path.indexOf(':')+1);

           int width = Integer.parseInt(path.substring(0, path.indexOf(':')));
           path = path.substring(path.indexOf(':')+1);

           int height = Integer.parseInt(path.substring(0, path.indexOf(':')));

           //karakter kodları frame aktarımı
           this.frames.put(code, new int[] {x, y, width, height});
        }
    }

    public final Image buildImage(String code)
    {
        String theCode = code;
        int max = 0;
   
        //karakter sayısının bulunması
        for (int i = 0; i < theCode.length(); i++)
        {
            // An "&#" sequence counts as one glyph: i moves 4 more, plus the loop's own step, 5 in
            // all, the same as pos += 5 below. Example: "A&#x3FB" counts 3.
            if (theCode.charAt(i) == '&' && theCode.charAt(i+1) == '#')
            {
                //&# dizisi tek karakter sayılır
                i+=4;
                max++;
            } 
            
            else
            {
                max++;
            }
        }
        
        this.codeCount = max;        
        
        String orig = theCode; 
        String[] toRet = new String[codeCount]; 
        int pos = 0; 

        //dizi dizgeleri
        for(int i = 0; i < this.codeCount; i++)
        {
            // "&#x3F" yields key "3F" and "&#123" yields "123". Any other character becomes its
            // uppercase hex code, so 'a' becomes "61".
            if (orig.charAt(pos) == '&' && orig.charAt(pos+1) == '#')
            {
                if (orig.charAt(pos+2) != 'x') //x herzaman bulunmuyor
                { 
                    toRet[i] = orig.substring(pos+2, pos+5).toUpperCase();
                    pos += 5; 
                } else
                {
                    toRet[i] = orig.substring(pos+3, pos+5).toUpperCase();
                    pos += 5; 
                }
            } 
            
            else //kayıt
            {  
                toRet[i] = Integer.toHexString(orig.charAt(pos)).toUpperCase(); 
                pos++; 
            }
        }

        this.codes = toRet;
         
        //genişlik ve piksel sayısının toplanması
        this.sheetWidth = 0;
        this.pixelCount = 0;
        
        // First pass: widths are added for the strip width, and width times height for the pixel
        // count. Example: glyphs of 8x10 and 6x10 give sheetWidth 14 and pixelCount 140.
        for (int i = 0; i < this.codes.length; i++)
        {
            int[] data = (int[])this.frames.get(this.codes[i]);
            
            //frame datasının tanımlanması
            if (this.frames.get(this.codes[i]) == null)
                data = (int[])this.frames.get("3F");
            
            this.sheetWidth += data[2];
            this.pixelCount += data[2] * data[3];
        }
        
        //rgb dizisi
        int[] rgbArray = new int[this.pixelCount];
        
        for (int i = 0; i < this.codes.length; i++)
        {
            int[] data = (int[])this.frames.get(this.codes[i]);
            
            //frame datasının tanımlanması
            if (this.frames.get(this.codes[i]) == null)
                data = (int[])this.frames.get("3F"); 
            
            // Crops the glyph's rectangle from the sheet into its own image and reads its pixels
            // row by row.
            Image frame = Image.createImage(this.sheet, data[0], data[1], data[2], data[3], Sprite.TRANS_NONE);
                
            //rgb değerleri için dizi
            int[] workingArray = new int[frame.getWidth() * frame.getHeight()];
            frame.getRGB(workingArray, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
                
            //rgb dizi referansı
            int referenceLocation = 0;
            
            //önceki framelerin genişliği
            for (int j = 0; j < i; j++)
            {
                int[] previous = (int[])this.frames.get(this.codes[j]);
                if (previous == null)
                    previous = (int[])this.frames.get("3F");
                referenceLocation += previous[2];
            }
            
            //dizi kaydı
            int frameLoc = 0;
            
            for (int row = 0; row < data[3]; row++)
            {
                for (int col = 0; col < data[2]; col++)
                {
                    rgbArray[referenceLocation] = workingArray[frameLoc];
                    referenceLocation++;
                    frameLoc++;
                }
                
                // Skips past the other glyphs' columns so that the next row starts in the same
                // column one row lower. Example: sheetWidth 14, a 6-wide glyph at column 8 fills 8
                // to 13, then 14 + 8 gives 22, which is row 1, column 8.
                referenceLocation += this.sheetWidth - data[2];
            } 
        }
        
        int[] first = (int[])this.frames.get(this.codes[0]);
        if (first == null)
            first = (int[])this.frames.get("3F");
        // The strip's height comes from the first code, with the same "3F" fallback.
        this.sheetHeight = first[3];
        
        // Passing true keeps the alpha values copied from the sheet.
        return Image.createRGBImage(rgbArray, this.sheetWidth, this.sheetHeight, true);
    }
    
    
    /**
     * Maps each code string to an int array of x, y, width and height in the sheet.
     */
    private Hashtable frames;       //frame ibaresi
    private Image sheet;            //spritesheet işlem kayıtları
    private String[] codes;         //char kodları
    private int codeCount;          //dizi ölçümü
    private int pixelCount = 0;     //piksel sayısı
    private int sheetWidth = 0;     //görsel genişliği
    private int sheetHeight = 0;    //görsel yüksekliği
}
