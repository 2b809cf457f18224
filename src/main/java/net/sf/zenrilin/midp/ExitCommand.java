/*
 * Exit command of type EXIT with priority 1; executing it casts the stored viewer to a MIDlet and
 * calls notifyDestroyed, which ends the application.
 */
package net.sf.zenrilin.midp;

import javax.microedition.lcdui.Command;
import javax.microedition.midlet.MIDlet;

public final class ExitCommand extends ViewerCommand {

    private final RecordStoreLogViewer viewer;

    public ExitCommand(final RecordStoreLogViewer viewer) {
        super(viewer, 
            "Exit", // label
            Command.EXIT, // commandType,
            1 //priority
        ); 
        this.viewer = viewer;
    }
    
    public void execute() {
        ((MIDlet)viewer).notifyDestroyed();
    }
}
