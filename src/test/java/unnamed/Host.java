package unnamed;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs a MIDlet in the MicroEmulator host, headless, and presses its keys as a player does.
 * Each test class gets its own JVM (see the pom), so each starts one MIDlet.
 */
public final class Host {

    public static MIDlet start(String midlet) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", midlet });
        waitFor(new Condition() {
            public boolean met() {
                return MIDletBridge.getCurrentMIDlet() != null && display().getCurrent() != null;
            }
        });
        return MIDletBridge.getCurrentMIDlet();
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    /** Presses and releases the key, and waits till the host has handled it. */
    public static void press(int keyCode) throws Exception {
        display().keyPressed(keyCode);
        Thread.sleep(120);
        display().keyReleased(keyCode);
        handled();
    }

    /**
     * Waits till the host's event queue, which key events, screen changes and callSerially share,
     * has run: twice, as a screen change that a handler asks for queues behind the first round.
     */
    static void handled() throws Exception {
        for (int round = 0; round < 2; round++) {
            final boolean[] handled = new boolean[1];
            display().getDisplay().callSerially(new Runnable() {
                public void run() {
                    handled[0] = true;
                }
            });
            waitFor(new Condition() {
                public boolean met() {
                    return handled[0];
                }
            });
        }
    }

    /** Runs the current screen's command with the label, as the host does for a soft key. */
    public static void command(String label) throws Exception {
        Displayable d = current();
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector list = (Vector) commands.invoke(d);
        for (int i = 0; i < list.size(); i++) {
            Command c = (Command) list.elementAt(i);
            if (c.getLabel().equals(label)) {
                display().commandAction(c, d);
                if (MIDletBridge.getMIDletAccess() != null) {
                    handled();
                }
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    public interface Condition {
        boolean met() throws Exception;
    }

    /** Waits up to 20 s for the condition; fails the test when it never holds. */
    public static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }
}
