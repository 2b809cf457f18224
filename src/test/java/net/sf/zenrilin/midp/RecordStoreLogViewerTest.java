/*
 * Checks that the viewer lists log records newest first and that its Exit command ends it, then
 * checks both comparators directly on encoded times.
 */
package net.sf.zenrilin.midp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.Host;

public class RecordStoreLogViewerTest {

    /**
     * Writes a record in the viewer's format: the eight-byte time from writeLong, then the message
     * from writeUTF.
     */
    static void log(RecordStore store, long time, String message) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(time);
        out.writeUTF(message);
        store.addRecord(bytes.toByteArray(), 0, bytes.size());
    }

    @Test
    public void listsNewestFirstAndExits() throws Exception {
        final RecordStoreLogViewer started = (RecordStoreLogViewer) Host.start("net.sf.zenrilin.midp.RecordStoreLogViewer");
        RecordStore store = RecordStore.openRecordStore("log", true);
        log(store, 2000L, "second");
        log(store, 3000L, "third");
        log(store, 1000L, "first");
        store.closeRecordStore();
        // The viewer started by Host built its list before these records existed, so a second
        // instance is started directly to read them.
        RecordStoreLogViewer viewer = new RecordStoreLogViewer();
        MIDletBridge.getMIDletAccess(viewer).startApp();
        final Display display = Display.getDisplay(viewer);
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return display.getCurrent() != null;
            }
        });
        List list = (List) display.getCurrent();
        // Times 3000, 2000 and 1000 come out in that order; each entry is the date text, a space
        // and the message, so only the ending is checked.
        assertEquals(3, list.size());
        assertTrue(list.getString(0).endsWith("third"));
        assertTrue(list.getString(1).endsWith("second"));
        assertTrue(list.getString(2).endsWith("first"));

        // the started viewer's Exit command ends it
        Host.command("Exit");
        // The host's current MIDlet changing away from the started viewer shows that
        // notifyDestroyed took effect.
        Host.waitFor(new Host.Condition() {
            public boolean met() {
                return MIDletBridge.getCurrentMIDlet() != started;
            }
        });
    }

    /**
     * Gives the eight big-endian bytes the comparators decode, with nothing after them.
     */
    static byte[] time(long t) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeLong(t);
        return bytes.toByteArray();
    }

    @Test
    public void comparatorsOrderOldestFirstAndNewestFirst() throws Exception {
        // 70000 is 0x011170 and 300 is 0x00012C, so the low three bytes decide; oldest-first puts
        // 300 first and newest-first reverses it.
        assertEquals(RecordComparator.PRECEDES, new OldestFirstComparator().compare(time(300), time(70000)));
        assertEquals(RecordComparator.FOLLOWS, new OldestFirstComparator().compare(time(70000), time(300)));
        assertEquals(RecordComparator.EQUIVALENT, new OldestFirstComparator().compare(time(5), time(5)));
        assertEquals(RecordComparator.FOLLOWS, new NewestFirstComparator().compare(time(300), time(70000)));
        assertEquals(RecordComparator.PRECEDES, new NewestFirstComparator().compare(time(70000), time(300)));
    }
}
