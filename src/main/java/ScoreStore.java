/*
 * Keeps six-entry name and score tables and persists a table as one record in the "rms4" record
 * store. saveScores sorts the arrays it is given in place, highest first, then writes each score
 * as an int followed by its name in UTF; loadScores reads the same layout back into the caller's
 * arrays.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class ScoreStore {
  static ByteArrayInputStream inputBuffer;
  static ByteArrayOutputStream outputBuffer;
  static DataInputStream dataIn;
  static DataOutputStream dataOut;
  static String[] topNames = {"A", "B", "C", "D", "E", "F"};
  static int[] topScores = {0, 0, 0, 0, 0, 0};
  static String[] backupNames = {"A", "B", "C", "D", "E", "F"};
  static int[] backupScores = {0, 0, 0, 0, 0, 0};
  static RecordStore recordStore;
  static byte[] recordBytes;
  static int recordId = 1;

  /**
   * Exchange sort in descending order that moves each name together with its score; equal scores
   * are not swapped, e.g. scores {5, 9, 5} become {9, 5, 5}.
   */
  static void sortScores(String names[], int scores[]) {
    for (int i = 0; i < scores.length - 1; i++)
      for (int j = i + 1; j < scores.length; j++)
        if (scores[i] < scores[j]) {
          int iTemp = 0;
          String sTemp = "";
          iTemp = scores[i];
          scores[i] = scores[j];
          scores[j] = iTemp;
          sTemp = names[i];
          names[i] = names[j];
          names[j] = sTemp;
        }
  }

  static void saveScores(String names[], int scores[]) {
    try {
      recordStore = RecordStore.openRecordStore("rms4", true);
      outputBuffer = new ByteArrayOutputStream();
      dataOut = new DataOutputStream(outputBuffer);
      sortScores(names, scores);
      for (int i = 0; i < names.length; i++) {
        dataOut.writeInt(scores[i]);
        dataOut.writeUTF(names[i]);
      }
      recordBytes = outputBuffer.toByteArray();
      // Record 1 is overwritten once any record exists; the first save adds it.
      if (recordStore.getNumRecords() > 0) recordStore.setRecord(1, recordBytes, 0, recordBytes.length);
      else
        recordStore.addRecord(recordBytes, 0, recordBytes.length);
      recordStore.closeRecordStore();
      dataOut = null;
      outputBuffer = null;
    } catch (Exception e) {
      System.out.println("Exception caught in RMS" + e);
    }
  }

  static void loadScores(String names[], int scores[]) {
    try {
      recordStore = RecordStore.openRecordStore("rms4", true);
      // An empty store leaves the arrays as they were, so the defaults stand.
      if (recordStore.getNumRecords() > 0) {
        recordBytes = recordStore.getRecord(1);
        inputBuffer = new ByteArrayInputStream(recordBytes);
        dataIn = new DataInputStream(inputBuffer);
        for (int i = 0; i < names.length; i++) {
          // Reads as many entries as names has; a shorter record throws at end of data, leaving
          // the earlier entries already replaced and the store not closed.
          scores[i] = dataIn.readInt();
          names[i] = dataIn.readUTF();
        }
        dataIn = null;
        inputBuffer = null;
      }
      recordStore.closeRecordStore();
    } catch (Exception e) {
      System.out.println("Exception caught in RMS" + e);
    }
  }
}
