import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The top-ten table, highest score first. It is held in record 1 of the store "CoalScores" as
 * ten pairs of writeUTF name and writeInt score. Ranks not yet filled hold "---" and 0.
 */
public class ScoreBoard {

    private static boolean loaded = false;
    private static String[] names = new String[10];
    private static int[] scores = new int[10];

    private ScoreBoard() {
    }

    /**
     * Reads record 1 once, creating it from the empty table in a new store. On failure the
     * empty table is kept.
     */
    private static void load() {
        if (loaded) {
            return;
        }
        for (int i = 0; i < 10; i++) {
            names[i] = "---";
            scores[i] = 0;
        }
        try {
            RecordStore store = RecordStore.openRecordStore("CoalScores", true);
            try {
                if (store.getNumRecords() == 0) {
                    byte[] data = toBytes();
                    store.addRecord(data, 0, data.length);
                } else {
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                    for (int i = 0; i < 10; i++) {
                        names[i] = dis.readUTF();
                        scores[i] = dis.readInt();
                    }
                    dis.close();
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println(e);
        }
        loaded = true;
    }

    private static byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        for (int i = 0; i < 10; i++) {
            dos.writeUTF(names[i]);
            dos.writeInt(scores[i]);
        }
        dos.close();
        return baos.toByteArray();
    }

    /**
     * True when the score beats the lowest of the ten.
     */
    public static boolean isHighScore(int score) {
        load();
        return score > scores[9];
    }

    /**
     * Puts the entry at its rank, drops the lowest and writes the table back to record 1.
     */
    public static void add(int score, String name) {
        load();
        int rank = 0;
        while (rank < 10 && scores[rank] >= score) {
            rank++;
        }
        if (rank == 10) {
            return;
        }
        for (int i = 9; i > rank; i--) {
            names[i] = names[i - 1];
            scores[i] = scores[i - 1];
        }
        names[rank] = name;
        scores[rank] = score;
        try {
            byte[] data = toBytes();
            RecordStore store = RecordStore.openRecordStore("CoalScores", true);
            store.setRecord(1, data, 0, data.length);
            store.closeRecordStore();
        } catch (IOException e) {
            System.out.println(e);
        } catch (RecordStoreException e) {
            System.out.println(e);
        }
    }

    /**
     * Drops the table held in memory, so that the next call reads it again from the store. The
     * stored table stays.
     */
    public static void clear() {
        loaded = false;
    }

    public static String getName(int rank) {
        load();
        return names[rank];
    }

    public static int getScore(int rank) {
        load();
        return scores[rank];
    }
}
