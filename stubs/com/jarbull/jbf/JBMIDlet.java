/*
 * Stand-in for the outside game framework (com.jarbull.jbf, served by no registry): the MIDlet
 * base that shows the menu scenes and routes the dispatched command labels to the game's hooks.
 * Only the members the game calls.
 */
package com.jarbull.jbf;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import unnamed.MainMenu;
import unnamed.Menu;
import unnamed.Scene;
import unnamed.ScoreSubmitter;

public abstract class JBMIDlet extends MIDlet {

    protected b currentScreen;
    private Menu menu;
    private boolean askingName;

    protected JBMIDlet() {
        GameApp.getInstance().midlet = this;
    }

    public abstract void initialize();

    protected abstract void startOrResume(String label);

    protected abstract void saveState();

    protected abstract void onCommand(String label);

    protected abstract void releaseResources();

    protected void startApp() {
        if (menu == null) {
            initialize();
            menu = new MainMenu();
            show("M0");
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    private Scene show(String scene) {
        Display.getDisplay(this).setCurrent(menu);
        return menu.show(scene);
    }

    void dispatch(String label) {
        if (label.equals("start") || label.equals("continue")) {
            startOrResume(label);
            Display.getDisplay(this).setCurrent(currentScreen);
            new Thread((Runnable) currentScreen).start();
        } else if (label.equals("none") || label.equals("restartGame")) {
            onCommand(label);
            currentScreen.b = false;
            Display.getDisplay(this).setCurrent(currentScreen);
        } else if (label.startsWith("VN:")) {
            // A paused game left for the menu is released; a game that ended released itself.
            if (currentScreen != null && currentScreen.a_2) {
                releaseResources();
                currentScreen.dispose();
            }
            currentScreen = null;
            show(label.substring(3));
        } else if (label.startsWith("TOP:")) {
            showTop(label.substring(4));
        } else if (label.equals("exit")) {
            notifyDestroyed();
        }
    }

    /** The first time, the player's name is asked for and kept under score:myname. */
    private void showTop(final String name) {
        if (GameApp.getInstance().settings.get("score:myname") == null) {
            final TextBox box = new TextBox("Your name", "", 12, TextField.ANY);
            box.addCommand(new Command("OK", Command.OK, 1));
            box.setCommandListener(new CommandListener() {
                public void commandAction(Command c, Displayable d) {
                    GameApp.getInstance().settings.put("score:myname", box.getString());
                    askingName = false;
                    showTop(name);
                }
            });
            Display.getDisplay(this).setCurrent(box);
            askingName = true;
            return;
        }
        ScoreSubmitter.nickname = GameApp.getInstance().settings.get("score:myname");
        Scene scene = show(name);
        scene.dispatch("top:start");
        new ScoreSubmitter(scene).start();
    }

    public void openPauseMenu() {
        saveState();
        currentScreen.b = true;
        show("P0");
    }

    /** A name prompt that is showing stays; its OK shows the scores. */
    public void showTopScores() {
        if (!askingName) {
            show("T0");
        }
    }
}
