/*
 * Shows an editable form of numeric and text settings, saves them to a record store and loads them
 * when the class initializes. The static initializer sets defaults and then overwrites them from
 * the stored record if one exists; on save, commandAction parses every field into Prefs, Config
 * and this class's statics, writes them out, and returns to the main menu. Reader and writer must
 * keep the exact same field sequence, since the record carries no field tags.
 */
package app.bot;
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

public final class SettingsScreen
  implements CommandListener
{
  /**
   * Like speed, level, score and time, set from defaults and the stored record in cinitclone and
   * replaced on each successful save.
   */
  public static int delay;
  private Command saveCommand;
  private Command backCommand;
  private Form settingsForm;
  private TextField basePageField;
  private TextField offsetField;
  public static int speed;
  private TextField nameField;
  private TextField widthField;
  private TextField heightField;
  private TextField countField;
  private TextField limitField;
  public static int level;
  public static int score;
  public static int time;
  private static int[] constants;
  
  static
  {
    Static.regClass(110);
    cinitclone();
  }
  
  private TextField timeField;
  private TextField scoreField;
  private TextField levelField;
  private TextField delayField;
  private TextField speedField;
  /**
   * Shared by load and save; each use replaces them, so they carry nothing between calls.
   */
  private static RecordStore recordStore;
  private static ByteArrayOutputStream recordBuffer;
  private static ByteArrayInputStream recordBytes;
  private static DataInputStream recordReader;
  private static DataOutputStream recordWriter;
  
  private static boolean isSame(Object a, Object b)
  {
    return a == b;
  }
  
  /**
   * Each field is prefilled from the current static value, so the form shows what was loaded or
   * last saved. Fields are appended in the same order they are parsed and written.
   */
  public SettingsScreen()
  {
    this.settingsForm = new Form(Strings.text(""));
    this.basePageField = new TextField(Strings.text(""), 
      String.valueOf(Prefs.width), constants[0], constants[0]);
    this.settingsForm.append(this.basePageField);
    "".length();
    this.offsetField = new TextField(Strings.text(""), 
      String.valueOf(Prefs.height), constants[0], constants[0]);
    this.settingsForm.append(this.offsetField);
    "".length();
    this.speedField = new TextField(Strings.text(""), 
      String.valueOf(speed), constants[1], constants[0]);
    this.settingsForm.append(this.speedField);
    "".length();
    this.nameField = new TextField(Strings.text(""), 
      Config.name, constants[2], constants[3]);
    this.settingsForm.append(this.nameField);
    "".length();
    this.widthField = new TextField(Strings.text(""), 
      String.valueOf(Config.level), constants[4], constants[0]);
    this.settingsForm.append(this.widthField);
    "".length();
    this.heightField = new TextField(Strings.text(""), 
      String.valueOf(Config.min), constants[4], constants[0]);
    this.settingsForm.append(this.heightField);
    "".length();
    this.countField = new TextField(Strings.text(""), 
      String.valueOf(Config.max), constants[4], constants[0]);
    this.settingsForm.append(this.countField);
    "".length();
    this.limitField = new TextField(Strings.text(""), 
      String.valueOf(Config.limit), constants[4], constants[0]);
    this.settingsForm.append(this.limitField);
    "".length();
    this.levelField = new TextField(Strings.text(""), 
      String.valueOf(level), constants[4], constants[4]);
    this.settingsForm.append(this.levelField);
    "".length();
    this.scoreField = new TextField(Strings.text(""), 
      String.valueOf(score), constants[4], constants[4]);
    this.settingsForm.append(this.scoreField);
    "".length();
    this.timeField = new TextField(Strings.text(""), 
      String.valueOf(time), constants[4], constants[4]);
    this.settingsForm.append(this.timeField);
    "".length();
    this.delayField = new TextField(Strings.text(""), 
      String.valueOf(delay), constants[4], constants[4]);
    this.settingsForm.append(this.delayField);
    "".length();
    // In MIDP, command type 4 is Command.OK and 7 is Command.EXIT; both get priority constants[5]
    // (1).
    this.saveCommand = new Command(Strings.text(""), constants[6], 
      constants[5]);
    this.settingsForm.addCommand(this.saveCommand);
    this.backCommand = new Command(Strings.text(""), constants[7], 
      constants[5]);
    this.settingsForm.addCommand(this.backCommand);
    this.settingsForm.setCommandListener(this);
  }
  
  private static boolean isZero(int n)
  {
    return n == 0;
  }
  
  /**
   * Puts this form on the MIDlet's display; commandAction later switches back to the main menu.
   */
  public final void show()
  {
    Display.getDisplay(GameMidlet.goas).setCurrent(this.settingsForm);
  }
  
  private static boolean isNonZero(int n)
  {
    return n != 0;
  }
  
  /**
   * Save parses all fields, stores them, returns to the main menu and shows a message; Back
   * returns without storing. A save also reaches the Back test below, which does not match it.
   */
  public final void commandAction(Command command, Displayable displayable)
  {
    if (isSame(command, this.saveCommand))
    {
      if (!StringUtil.allNumbers(new TextField[] {this.basePageField, this.offsetField, this.speedField, this.widthField,
          this.heightField, this.countField, this.limitField, this.levelField, this.scoreField, this.timeField, this.delayField}))
      {
        return; // a field holds no number: the form stays, and nothing is taken
      }
      // Statics are assigned before writing, so if the store write fails the new values stay in
      // memory for this session but are not persisted.
      Prefs.width = Integer.parseInt(this.basePageField.getString());
      Prefs.height = Integer.parseInt(this.offsetField.getString());
      
      speed = Integer.parseInt(this.speedField.getString());
      
      Config.name = this.nameField.getString().trim();
      Config.level = Integer.parseInt(this.widthField.getString());
      Config.min = Integer.parseInt(this.heightField.getString());
      Config.max = Integer.parseInt(this.countField.getString());
      Config.limit = Integer.parseInt(this.limitField.getString());
      
      level = Integer.parseInt(this.levelField.getString());
      score = Integer.parseInt(this.scoreField.getString());
      time = Integer.parseInt(this.timeField.getString());
      delay = Integer.parseInt(this.delayField.getString());
      try
      {
        // All settings are stored together in the first record
        recordBuffer = new ByteArrayOutputStream();
        recordWriter = new DataOutputStream(recordBuffer);
        recordWriter.writeInt(Prefs.width);
        recordWriter.writeInt(Prefs.height);
        
        recordWriter.writeInt(speed);
        
        // writeUTF prefixes the name with a two-byte length, which lets readUTF in cinitclone find
        // the int that follows.
        recordWriter.writeUTF(Config.name);
        recordWriter.writeInt(Config.level);
        recordWriter.writeInt(Config.min);
        recordWriter.writeInt(Config.max);
        recordWriter.writeInt(Config.limit);
        
        recordWriter.writeInt(level);
        recordWriter.writeInt(score);
        recordWriter.writeInt(time);
        recordWriter.writeInt(delay);
        
        recordWriter.flush();
        recordWriter.close();
        
        recordBuffer.flush();
        // The flag is true, so the store is created on the first save.
        recordStore = RecordStore.openRecordStore(Strings.text(""), 
          constants[5] != 0);
        try
        {
          byte[] packet = recordBuffer.toByteArray();
          recordBuffer.close();
          // An empty store gets a new record, which in a new store has id 1; otherwise record
          // constants[5] (1) is overwritten, so the load and every later save use that record.
          if (isZero(recordStore.getNumRecords()))
          {
            recordStore.addRecord(packet, constants[3], packet.length);
          }
          else
          {
            recordStore.setRecord(constants[5], packet, constants[3], 
              packet.length);
          }
        }
        finally
        {
          // The store is closed even when adding or setting throws; the outer catch then returns
          // to the main menu without the success message.
          recordStore.closeRecordStore();
        }
      }
      catch (Exception e)
      {
        Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
        return;
      }
      Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
      Display2.showMessage(Strings.text(""));
    }
    if (isSame(command, this.backCommand)) {
      Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
    }
  }
  
  /**
   * Sets defaults first, then, if the store holds any record, overwrites them from record 1 in the
   * order the save wrote them. Opening creates the store when absent, so a first run keeps the
   * defaults. Any exception is swallowed: a failure partway leaves earlier values loaded and later
   * ones at their defaults.
   */
  public static void cinitclone()
  {
    initConstants();
    
    Prefs.width = constants[3];
    Prefs.height = constants[3];
    
    SettingsScreen.speed = constants[8];
    
    Config.name = "";
    Config.level = constants[5];
    Config.min = constants[9];
    Config.max = constants[10];
    Config.limit = constants[10];
    
    level = constants[0];
    score = constants[3];
    time = constants[10];
    delay = constants[10];
    try
    {
      recordStore = RecordStore.openRecordStore(Strings.text(""), 
        constants[5] != 0);
      if (isNonZero(recordStore.getNumRecords()))
      {
        byte[] packet = recordStore.getRecord(constants[5]);
        recordBytes = new ByteArrayInputStream(packet);
        recordReader = new DataInputStream(recordBytes);
        Prefs.width = recordReader.readInt();
        Prefs.height = recordReader.readInt();
        
        SettingsScreen.speed = recordReader.readInt();
        
        Config.name = recordReader.readUTF();
        Config.level = recordReader.readInt();
        Config.min = recordReader.readInt();
        Config.max = recordReader.readInt();
        Config.limit = recordReader.readInt();
        
        level = recordReader.readInt();
        score = recordReader.readInt();
        time = recordReader.readInt();
        delay = recordReader.readInt();
      }
      recordStore.closeRecordStore();
    }
    catch (Exception e) {}
  }
  
  /**
   * Read by position: [0] 2 is a field size, the TextField.NUMERIC constraint and the default
   * level; [1] 10 and [2] 1024 are sizes; [3] 0 is the TextField.ANY constraint, a byte offset and
   * a default; [4] 3 is a size and constraint; [5] 1 is priority, record id, create flag and
   * default Config.level; [6] and [7] are command types; [8]-[10] are defaults.
   */
  private static void initConstants()
  {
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
  
  public static void clears() {}
}
