/*
 * Keeps one UTF string in record 1 of the "GameSettings" record store and caches it in the static
 * field setting. loadSettings opens the store, creating it if needed. It then writes a default
 * record when the store is empty, or reads record 1 otherwise, and the loaded flag stops later
 * rereads. getSetting loads lazily and closes the store again. saveSetting writes record 1,
 * opening and closing the store itself when no handle is open.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class SettingsStore {

	/**
	 * Open handle, or null after closeStore; saveSetting checks for null to decide whether it must
	 * open the store itself.
	 */
	public static RecordStore recordStore;

	/**
	 * Once true, loadSettings returns right after opening the store, without reading.
	 */
	public static boolean loaded = false;
	public static String setting;

	private SettingsStore() {
	}

	private static void createDefaultRecord() {
		ByteArrayOutputStream byteOutputStream = null;
		DataOutputStream dataOutputStream = null;
		try {
			byte[] data;
			try {
				byteOutputStream = new ByteArrayOutputStream();
				dataOutputStream = new DataOutputStream(byteOutputStream);
				// writeUTF writes a two-byte length prefix, which the readUTF call in loadSettings
				// expects.
				dataOutputStream.writeUTF("Easy*On:On");
				data = byteOutputStream.toByteArray();
				dataOutputStream.close();
			} catch (IOException ioe) {
				System.out.println(ioe);
				throw new RecordStoreException();
			}
			// In an empty store this becomes record id 1, the id used by getRecord(1) and
			// setRecord(1, ...).
			recordStore.addRecord(data, 0, data.length);
		} catch (RecordStoreException e) {
			closeStore();
			System.out.println(e);
		}
	}

	public static void loadSettings() {
		byte[] data = null;
		ByteArrayInputStream bais = null;
		DataInputStream dis = null;
		try {
			// The store is opened before the loaded check, so it is left open on every return
			// path.
			recordStore = RecordStore.openRecordStore("GameSettings", true);
			if (loaded) {
				return;
			}

			if (recordStore.getNumRecords() == 0) {
				createDefaultRecord();
				setting = "Easy*On:On";
			} else {
				data = recordStore.getRecord(1);

				if (data != null) {
					try {
						bais = new ByteArrayInputStream(data);
						dis = new DataInputStream(bais);						
						setting = dis.readUTF();
						dis.close();
						// An empty stored string is replaced by the default and written back.
						if (setting.equals("")) {
							setting = "Easy*On:On";
							saveSetting(setting);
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
		if (recordStore != null) {
			try {
				recordStore.closeRecordStore();
			} catch (RecordStoreException cse) {
			}
			recordStore = null;
		}
	}

	public static void saveSetting(String _setting) {

		byte[] data;
		try {
			try {
				ByteArrayOutputStream byteOutputStream = null;
				DataOutputStream dataOutputStream = null;
				byteOutputStream = new ByteArrayOutputStream();
				dataOutputStream = new DataOutputStream(byteOutputStream);
				dataOutputStream.writeUTF(_setting);
				data = byteOutputStream.toByteArray();
				dataOutputStream.close();
			} catch (IOException ioe) {
				throw new RecordStoreException();
			}
			// With no open handle, loadSettings opens the store so setRecord has one, and
			// closeStore releases it again.
			if (recordStore == null) {
				loadSettings();
				recordStore.setRecord(1, data, 0, data.length);
				closeStore();
			} else {
				recordStore.setRecord(1, data, 0, data.length);
			}

		} catch (RecordStoreException e) {
		}
		// The cache is updated even when the write threw.
		setting = _setting;
	}

	/**
	 * The first call loads and then closes the store; after that the cached value is returned
	 * without touching the store.
	 */
	public static String getSetting() {	
		if (!loaded) {
			loadSettings();
			closeStore();
		}			
		return setting;
	}
}
