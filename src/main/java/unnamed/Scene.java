/*
 * Holds one menu screen: a message, text box layout values, sound and image file names, a list of
 * sprite actions and a list of option events. dispatch rebuilds the active option list for a named
 * handler and may replace the message, for example with score lines read from GameApp settings.
 * nextIndex and previousIndex then move the selection cyclically through that active list, so
 * dispatch should run before navigation, since the selection is bounded by the active list and not
 * by the full event list.
 */
package unnamed;

import java.util.Vector;

import com.jarbull.jbf.GameApp;

public final class Scene {

	private String sceneName;
	private String message = "";// gosterilecek mesaj
	private Vector actions = new Vector(); // optiondaki objectlere eslesecek spriteleri tutar
	/**
	 * These values are defaults kept until a setter replaces them; this class stores them but
	 * never applies them itself.
	 */
	private int timeout = 5;// tanima suresi
	// tanima mesajı kutusunun ozellikleri
	private int width = 5;// metin kutusunun genisligi
	private int height = 5;// metin kutusunun yukseligi
	private int padding = 5;// icerigin sinir bosluguu
	private int spacing = 50;
	private String alignment = "left";
	// secenekler
	private Vector events = new Vector();
	private Vector activeEvents = new Vector();
	private int selectedIndex = 0;
	private String soundFile;
	private String imageFile;
	private String pngFile;

	public Scene(String name) {
		this.sceneName = name;
	}

	public String getSceneName() {
		return sceneName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	// sprite aksiyonlari
	public Vector getActions() {
		return actions;
	}

	/**
	 * Actions are only appended here and handed out by getActions; nothing else in this class
	 * reads them.
	 */
	public void addAction(SheetInfo sprite) {
		this.actions.addElement(sprite);
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getPadding() {
		return padding;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public int getSpacing() {
		return spacing;
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public String getAlignment() {
		return alignment;
	}

	public void setAlignment(String alignment) {
		this.alignment = alignment;
	}

	public void addEvent(OptionCycler option) {
		this.events.addElement(option);
	}

	/**
	 * getEvents and getActiveEvents return the internal Vectors themselves, so a caller that edits
	 * them changes this scene's state.
	 */
	public Vector getEvents() {
		return events;
	}

	public Vector getActiveEvents() {
		return activeEvents;
	}

	public void dispatch(String handlerName) {
		// The active list is rebuilt from scratch on every call, so options from an earlier
		// handler never carry over.
		activeEvents.removeAllElements();
		if (handlerName != null) {
			// The check handlers show only options labelled VN:M0, except check:success:A, which
			// shows all, and check:success:Y, which also adds GO:download; each sets the message
			// from the matching MessageTexts field.
			if (handlerName.equals("check:start")) {
				for (int i = 0; i < events.size(); i++) {

					OptionCycler event = (OptionCycler) events.elementAt(i);
					if (event.getLabel() != null
							&& event.getLabel().equals("VN:M0")) {
						activeEvents.addElement(event);
					}

				}
				message = MessageTexts.checkStart;
			} else if (handlerName.equals("check:success:A")) {
				for (int i = 0; i < events.size(); i++) {
					OptionCycler event = (OptionCycler) events.elementAt(i);
					activeEvents.addElement(event);
				}
				message = MessageTexts.checkSuccessA;
			} else if (handlerName.equals("check:success:Y")) {
				for (int i = 0; i < events.size(); i++) {
					OptionCycler event = (OptionCycler) events.elementAt(i);
					if (event.getLabel() != null
							&& (event.getLabel().equals("VN:M0")
									|| event.getLabel().equals("GO:download"))) {
						activeEvents.addElement(event);
					}
				}
				message = MessageTexts.checkSuccessY;

			} else if (handlerName.equals("check:success:N")) {
				for (int i = 0; i < events.size(); i++) {
					OptionCycler event = (OptionCycler) events.elementAt(i);
					if (event.getLabel() != null
							&& event.getLabel().equals("VN:M0")) {
						activeEvents.addElement(event);
					}
				}
				message = MessageTexts.checkSuccessN;
			} else if (handlerName.equals("check:error")) {
				for (int i = 0; i < events.size(); i++) {
					OptionCycler event = (OptionCycler) events.elementAt(i);
					if (event.getLabel() != null
							&& event.getLabel().equals("VN:M0")) {
						activeEvents.addElement(event);
					}
				}
				message = MessageTexts.checkError;
			} else if (handlerName.equals("top:start")) {
				// top:start activates every option, unlike top:error and top:success below, which
				// keep only VN:M0.
				for (int i = 0; i < events.size(); i++) {

					OptionCycler event = (OptionCycler) events.elementAt(i);

					activeEvents.addElement(event);
				}
				// The message is a ';'-separated list: the nickname, own last and top scores when
				// stored, an empty field, then up to ten stored top scores. For example, with last
				// "120" and only top1 "500" stored, the result is nickname;E : 120;;500, where E
				// is ScoreSubmitter.lastLabel. Missing scores are skipped, so later fields shift
				// forward.
				String res = ScoreSubmitter.nickname;

			String val = GameApp.getInstance().settings.get("score:mylast");
			String top = GameApp.getInstance().settings.get("score:mytop");

			if (val != null)
				res += ";"+ScoreSubmitter.lastLabel + " : " + val;

			if (top != null)
				res += ";"+ScoreSubmitter.topLabel + " : " + top;



			res += ";";

				for (int i = 1; i <= 10; i++) {
					String score = GameApp.getInstance().settings.get("score:top"+i);
				if (score!=null)
					res += ";"+ score;
				}

				message = res;
			} else if (handlerName.equals("top:error")) {
				for (int i = 0; i < events.size(); i++) {
					OptionCycler event = (OptionCycler) events.elementAt(i);
					if (event.getLabel() != null
							&& event.getLabel().equals("VN:M0")) {
						activeEvents.addElement(event);
					}
				}
				message = ScoreSubmitter.errorMessage;
			}else if (handlerName.equals("top:success")) {
				for (int i = 0; i < events.size(); i++) {
					OptionCycler event = (OptionCycler) events.elementAt(i);
					if (event.getLabel() != null
							&& event.getLabel().equals("VN:M0")) {
						activeEvents.addElement(event);
					}
				}
				// Builds the same ';'-separated score message as top:start, from the same settings
				// keys.
				String res = ScoreSubmitter.nickname;

				String val = GameApp.getInstance().settings.get("score:mylast");
				String top = GameApp.getInstance().settings.get("score:mytop");

				if (val != null)
					res += ";"+ScoreSubmitter.lastLabel + " : " + val;

				if (top != null)
					res += ";"+ScoreSubmitter.topLabel + " : " + top;

				res += ";";

				for (int i = 1; i <= 10; i++) {
					String score = GameApp.getInstance().settings.get("score:top"+i);
				if (score!=null)
					res += ";"+ score;
				}

				message = res;

			} else {
				// Any other handler name activates all options and keeps the current message.
				for (int i = 0; i < events.size(); i++) {
					OptionCycler event = (OptionCycler) events.elementAt(i);
					activeEvents.addElement(event);
				}
			}
		} else {
			// With no handler, an option is shown when it has no hint or when its hint names a
			// settings key that currently holds a value; an option with hint score:mytop, for
			// example, appears only once a top score is stored.
			for (int i = 0; i < events.size(); i++) {
				OptionCycler event = (OptionCycler) events.elementAt(i);
				if (event.getHint() == null
                        || GameApp.getInstance().settings.get(event.getHint()) != null)
					activeEvents.addElement(event);
			}
		}
		// indeks satır kaybolsa bile gecerli bir nesneyi isaret edecek
		if (selectedIndex > activeEvents.size() - 1) {
			selectedIndex = 0;
		}
	}

	/**
	 * Advances with wraparound over the active list: with three active options, index 2 becomes 0.
	 * When no option is active the index also ends at 0, because 1 exceeds the last index, -1.
	 */
	public int nextIndex() {
		if (events.size() == 0)
			return 0;
		selectedIndex++;
		if (selectedIndex > activeEvents.size() - 1) {
			selectedIndex = 0;
		}
		return selectedIndex;
	}

	/**
	 * Moves back with wraparound: with three active options, index 0 becomes 2. An empty active
	 * list returns 0 and leaves the index unchanged.
	 */
	public int previousIndex() {
		if (activeEvents.size() == 0)
			return 0;
		selectedIndex--;

		if (selectedIndex < 0) {
			selectedIndex = activeEvents.size() - 1;
		}
		return selectedIndex;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}



	public String getSoundFile() {
		return soundFile;
	}

	public void setSoundFile(String sound) {
		this.soundFile = sound;
	}

	public String getImageFile() {
		return imageFile;
	}

	public void setImageFile(String imageFile) {
		this.imageFile = imageFile;
	}

	public String getPngFile() {
		return pngFile;
	}

	public void setPngFile(String pngFile) {
		this.pngFile = pngFile;
	}

}
