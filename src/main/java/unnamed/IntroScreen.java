/*
 * Shows a full-screen canvas of centred text lines over a striped tiled background. Its own thread
 * repaints it every 250 ms until a key or pointer press, or setState(2), hands the display back to
 * the previous screen. Callers add lines with addMessage or addMessageWithImage, call show, and
 * may call waitForEnd to block until the screen is left. State 1 ignores input, and state 2 ends
 * the loop.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.midlet.MIDlet;

import com.jarbull.jbf.GameApp;

public final class IntroScreen extends Canvas implements Runnable
{
	private MIDlet midlet;
	private Displayable previousDisplayable;
	private Thread thread;
	private Image image;
	/**
	 * Vertical spacing in pixels between consecutive message lines.
	 */
	private int lineHeight = 10;
	/**
	 * messages holds rendered text images and messageTypes the matching Integer type at the same
	 * index; messageImages maps a message image to an optional icon.
	 */
	private Vector messages;
	private Vector messageTypes;
	private Hashtable messageImages;
	private TiledLayer background;
	
	private int centerX;
	private int centerY;
	
	private int state = 0;
	
	private boolean blinkPhase = false;
	
	public IntroScreen(MIDlet midlet)
	{
		this.init(midlet);
	}
	
	public final void release()
	{
		midlet = null;
		previousDisplayable = null;
		thread = null;
		image = null;
		messages = null;
		messageTypes = null;
		messageImages = null;
		background = null;
	}
	
	private void init(MIDlet midlet)
	{
		this.midlet = midlet;
		setFullScreenMode(true);
		// run later restores the screen that was current at construction, unless
		// setPreviousDisplayable replaces it.
		previousDisplayable = Display.getDisplay(midlet).getCurrent();
		Image image = null;
		try
		{
			image = Image.createImage("/res/background.png");	
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// The background image holds two tiles side by side, each half its width, and one extra
		// column and row cover any remainder. Example: a 240 px wide screen and a 64 px image give
		// 32 px tiles and 240/32+1 = 8 columns.
		int columns = (getWidth()/(image.getWidth()/2))+1;
		int rows = (getHeight()/image.getHeight())+1;
		background = new TiledLayer(columns, rows, image, image.getWidth()/2, image.getHeight());
		// Every cell first gets tile 1, then the even rows are overwritten with tile 2, which
		// gives alternating stripes.
		background.fillCells(0, 0, columns, rows, 1);
		for (int i = 0; i < rows; i+= 2)
		{
			background.fillCells(0, i, columns, 1, 2);
		}
		
		messages = new Vector();
		messageTypes = new Vector();
		messageImages = new Hashtable();
		centerX = getWidth()/2;
		centerY = getHeight()/2;
	}
	
	public final void setState(int state)
	{
		this.state = state;
	}
	
	public final void setPreviousDisplayable(Displayable displayable)
	{
		previousDisplayable = displayable;
	}
	
	public final void addMessage(String message, int type)
	{
		addEntry(message, type, null);
	}
	
	public final void addMessageWithImage(String message, Image image)
	{
		addEntry(message, 0, image);
	}
	
	private void addEntry(String message, int type, Image image)
	{
		try
		{
			// If rendering throws, neither vector grows, so the two stay in step; the icon below
			// is keyed on whatever message is last in the vector.
			messages.addElement(GameApp.getInstance().createTextImage(message, "myFontGolgeli"));
			messageTypes.addElement(new Integer(type));
		}
		catch (Exception e)
		{
		}
		if (image != null)
		{
			messageImages.put(messages.lastElement(), image);
		}
	}
	
	public final void removeMessages(int count)
	{
		// Removes the newest count entries. count must not exceed the number of messages, because
		// lastElement throws on an empty vector.
		for (int i = 0; i < count; i++)
		{
			messageImages.remove(messages.lastElement());
			messageTypes.removeElementAt(messageTypes.size() - 1);
			messages.removeElementAt(messages.size() - 1);
		}
	}
	
	public final void show()
	{		
		thread = new Thread(this);
		thread.start();
		Display.getDisplay(midlet).setCurrent(this);
	}
	
	public final void waitForEnd()
	{
		try
		{
			thread.join();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
	
	public final void paint(Graphics g)
	{
		background.paint(g);
		int totalAreaHeight = 0;
		// The block is (n+1) lines tall, and line i is drawn at centerY - (n-i)*lineHeight +
		// height/2. Example: 3 lines, lineHeight 10 and centerY 160 give a height of 40 and tops
		// at 150, 160 and 170.
		totalAreaHeight += ((messages.size()+1) * lineHeight);
		for (int i = messages.size()-1; i >= 0; i--)
		{
			switch (((Integer)messageTypes.elementAt(i)).intValue())
			{
				case 0:
					Image message = (Image)messages.elementAt(i);
					Image image = (Image)messageImages.get(message);
					int anchorY = centerY-((messages.size()-i)*lineHeight)+totalAreaHeight/2;
					int anchorX = 0;
					if (image != null)
					{
						// The icon is centred 2 px left of and 2 px above the text's left edge,
						// and the text shifts right by half the icon's width to make room.
						anchorX = image.getWidth()/2;
						g.drawImage(image, (centerX-message.getWidth()/2)-2, anchorY-2, Graphics.HCENTER | Graphics.TOP);
					}
					g.drawImage(message, centerX+anchorX, anchorY, Graphics.HCENTER | Graphics.TOP);
					break;
				case 1:
					// Type 1 entries blink: drawn only on every other frame
					if (!blinkPhase)
					{
						g.drawImage((Image)messages.elementAt(i), centerX, centerY-((messages.size()-i)*lineHeight)+totalAreaHeight/2, Graphics.HCENTER | Graphics.TOP);
					}
					break;
			}			
		}		
		// Toggling once per paint shows type 1 lines on one 250 ms repaint and hides them on the
		// next.
		blinkPhase = !blinkPhase;
	}
	
	protected final void keyPressed(int keyCode)
	{
		// While state is 1, key and touch input cannot leave the screen.
		if (state != 1)
		{
			state = 2;
		}
	}
	
	protected final void pointerPressed(int x, int y)
	{
		if (state != 1)
		{
			state = 2;
		}		
	}
	
	public final void run()
	{	
		while (true)
		{			
			// The previous screen is restored on this thread and the loop ends; waitForEnd joins
			// this thread.
			if (state == 2)
			{
				Display.getDisplay(midlet).setCurrent(previousDisplayable);
				break;
			}
			repaint();
			try
			{
				Thread.sleep(250);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
}
