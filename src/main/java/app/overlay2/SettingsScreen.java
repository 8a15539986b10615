/*
 * Edits and stores settings held in Prefs, Config and this class's statics. When the class loads,
 * cinitclone sets defaults and, if the record store has a record, replaces them from record 1. The
 * constructor builds a form showing the current values. On save, commandAction checks the numeric
 * fields, copies every field back, serializes the values and writes record 1; both save and cancel
 * return to the main menu. The write order in commandAction and the read order in cinitclone must
 * match field for field, or loaded values land in the wrong settings.
 */
package app.overlay2;

import app.game.*;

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
  private Command saveCommand;
  private Command cancelCommand;
  private TextField minField;
  private TextField speedField;
  private TextField widthField;
  private Form form;
  private TextField tallField;
  private TextField nameField;
  private TextField levelField;
  private TextField maxField;
  private TextField heightField;
  private TextField limitField;
  private TextField slotCountField;
  private TextField countField;
  private TextField depthField;
  /**
   * Defaults are height 10000, slotCount 2, stageCount 0, and depth and levelCount -1, set in
   * cinitclone unless a stored record replaces them.
   */
  public static int height;
  public static int slotCount;
  public static int stageCount;
  public static int depth;
  public static int levelCount;

  static {
    Static.regClass(110);
    cinitclone();
  }

  /**
   * Commands are compared by identity.
   */
  private static boolean isSame(Object o, Object o1) {
    return o == o1;
  }

  public SettingsScreen() {
    form = new Form(Strings.lookup(""));
    // TextField takes a label, initial text, maximum size and constraints; constraint 2 is
    // TextField.NUMERIC, so width and tall accept at most two characters and heightField ten.
    form.append(this.widthField = new TextField(Strings.lookup(""), String.valueOf(Prefs.width), constants[0], constants[0]));
    form.append(this.tallField = new TextField(Strings.lookup(""), String.valueOf(Prefs.height), constants[0], constants[0]));
    form.append(this.heightField = new TextField(Strings.lookup(""), String.valueOf(height), constants[1], constants[0]));
    // The name field takes up to 1024 characters with no constraint, and it is the only field not
    // checked as a number on save.
    form.append(this.nameField = new TextField(Strings.lookup(""), Config.name, constants[2], constants[3]));
    form.append(this.levelField = new TextField(Strings.lookup(""), String.valueOf(Config.level), constants[4], constants[0]));
    form.append(this.minField = new TextField(Strings.lookup(""), String.valueOf(Config.min), constants[4], constants[0]));
    form.append(this.maxField = new TextField(Strings.lookup(""), String.valueOf(Config.max), constants[4], constants[0]));
    form.append(this.limitField = new TextField(Strings.lookup(""), String.valueOf(Config.limit), constants[4], constants[0]));
    // These four fields use constraint 3, TextField.PHONENUMBER, with room for three characters.
    form.append(this.slotCountField = new TextField(Strings.lookup(""), String.valueOf(slotCount), constants[4], constants[4]));
    form.append(this.countField = new TextField(Strings.lookup(""), String.valueOf(stageCount), constants[4], constants[4]));
    form.append(this.depthField = new TextField(Strings.lookup(""), String.valueOf(depth), constants[4], constants[4]));
    form.append(this.speedField = new TextField(Strings.lookup(""), String.valueOf(levelCount), constants[4], constants[4]));
    // Command type 4 is OK and type 7 is EXIT, both at priority 1.
    form.addCommand(this.saveCommand = new Command(Strings.lookup(""), constants[6], constants[5]));
    form.addCommand(this.cancelCommand = new Command(Strings.lookup(""), constants[7], constants[5]));
    form.setCommandListener(this);
  }

  private static boolean isZero(int i) {
    return i == 0;
  }

  public final void show() {
    Display.getDisplay(GameMidlet.goas).setCurrent(this.form);
  }

  private static boolean isNonZero(int i) {
    return i != 0;
  }

  public final void commandAction(Command command, Displayable displayable) {
    if (isSame(command, this.saveCommand)) {
      if (!StringUtil.allNumbers(new TextField[] {this.widthField, this.tallField, this.heightField, this.levelField, this.minField,
          this.maxField, this.limitField, this.slotCountField, this.countField, this.depthField, this.speedField})) {
        return; // a field holds no number: the form stays, and nothing is taken
      }
      // The statics change here, before anything is written, so if the write below fails the new
      // values still apply for this session.
      Prefs.width = Integer.parseInt(this.widthField.getString());
      Prefs.height = Integer.parseInt(this.tallField.getString());
      height = Integer.parseInt(this.heightField.getString());
      Config.name = this.nameField.getString().trim();
      Config.level = Integer.parseInt(this.levelField.getString());
      Config.min = Integer.parseInt(this.minField.getString());
      Config.max = Integer.parseInt(this.maxField.getString());
      Config.limit = Integer.parseInt(this.limitField.getString());
      slotCount = Integer.parseInt(this.slotCountField.getString());
      stageCount = Integer.parseInt(this.countField.getString());
      depth = Integer.parseInt(this.depthField.getString());
      levelCount = Integer.parseInt(this.speedField.getString());
      try {
        // Eleven ints, with the UTF name fourth, are written in exactly the order cinitclone reads
        // them.
        bytesOut = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(bytesOut);
        dataOut.writeInt(Prefs.width);
        dataOut.writeInt(Prefs.height);
        dataOut.writeInt(height);
        dataOut.writeUTF(Config.name);
        dataOut.writeInt(Config.level);
        dataOut.writeInt(Config.min);
        dataOut.writeInt(Config.max);
        dataOut.writeInt(Config.limit);
        dataOut.writeInt(slotCount);
        dataOut.writeInt(stageCount);
        dataOut.writeInt(depth);
        dataOut.writeInt(levelCount);
        dataOut.flush();
        dataOut.close();
        bytesOut.flush();
        // Passing true creates the store if it does not exist.
        store = RecordStore.openRecordStore(Strings.lookup(""), constants[5] != 0);
        try {
          final byte[] profileBytes = bytesOut.toByteArray();
          bytesOut.close();
          // the settings live in a single record: add it the first time, overwrite it afterwards
          if (isZero(store.getNumRecords())) {
            // In a new store the first added record gets id 1, which is why setRecord and
            // cinitclone address record 1.
            store.addRecord(profileBytes, constants[3], profileBytes.length);
          } else {
            store.setRecord(constants[5], profileBytes, constants[3], profileBytes.length);
          }
        } finally {
          store.closeRecordStore();
        }
      } catch (Exception exc) {
        Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
        return;
      }
      Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
      Display2.showMessage(Strings.lookup(""));
    }
    if (isSame(command, this.cancelCommand)) {
      Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
    }
  }

  /**
   * Defaults are set first, so with no record, or a record that ends early, every setting not read
   * keeps its default; a read error stops loading at that point and is ignored.
   */
  public static void cinitclone() {
    initConstants();
    Prefs.width = constants[3];
    Prefs.height = constants[3];
    height = constants[8];
    Config.name = "";
    Config.level = constants[5];
    Config.min = constants[9];
    Config.max = constants[10];
    Config.limit = constants[10];
    slotCount = constants[0];
    stageCount = constants[3];
    depth = constants[10];
    levelCount = constants[10];
    try {
      store = RecordStore.openRecordStore(Strings.lookup(""), constants[5] != 0);
      if (isNonZero(store.getNumRecords())) {
        // Record 1 holds the bytes written by commandAction.
        bytesIn = new ByteArrayInputStream(store.getRecord(constants[5]));
        dataIn = new DataInputStream(bytesIn);
        Prefs.width = dataIn.readInt();
        Prefs.height = dataIn.readInt();
        height = dataIn.readInt();
        Config.name = dataIn.readUTF();
        Config.level = dataIn.readInt();
        Config.min = dataIn.readInt();
        Config.max = dataIn.readInt();
        Config.limit = dataIn.readInt();
        slotCount = dataIn.readInt();
        stageCount = dataIn.readInt();
        depth = dataIn.readInt();
        levelCount = dataIn.readInt();
      }
      store.closeRecordStore();
      return;
    } catch (Exception ex) {
      return;
    }
  }

  private static ByteArrayInputStream bytesIn;

  private static DataInputStream dataIn;

  /**
   * constants is declared further down without an initializer, so the array built here during the
   * static block stays in place.
   */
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

  private static ByteArrayOutputStream bytesOut;

  private static DataOutputStream dataOut;

  private static int[] constants;

  private static RecordStore store;

  public static void clears() {}
}
