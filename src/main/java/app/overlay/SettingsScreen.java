/*
 * Shows a form for editing settings and keeps them as one record in an RMS record store. At class
 * initialization, the statics in Prefs, Config and this class get defaults and are then
 * overwritten from the stored record if one exists. The constructor copies those values into text
 * fields. On save, the numeric fields are checked, parsed back into the statics, serialized in the
 * order initialization reads them, and written before the main screen returns.
 */
package app.overlay;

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

public final class SettingsScreen
  implements CommandListener
{
  private static int[] consts;
  /**
   * Settings owned by this class; they share the one saved record with the Prefs and Config
   * values.
   */
  public static int pageCount;
  public static int level;
  public static int score;
  public static int lives;
  public static int time;
  private Form form;
  private TextField nameField;
  private TextField pageWidthField;
  private TextField pageHeightField;
  private TextField pageCountField;
  private TextField rowsField;
  private TextField minField;
  private TextField maxField;
  private TextField limitField;
  private TextField levelField;
  private TextField scoreField;
  private TextField livesField;
  private TextField timeField;
  private Command saveCommand;
  private Command backCommand;
  /**
   * Loading and saving share these statics. Each use assigns new streams and closes the store in a
   * finally block.
   */
  private static RecordStore store;
  private static ByteArrayOutputStream byteOut;
  private static DataOutputStream dataOut;
  private static ByteArrayInputStream byteIn;
  private static DataInputStream dataIn;
  
  /**
   * Each field is pre-filled from the current value. Per MIDP, the size and constraint pairs from
   * consts give NUMERIC fields of 2 or 3 characters, a 10-character page count and a
   * 1024-character ANY name, and the last four fields use PHONENUMBER. A value longer than its
   * field's size, such as a width of 100, makes TextField throw.
   */
  public SettingsScreen()
  {
    this.form = new Form(Strings.get(""));
    this.form.append(pageWidthField = new TextField(Strings.get(""), new StringBuffer().append(Prefs.width).toString(), consts[0], consts[0]));
    this.form.append(pageHeightField = new TextField(Strings.get(""), new StringBuffer().append(Prefs.height).toString(), consts[0], consts[0]));
    this.form.append(pageCountField = new TextField(Strings.get(""), new StringBuffer().append(pageCount).toString(), consts[1], consts[0]));
    this.form.append(nameField = new TextField(Strings.get(""), Config.name, consts[2], consts[3]));
    this.form.append(rowsField = new TextField(Strings.get(""), new StringBuffer().append(Config.level).toString(), consts[4], consts[0]));
    this.form.append(minField = new TextField(Strings.get(""), new StringBuffer().append(Config.min).toString(), consts[4], consts[0]));
    this.form.append(maxField = new TextField(Strings.get(""), new StringBuffer().append(Config.max).toString(), consts[4], consts[0]));
    this.form.append(limitField = new TextField(Strings.get(""), new StringBuffer().append(Config.limit).toString(), consts[4], consts[0]));
    this.form.append(levelField = new TextField(Strings.get(""), new StringBuffer().append(level).toString(), consts[4], consts[4]));
    this.form.append(scoreField = new TextField(Strings.get(""), new StringBuffer().append(score).toString(), consts[4], consts[4]));
    this.form.append(this.livesField = new TextField(Strings.get(""), new StringBuffer().append(lives).toString(), consts[4], consts[4]));
    this.form.append(this.timeField = new TextField(Strings.get(""), new StringBuffer().append(time).toString(), consts[4], consts[4]));
    // Command types 4 and 7 are MIDP's OK and EXIT, both at priority 1. commandAction tells them
    // apart by reference, so after a save the back check below does not fire.
    this.form.addCommand(saveCommand = new Command(Strings.get(""), consts[6], consts[5]));
    this.form.addCommand(backCommand = new Command(Strings.get(""), consts[7], consts[5]));
    this.form.setCommandListener(this);
  }
  
  public final void show()
  {
    Display.getDisplay(GameMidlet.goas).setCurrent(this.form);
  }
  
  public final void commandAction(Command command, Displayable displayable)
  {
    if (command == saveCommand)
    {
      if (!StringUtil.allNumbers(new TextField[] {pageWidthField, pageHeightField, pageCountField, rowsField, minField,
          maxField, limitField, levelField, scoreField, this.livesField, this.timeField})) {
        return; // a field holds no number: the form stays, and nothing is taken
      }
      Prefs.width = Integer.parseInt(pageWidthField.getString());
      Prefs.height = Integer.parseInt(pageHeightField.getString());
      pageCount = Integer.parseInt(pageCountField.getString());
      // The name is not part of the digit check and is stored trimmed.
      Config.name = nameField.getString().trim();
      Config.level = Integer.parseInt(rowsField.getString());
      Config.min = Integer.parseInt(minField.getString());
      Config.max = Integer.parseInt(maxField.getString());
      Config.limit = Integer.parseInt(limitField.getString());
      level = Integer.parseInt(levelField.getString());
      score = Integer.parseInt(scoreField.getString());
      lives = Integer.parseInt(this.livesField.getString());
      time = Integer.parseInt(this.timeField.getString());
      try
      {
        // The record layout is width, height, page count, the UTF name, then eight ints.
        // cinitclone reads in exactly this order, so any change must be made in both places.
        byteOut = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(byteOut);
        dataOut.writeInt(Prefs.width);
        dataOut.writeInt(Prefs.height);
        dataOut.writeInt(pageCount);
        dataOut.writeUTF(Config.name);
        dataOut.writeInt(Config.level);
        dataOut.writeInt(Config.min);
        dataOut.writeInt(Config.max);
        dataOut.writeInt(Config.limit);
        dataOut.writeInt(level);
        dataOut.writeInt(score);
        dataOut.writeInt(lives);
        dataOut.writeInt(time);
        dataOut.flush();
        dataOut.close();
        byteOut.flush();
        // consts[5] is 1, so the store is created if it does not exist yet.
        store = RecordStore.openRecordStore(Strings.get(""), consts[5] != 0);
        try
        {
          byte[] data = byteOut.toByteArray();
          byteOut.close();
          // An empty store gets its first record, which RMS numbers 1. Later saves overwrite
          // record 1 instead of adding more records.
          if (store.getNumRecords() == 0) {
            store.addRecord(data, consts[3], data.length);
          } else {
            store.setRecord(consts[5], data, consts[3], data.length);
          }
        }
        finally
        {
          // Closing here keeps the store from staying open when add or set throws; that exception
          // still reaches the catch below.
          store.closeRecordStore();
        }
      }
      catch (Exception e)
      {
        // the new values stay in memory even if they could not be stored
        Display.getDisplay(GameMidlet.goas).setCurrent(Screens.getMain());
        return;
      }
      Display.getDisplay(GameMidlet.goas).setCurrent(Screens.getMain());
      Display2.showText(Strings.get(""));
    }
    if (command == backCommand) {
      Display.getDisplay(GameMidlet.goas).setCurrent(Screens.getMain());
    }
  }
  
  static
  {
    Static.regClass(110);
    cinitclone();
  }
  
  /**
   * Defaults come first, so a missing or empty store still leaves every setting defined: width and
   * height 0, page count 10000, an empty name, Config level 1, min 22, max and limit -1, level 2,
   * score 0, and lives and time -1.
   */
  public static void cinitclone()
  {
    initConstants();
    Prefs.width = consts[3];
    Prefs.height = consts[3];
    pageCount = consts[8];
    Config.name = "";
    Config.level = consts[5];
    Config.min = consts[9];
    Config.max = consts[10];
    Config.limit = consts[10];
    level = consts[0];
    score = consts[3];
    lives = consts[10];
    time = consts[10];
    // Any failure is swallowed. If reading stops partway, the fields read before it keep their
    // stored values and the rest keep their defaults.
    try
    {
      store = RecordStore.openRecordStore(Strings.get(""), consts[5] != 0);
      try
      {
        // Only record 1 is read, matching the single record that save writes.
        if (store.getNumRecords() != 0)
        {
          byteIn = new ByteArrayInputStream(store.getRecord(consts[5]));
          dataIn = new DataInputStream(byteIn);
          Prefs.width = dataIn.readInt();
          Prefs.height = dataIn.readInt();
          pageCount = dataIn.readInt();
          Config.name = dataIn.readUTF();
          Config.level = dataIn.readInt();
          Config.min = dataIn.readInt();
          Config.max = dataIn.readInt();
          Config.limit = dataIn.readInt();
          level = dataIn.readInt();
          score = dataIn.readInt();
          lives = dataIn.readInt();
          time = dataIn.readInt();
        }
      }
      finally
      {
        store.closeRecordStore();
      }
    }
    catch (Exception e) {}
  }
  
  // text field sizes and constraints, command types, record index and default values
  private static void initConstants()
  {
    consts = new int[11];
    consts[0] = 2;
    consts[1] = 10;
    consts[2] = 1024;
    consts[3] = 0;
    consts[4] = 3;
    consts[5] = 1;
    consts[6] = 4;
    consts[7] = 7;
    consts[8] = 10000;
    consts[9] = 22;
    consts[10] = -1;
  }
  
  public static void clears() {}
}
