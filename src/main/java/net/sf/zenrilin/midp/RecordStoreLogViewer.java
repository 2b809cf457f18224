/*
 * Builds the log list on the first startApp only, reading each record through
 * NewestFirstComparator and decoding it with a DataInputStream; later startApp calls show that
 * same list. Commands on the list run through commandAction as ViewerCommands.
 */
package net.sf.zenrilin.midp;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Lists the records of the record store "log", newest first. Each record is an 8-byte
 * big-endian time, as DataOutputStream.writeLong writes it, then the message, as writeUTF
 * writes it.
 */
public final class RecordStoreLogViewer extends MIDlet implements CommandListener {

    private List list;

    protected void startApp() {
        // startApp runs again after a pause; this check keeps the records from being read and
        // appended a second time.
        if (list == null) {
            list = new List("log", List.IMPLICIT);
            // Null removes the implicit select command, so choosing an entry sends nothing to
            // commandAction, whose cast needs a ViewerCommand.
            list.setSelectCommand(null);
            try {
                RecordStore store = RecordStore.openRecordStore("log", true);
                RecordEnumeration records = store.enumerateRecords(null, new NewestFirstComparator(), false);
                while (records.hasNextElement()) {
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(records.nextRecord()));
                    list.append(new Date(in.readLong()) + " " + in.readUTF(), null);
                }
                store.closeRecordStore();
            } catch (Exception e) {
                e.printStackTrace();
            }
            list.addCommand(new ExitCommand(this));
            list.setCommandListener(this);
        }
        Display.getDisplay(this).setCurrent(list);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void commandAction(Command c, Displayable d) {
        ((ViewerCommand) c).execute();
    }
}
