/*
 * Keeps one saved-game string in record 1 of the record store "CoalSavedGame", written with
 * writeUTF and cached in savedData. openStore creates that record when the store is empty, or
 * reads it once per run, guarded by loaded. saveData writes the record and updates the cache, and
 * loadData returns the cache, reading the store first if needed.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class SaveStore {

    public static RecordStore store;
    public static boolean loaded = false;
    public static String savedData;

    private SaveStore() {
    }

    /**
     * Adds the first record, id 1, holding an empty UTF string, so later setRecord(1, ...) calls
     * have a record to overwrite. If that fails, the store is closed.
     */
    private static void createEmptyRecord() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            byte[] data;
            try {
                dos.writeUTF("");
                data = baos.toByteArray();
                dos.close();
            } catch (IOException e) {
                System.out.println(e);
                throw new RecordStoreException();
            }
            store.addRecord(data, 0, data.length);
        } catch (RecordStoreException e) {
            closeStore();
            System.out.println(e);
        }
    }

    public static void openStore() {
        try {
            store = RecordStore.openRecordStore("CoalSavedGame", true);
            // After the first full run, later calls only reopen the store and read nothing.
            if (loaded) {
                return;
            }
            if (store.getNumRecords() == 0) {
                createEmptyRecord();
            } else {
                byte[] byteArray = store.getRecord(1);
                if (byteArray != null) {
                    try {
                        ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);
                        DataInputStream dis = new DataInputStream(bais);
                        savedData = dis.readUTF();
                        dis.close();
                        if (savedData.equals("")) {
                            savedData = "";
                            saveData(savedData);
                        }
                    } catch (IOException e) {
                    }
                }
            }
            loaded = true;
        } catch (RecordStoreException e) {
            System.out.println(e);
        }
    }

    public static void closeStore() {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException e) {
            }
            store = null;
        }
    }

    public static void saveData(String data) {
        byte[] byteArray;
        try {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeUTF(data);
                byteArray = baos.toByteArray();
                dos.close();
            } catch (IOException e) {
                throw new RecordStoreException();
            }
            // With no open store, the store is opened, written and closed again; an open store is
            // written and left open.
            if (store == null) {
                SaveStore.openStore();
                store.setRecord(1, byteArray, 0, byteArray.length);
                SaveStore.closeStore();
            } else {
                store.setRecord(1, byteArray, 0, byteArray.length);
            }
        } catch (RecordStoreException e) {
        }
        // This runs even when the write fails, so loadData returns the new value for the rest of
        // the run.
        savedData = data;
    }

    public static String loadData() {
        // The first call reads record 1 and closes the store; later calls return the cached value.
        // After a freshly created record, savedData stays null unless saveData ran earlier.
        if (!loaded) {
            openStore();
            closeStore();
        }
        return savedData;
    }
}
