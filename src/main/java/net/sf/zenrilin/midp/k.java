package net.sf.zenrilin.midp;

import javax.microedition.lcdui.Command;
import javax.microedition.midlet.MIDlet;

public final class k extends g {

    private final RecordStoreLogViewer a;

    /**
     * Exit command with priority 1.
     */
    public k(final RecordStoreLogViewer viewer) {
        super(viewer, 
            "Exit", // label
            Command.EXIT, // commandType,
            1 //priority
        ); 
        this.a = viewer;
    }
    
    /**
     * The cast throws ClassCastException unless the viewer is itself a MIDlet.
     */
    public void a() {
        ((MIDlet)a).notifyDestroyed();
    }
}
