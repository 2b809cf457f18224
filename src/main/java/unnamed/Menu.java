package unnamed;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.jarbull.jbf.GameApp;
import com.jarbull.jbf.ScreenCommand;

/**
 * Full-screen canvas that shows one Scene at a time: its message, one line per ';'-separated
 * field, then its offered options with the selected one marked. The scenes are read from
 * /res/menu.xml: each <scene> has a <name>, an optional <message> and <option> blocks with the
 * shown <text> and either a <label> to dispatch (with an optional <hint>) or a settings <key>
 * and its ';'-separated <values>.
 */
public class Menu extends Canvas implements Runnable
{
	private Hashtable scenes = new Hashtable();
	// the shown text of each option that cycles through values
	private Hashtable texts = new Hashtable();
	private Scene scene;

	public Menu()
	{
		setFullScreenMode(true);
		String r = readResource("/res/menu.xml");
		while (r.indexOf("</scene>") != -1)
		{
			String s = r.substring(r.indexOf("<scene>"), r.indexOf("</scene>"));
			Scene scene = new Scene(TagParser.getTagValue(s, "name"));
			scene.setMessage(TagParser.getTagValue(s, "message"));
			while (s.indexOf("</option>") != -1)
			{
				String o = s.substring(s.indexOf("<option>"), s.indexOf("</option>"));
				String text = TagParser.getTagValue(o, "text");
				String key = TagParser.getTagValue(o, "key");
				OptionCycler option = new OptionCycler(key.length() > 0 ? key : text);
				if (TagParser.getTagValue(o, "label").length() > 0)
					option.setLabel(TagParser.getTagValue(o, "label"));
				if (TagParser.getTagValue(o, "hint").length() > 0)
					option.setHint(TagParser.getTagValue(o, "hint"));
				if (key.length() > 0)
				{
					String[] values = ResourceUtil.split(TagParser.getTagValue(o, "values"), ';');
					for (int i = 0; i < values.length; i++)
						option.addOption(values[i]);
					texts.put(option, text);
					// a key with nothing stored gets its first value
					if (GameApp.getInstance().settings.get(key) == null)
						GameApp.getInstance().settings.put(key, values[0]);
				}
				scene.addEvent(option);
				s = s.substring(s.indexOf("</option>") + "</option>".length());
			}
			scenes.put(scene.getSceneName(), scene);
			r = r.substring(r.indexOf("</scene>") + "</scene>".length());
		}
		new Thread(this).start();
	}

	private static String readResource(String name)
	{
		StringBuffer buffer = new StringBuffer();
		try
		{
			InputStream in = Menu.class.getResourceAsStream(name);
			int c;
			while ((c = in.read()) != -1)
				buffer.append((char) c);
			in.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return buffer.toString();
	}

	/**
	 * Shows the named scene with the options its state offers, each cycling option on the value
	 * stored under its key.
	 */
	public final Scene show(String name)
	{
		scene = (Scene) scenes.get(name);
		scene.dispatch(null);
		for (int i = 0; i < scene.getEvents().size(); i++)
		{
			OptionCycler option = (OptionCycler) scene.getEvents().elementAt(i);
			if (texts.get(option) != null)
				option.selectOption(GameApp.getInstance().settings.get(option.getKey()));
		}
		repaint();
		return scene;
	}

	public final Scene getScene()
	{
		return scene;
	}

	protected final void paint(Graphics g)
	{
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		int y = 10;
		String[] lines = ResourceUtil.split(scene.getMessage(), ';');
		for (int i = 0; i < lines.length; i++)
		{
			if (lines[i].length() > 0)
				g.drawImage(GameApp.getInstance().createTextImage(lines[i], "myFontGolgeli"), getWidth() / 2, y, Graphics.HCENTER | Graphics.TOP);
			y += 14;
		}
		y += 10;
		Vector options = scene.getActiveEvents();
		for (int i = 0; i < options.size(); i++)
		{
			OptionCycler option = (OptionCycler) options.elementAt(i);
			String text = option.getKey();
			if (texts.get(option) != null)
				text = texts.get(option) + " " + option.getCurrentOption();
			Image image = GameApp.getInstance().createTextImage(text, "myFontGolgeli");
			if (i == scene.getSelectedIndex())
			{
				g.setColor(0, 128, 255);
				g.fillRect(getWidth() / 2 - image.getWidth() / 2 - 4, y - 2, image.getWidth() + 8, image.getHeight() + 4);
			}
			g.drawImage(image, getWidth() / 2, y, Graphics.HCENTER | Graphics.TOP);
			y += image.getHeight() + 8;
		}
	}

	protected final void keyPressed(int keyCode)
	{
		KeyMapper.getInstance().setCanvas(this);
		int action = KeyMapper.getInstance().getAction(keyCode);
		Vector options = scene.getActiveEvents();
		if (options.size() == 0)
			return;
		OptionCycler option = (OptionCycler) options.elementAt(scene.getSelectedIndex());
		if (action == 202 || action == 221)
			scene.previousIndex();
		else if (action == 208 || action == 222)
			scene.nextIndex();
		else if ((action == 204 || action == 223) && texts.get(option) != null)
			GameApp.getInstance().settings.put(option.getKey(), option.previousOption());
		else if ((action == 206 || action == 224) && texts.get(option) != null)
			GameApp.getInstance().settings.put(option.getKey(), option.nextOption());
		else if ((action == 205 || action == 225) && option.getLabel() != null)
			GameApp.getInstance().dispatch(new ScreenCommand(this, option.getLabel()));
		repaint();
	}

	// Repaints while shown, so a scene that changes on another thread shows the change.
	public final void run()
	{
		while (true)
		{
			if (isShown())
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
