/*
 * Loads a set of settings from one record-store record when the class initializes, shows them in
 * an editable form, and writes them back on save. The values live in static fields here and in
 * Prefs and Config, where other code reads them directly. Save checks the fields, parses them into
 * those statics, writes them to the record and returns to the main menu with an alert. Back
 * returns to the menu without taking any edits.
 */
package app.data;
import app.game.*;
import app.game.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class SettingsScreen implements CommandListener {
  private Form form;
  private TextField widthField;
  private TextField heightField;
  private TextField tfLevel;
  private TextField tfName;
  private TextField levelField;
  private TextField minField;
  private TextField maxField;
  private TextField limitField;
  private TextField tfCounterF;
  private TextField tfCounterB;
  private TextField tfCounterD;
  private TextField tfLastValue;
  private Command saveCommand;
  private Command backCommand;
  /**
   * Static settings, shared by every instance; cinitclone sets their defaults and replaces them
   * with stored values when a record exists.
   */
  public static int levelValue;
  public static int counterF;
  public static int counterB;
  public static int counterD;
  public static int lastValue;
  private static DataInputStream dataIn;
  private static DataOutputStream dataOut;
  private static RecordStore store;
  private static ByteArrayOutputStream bytesOut;
  private static ByteArrayInputStream bytesIn;
  private static int[] constants;

  /**
   * Copies the static values as they stand now into the fields, and class initialization has
   * already loaded them by then. Constraint 2 is TextField.NUMERIC, 0 is ANY and 3 is PHONENUMBER.
   * The other number is the maximum length, so width and height take at most two characters and
   * the name up to 1024.
   */
  public SettingsScreen() {
    this.form = new Form(StringTable.get(""));
    this.form.append(this.widthField = new TextField(StringTable.get(""), Integer.toString(Prefs.width), 2, 2));
    this.form.append(this.heightField = new TextField(StringTable.get(""), Integer.toString(Prefs.height), 2, 2));
    this.form.append(this.tfLevel = new TextField(StringTable.get(""), Integer.toString(levelValue), 10, 2));
    this.form.append(this.tfName = new TextField(StringTable.get(""), Config.name, 1024, 0));
    this.form.append(this.levelField = new TextField(StringTable.get(""), Integer.toString(Config.level), 3, 2));
    this.form.append(this.minField = new TextField(StringTable.get(""), Integer.toString(Config.min), 3, 2));
    this.form.append(this.maxField = new TextField(StringTable.get(""), Integer.toString(Config.max), 3, 2));
    this.form.append(this.limitField = new TextField(StringTable.get(""), Integer.toString(Config.limit), 3, 2));
    this.form.append(this.tfCounterF = new TextField(StringTable.get(""), Integer.toString(counterF), 3, 3));
    this.form.append(this.tfCounterB = new TextField(StringTable.get(""), Integer.toString(counterB), 3, 3));
    this.form.append(this.tfCounterD = new TextField(StringTable.get(""), Integer.toString(counterD), 3, 3));
    this.form.append(this.tfLastValue = new TextField(StringTable.get(""), Integer.toString(lastValue), 3, 3));
    // Command type 4 is OK and 7 is EXIT, both at priority 1; commandAction tells them apart by
    // reference.
    this.form.addCommand(this.saveCommand = new Command(StringTable.get(""), 4, 1));
    this.form.addCommand(this.backCommand = new Command(StringTable.get(""), 7, 1));
    this.form.setCommandListener(this);
  }

  public final void show() {
    Display.getDisplay(GameMidlet.goas).setCurrent(this.form);
  }

  /**
   * Values are taken only when the check passes. If the write to the store then fails, the parsed
   * values stay in effect for this run but are lost on the next load. Back takes nothing, because
   * values leave the fields only in the save branch.
   */
  public final void commandAction(Command command, Displayable displayable) {
    if (command == this.saveCommand) {
      if (!StringUtil.allNumbers(new TextField[] {this.widthField, this.heightField, this.tfLevel, this.levelField, this.minField,
          this.maxField, this.limitField, this.tfCounterF, this.tfCounterB, this.tfCounterD, this.tfLastValue})) {
        return; // a field holds no number: the form stays, and nothing is taken
      }
      Prefs.width = Integer.parseInt(this.widthField.getString());
      Prefs.height = Integer.parseInt(this.heightField.getString());
      levelValue = Integer.parseInt(this.tfLevel.getString());
      // The name is trimmed, so leading and trailing spaces are never stored.
      Config.name = this.tfName.getString().trim();
      Config.level = Integer.parseInt(this.levelField.getString());
      Config.min = Integer.parseInt(this.minField.getString());
      Config.max = Integer.parseInt(this.maxField.getString());
      Config.limit = Integer.parseInt(this.limitField.getString());
      counterF = Integer.parseInt(this.tfCounterF.getString());
      counterB = Integer.parseInt(this.tfCounterB.getString());
      counterD = Integer.parseInt(this.tfCounterD.getString());
      lastValue = Integer.parseInt(this.tfLastValue.getString());

      try {
        // All settings are kept in a single record, in the order written here.
        bytesOut = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(bytesOut);
        // cinitclone reads these in exactly this order, so the two lists must change together.
        // Eleven ints take 44 bytes, and writeUTF puts a two-byte length before the name, so the
        // name "abc" gives a 49-byte record.
        dataOut.writeInt(Prefs.width);
        dataOut.writeInt(Prefs.height);
        dataOut.writeInt(levelValue);
        dataOut.writeUTF(Config.name);
        dataOut.writeInt(Config.level);
        dataOut.writeInt(Config.min);
        dataOut.writeInt(Config.max);
        dataOut.writeInt(Config.limit);
        dataOut.writeInt(counterF);
        dataOut.writeInt(counterB);
        dataOut.writeInt(counterD);
        dataOut.writeInt(lastValue);
        dataOut.flush();
        dataOut.close();
        bytesOut.flush();
        // Passing true creates the store if it does not exist yet.
        store = RecordStore.openRecordStore(StringTable.get(""), true);
        try {
          byte[] data = bytesOut.toByteArray();
          bytesOut.close();
          // An empty store gets the record through addRecord; in a new store the first record has
          // id 1, which is the id setRecord overwrites here and cinitclone reads.
          if (store.getNumRecords() == 0) {
            store.addRecord(data, 0, data.length);
          } else {
            store.setRecord(constants[5], data, 0, data.length);
          }
        } finally {
          // Closing in finally means a failed add or set still closes the store before the
          // exception reaches the outer catch.
          store.closeRecordStore();
        }
      } catch (Exception e) {
        // not saved: the new values stay in memory, and no message tells of a save
        Display.getDisplay(GameMidlet.goas).setCurrent(MainMenu.create());
        return;
      }

      // The menu is rebuilt on each return, and the alert appears only after a successful write.
      Display.getDisplay(GameMidlet.goas).setCurrent(MainMenu.create());
      Alerts.show(StringTable.get(""));
    }

    if (command == this.backCommand) {
      Display.getDisplay(GameMidlet.goas).setCurrent(MainMenu.create());
    }
  }

  public static void clears() {
  }
  static {
    Static.regClass(110);
    cinitclone();
  }

  private static void initConstants() {
    constants = new int[11];
    constants[0] = 2;
    constants[1] = 10;
    constants[2] = 1024;
    constants[3] = 0;
    constants[4] = 3;
    constants[5] = 1;
    constants[6] = 4;
    constants[7] = 7;
    constants[8] = 10000;
    constants[9] = 22;
    constants[10] = -1;
  }

  /**
   * constants must be filled first, since every default comes from it. The defaults stand whenever
   * no record exists.
   */
  public static void cinitclone() {
    initConstants();
    Prefs.width = constants[3];
    Prefs.height = constants[3];
    levelValue = constants[8];
    Config.name = "";
    Config.level = constants[5];
    Config.min = constants[9];
    Config.max = constants[10];
    Config.limit = constants[10];
    counterF = constants[0];
    counterB = constants[3];
    counterD = constants[10];
    lastValue = constants[10];

    try {
      store = RecordStore.openRecordStore(StringTable.get(""), true);
      try {
        // A record shorter than expected makes a read throw. Fields read before that keep their
        // stored values, and the rest keep their defaults. The catch below drops the exception, so
        // class loading goes on.
        if (store.getNumRecords() != 0) {
          bytesIn = new ByteArrayInputStream(store.getRecord(constants[5]));
          dataIn = new DataInputStream(bytesIn);
          Prefs.width = dataIn.readInt();
          Prefs.height = dataIn.readInt();
          levelValue = dataIn.readInt();
          Config.name = dataIn.readUTF();
          Config.level = dataIn.readInt();
          Config.min = dataIn.readInt();
          Config.max = dataIn.readInt();
          Config.limit = dataIn.readInt();
          counterF = dataIn.readInt();
          counterB = dataIn.readInt();
          counterD = dataIn.readInt();
          lastValue = dataIn.readInt();
        }
      } finally {
        store.closeRecordStore();
      }
    } catch (Exception e) {
    }
  }
}
