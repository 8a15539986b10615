/*
 * Holds editable settings in static fields. Class initialization sets defaults, then overwrites
 * them from record 1 of a record store if one exists, so the defaults survive a missing or
 * unreadable store. The constructor copies the current values into a form. On save, commandAction
 * parses them back, writes them in the order cinitclone reads them, and returns to the main menu.
 */
package app.scheduler;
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
   private TextField pageField;
   private static int[]   constants;
   private Command      backCommand;
   private TextField   depthField;
   private TextField   heightField;
   /**
    * level and the four unit values are public statics that other code reads; only cinitclone and
    * a save set them here.
    */
   public static int   unitPower;
   private TextField   minValueField;
   private TextField   maxValueField;
   private Command      saveCommand;
   private static DataInputStream   dataIn;
   private static DataOutputStream    dataOut;
   private TextField   widthField;
   public static int   unitSpeed;
   private static RecordStore   recordStore;
   private TextField   levelField;
   private TextField   lowField;
   public static int   unitLimit;
   private TextField   countField;
   private TextField   nameField;
   private TextField   lastValueField;
   private static ByteArrayInputStream   bufferIn;
   public static int unitCost;
   private static ByteArrayOutputStream   bufferStream;
   private Form   form;
   public static int   level;
   private TextField   powerField;
   static {
      Static.regClass(110);
      cinitclone();
   }
   // Field sizes, text field constraints, command types and default values
   private static void initConstants(){
      // Index 0 (2) is both a short max size and TextField.NUMERIC, 2 (1024) is the name length, 3
      // (0) is TextField.ANY, the first offset and the empty-store count, 4 (3) is a size and
      // PHONENUMBER, 5 (1) is the record id and the priority, 6 and 7 are command types, and 8 to
      // 10 are defaults.
      constants = new int[] {2, 10, 1024, 0, 3, 1, 4, 7, 10000, 22, -1};
   }
   public final void show(){
      Display.getDisplay(GameMidlet.goas).setCurrent(form);
   }
   public final void commandAction(Command com, Displayable disp) {
      if(same(com,saveCommand)){
         // nameField is not in this list, so any text is taken as the name; only these eleven
         // fields go to StringUtil.allNumbers.
         if (!StringUtil.allNumbers(new TextField[] {widthField, heightField, levelField, minValueField, countField, lowField,
               maxValueField, powerField, pageField, depthField, lastValueField})) {
            return; // a field holds no number: the form stays, and nothing is taken
         }
         Prefs.width = Integer.parseInt(widthField.getString());
         Prefs.height = Integer.parseInt(heightField.getString());
         level = Integer.parseInt(levelField.getString());
         Config.name = nameField.getString().trim();
         // The field names do not match their targets: minValueField feeds Config.level,
         // countField Config.min, lowField Config.max and maxValueField Config.limit.
         Config.level = Integer.parseInt(minValueField.getString());
         Config.min = Integer.parseInt(countField.getString());
         Config.max = Integer.parseInt(lowField.getString());
         Config.limit =Integer.parseInt(maxValueField.getString());
         unitPower=Integer.parseInt(powerField.getString());
         unitSpeed=Integer.parseInt(pageField.getString());
         unitCost=Integer.parseInt(depthField.getString());
         unitLimit=Integer.parseInt(lastValueField.getString());
         // The write order must match the read order in cinitclone exactly, or every later value
         // shifts on load; a new setting must be appended in both places.
         try {
            bufferStream = new ByteArrayOutputStream();
            dataOut = new DataOutputStream(bufferStream);
            dataOut.writeInt(Prefs.width);
            dataOut.writeInt(Prefs.height);
            dataOut.writeInt(level);
            dataOut.writeUTF(Config.name);
            dataOut.writeInt(Config.level);
            dataOut.writeInt(Config.min);
            dataOut.writeInt(Config.max);
            dataOut.writeInt(Config.limit);
            dataOut.writeInt(unitPower);
            dataOut.writeInt(unitSpeed);
            dataOut.writeInt(unitCost);
            dataOut.writeInt(unitLimit);
            dataOut.flush();
            dataOut.close();
            bufferStream.flush();
            // createIfNecessary is true because constants[5] is 1, so the first save creates the
            // store.
            recordStore = RecordStore.openRecordStore(Strings.get(""), constants[5] != 0);
            try {
               byte[] buffer = bufferStream.toByteArray();
               bufferStream.close();
               // An empty store gets a new record; otherwise record 1 is replaced in place, the
               // same id that cinitclone reads.
               if (equal(recordStore.getNumRecords(), constants[3])) {
                  recordStore.addRecord(buffer, constants[3], buffer.length);
               }
                else {
                  recordStore.setRecord(constants[5], buffer, constants[3], buffer.length);
               }
            }
             finally {
               recordStore.closeRecordStore();
            }
         }
          catch (Exception exception) {
            
            // On a storage failure the parsed values stay in the static fields for this session,
            // but no message is shown.
            Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
            return;
         }
         Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
         Display2.showMessage(Strings.get(""));
      }
      // This is not an else branch: after a save the test still runs, and it fails because com is
      // the save command.
      if(same(com,backCommand)){
         Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
      }
   }
   public static void clears() {
   }
   private static boolean equal(int ca,int cb){
      return ca==cb;
   }
   private static boolean same(Object arg1,Object arg2){
      return arg1==arg2;
   }
   public static void cinitclone(){
      // The constants must be set before anything below reads them.
      SettingsScreen.initConstants();
      // Defaults are width 0, height 0, level 10000, an empty name, Config.level 1, min 22, max
      // and limit -1, unitPower 2, unitSpeed 0, and unitCost and unitLimit -1.
      Prefs.width = constants[3];
      Prefs.height = constants[3];
      level = constants[8];
      Config.name = "";
      Config.level = constants[5];
      Config.min = constants[9];
      Config.max = constants[10];
      Config.limit = constants[10];
      unitPower = constants[0];
      unitSpeed = constants[3];
      unitCost = constants[10];
      unitLimit = constants[10];
      try {
         recordStore = RecordStore.openRecordStore(Strings.get(""), constants[5] != 0);
         // A store with zero records means nothing has been saved yet, so the defaults remain.
         if (!equal(recordStore.getNumRecords(), constants[3])) {
            // A record shorter than this layout makes a read throw; values read before that point
            // stay, and the rest keep their defaults.
            bufferIn = new ByteArrayInputStream(recordStore.getRecord(constants[5]));
            dataIn = new DataInputStream(bufferIn);
            Prefs.width = dataIn.readInt();
            Prefs.height = dataIn.readInt();
            level = dataIn.readInt();
            Config.name = dataIn.readUTF();
            Config.level = dataIn.readInt();
            Config.min = dataIn.readInt();
            Config.max = dataIn.readInt();
            Config.limit = dataIn.readInt();
            unitPower = dataIn.readInt();
            unitSpeed = dataIn.readInt();
            unitCost = dataIn.readInt();
            unitLimit = dataIn.readInt();
         }
         recordStore.closeRecordStore();
      }
       catch (Exception exception) {
         // the defaults stay when no saved settings can be read
      }
   }
   /**
    * Builds the form from the current static values, so it shows what cinitclone loaded or what
    * the last save stored; the title and labels come from Strings.get.
    */
   public SettingsScreen(){
      form = new Form(Strings.get(""));
      // Width and height take at most two numeric digits, since constants[0] serves as both size
      // and constraint.
      widthField = new TextField(Strings.get(""),new StringBuffer().append(Prefs.width).append("").toString(),constants[0],constants[0]);
      form.append(widthField);
      heightField = new TextField(Strings.get(""),new StringBuffer().append(Prefs.height).append("").toString(),constants[0],constants[0]);
      form.append(heightField);
      // Level allows ten characters (constants[1]), enough for the default 10000.
      levelField = new TextField(Strings.get(""), new StringBuffer().append(level).append("").toString(),constants[1],constants[0]);
      form.append(levelField);
      // The name takes up to 1024 characters with constraint 0, TextField.ANY.
      nameField = new TextField(Strings.get(""),Config.name,constants[2],constants[3]);
      form.append(nameField);
      // These four fields take three NUMERIC characters, enough for values such as -1 or 999.
      minValueField=new TextField(Strings.get(""),new StringBuffer().append(Config.level).append("").toString(),constants[4],constants[0]);
      form.append(minValueField);
      countField = new TextField(Strings.get(""),new StringBuffer().append(Config.min).append("").toString(),constants[4],constants[0]);
      form.append(countField);
      lowField = new TextField(Strings.get(""),new StringBuffer().append(Config.max).append("").toString(),constants[4],constants[0]);
      form.append(lowField);
      maxValueField=new TextField(Strings.get(""),new StringBuffer().append(Config.limit).append("").toString(),constants[4],constants[0]);
      form.append(maxValueField);
      // The unit fields use 3 as both size and constraint, which is TextField.PHONENUMBER in MIDP.
      powerField=new TextField(Strings.get(""),new StringBuffer().append(unitPower).append("").toString(),constants[4],constants[4]);
      form.append(powerField);
      pageField=new TextField(Strings.get(""),new StringBuffer().append(unitSpeed).append("").toString(),constants[4],constants[4]);
      form.append(pageField);
      depthField=new TextField(Strings.get(""),new StringBuffer().append(unitCost).append("").toString(),constants[4],constants[4]);
      form.append(depthField);
      lastValueField=new TextField(Strings.get(""),new StringBuffer().append(unitLimit).append("").toString(),constants[4],constants[4]);
      form.append(lastValueField);
      // Command types 4 and 7 are Command.OK and Command.EXIT, both with priority 1.
      saveCommand = new Command(Strings.get(""),constants[6],constants[5]);
      form.addCommand(saveCommand);
      backCommand=new Command(Strings.get(""),constants[7],constants[5]);
      form.addCommand(backCommand);
      form.setCommandListener(this);
   }
}
