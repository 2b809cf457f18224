/*
 * Stand-in for the outside game framework (com.jarbull.jbf, served by no registry): the
 * application singleton with the settings store, the text images and the command dispatch.
 * Only the members the game calls.
 */
package com.jarbull.jbf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import unnamed.GameConfig;

public final class GameApp {

    private static final GameApp instance = new GameApp();

    /** Key/value settings kept in a record store, so they outlive the program. */
    public final Settings settings = new Settings();

    JBMIDlet midlet;
    private GameConfig config;

    private GameApp() {
    }

    public static GameApp getInstance() {
        return instance;
    }

    public synchronized Image createTextImage(String text, String font) {
        return getConfig().getEntry(font).buildImage(text);
    }

    /** The score server's base URL comes from the system property score.url when it is set. */
    public synchronized GameConfig getConfig() {
        if (config == null) {
            config = new GameConfig(System.getProperty("score.url"), System.getProperty("microedition.locale"));
        }
        return config;
    }

    public void dispatch(ScreenCommand command) {
        midlet.dispatch(command.label);
    }

    /** Each record holds one key and its value, as DataOutputStream.writeUTF writes them. */
    public static final class Settings {

        private Hashtable values;
        private final Hashtable ids = new Hashtable();

        private RecordStore open() throws Exception {
            RecordStore store = RecordStore.openRecordStore("settings", true);
            if (values == null) {
                values = new Hashtable();
                RecordEnumeration records = store.enumerateRecords(null, null, false);
                while (records.hasNextElement()) {
                    int id = records.nextRecordId();
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
                    String key = in.readUTF();
                    values.put(key, in.readUTF());
                    ids.put(key, new Integer(id));
                }
            }
            return store;
        }

        public synchronized String get(String key) {
            try {
                open().closeRecordStore();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return values == null ? null : (String) values.get(key);
        }

        public synchronized void put(String key, String value) {
            try {
                RecordStore store = open();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeUTF(key);
                out.writeUTF(value);
                byte[] record = bytes.toByteArray();
                Integer id = (Integer) ids.get(key);
                if (id == null) {
                    ids.put(key, new Integer(store.addRecord(record, 0, record.length)));
                } else {
                    store.setRecord(id.intValue(), record, 0, record.length);
                }
                values.put(key, value);
                store.closeRecordStore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public synchronized void remove(String key) {
            try {
                RecordStore store = open();
                Integer id = (Integer) ids.get(key);
                if (id != null) {
                    store.deleteRecord(id.intValue());
                    ids.remove(key);
                    values.remove(key);
                }
                store.closeRecordStore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
