/*
 * Loads twelve game settings from a record store when the class initialises, shows them in an
 * editable form and, on save, parses them back into static fields of Prefs, Config and this class
 * before writing them to record 1. The record is one DataOutputStream image: every value is an int
 * except the name, which is UTF. The read order in cinitclone must match the write order in
 * commandAction exactly, or every later field is read wrongly. Defaults are assigned first, so a
 * missing or empty store leaves them in place.
 */
package app.game;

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
    private Command cancelCommand;
    private TextField countField;
    /**
     * Filled by initConstants. One array serves the defaults, the TextField sizes and constraints,
     * the Command types and the record id.
     */
    private static int[] constants;
    private TextField limitField;
    public static int lives;
    private TextField timeField;
    private TextField rowsField;
    private TextField minField;
    private TextField maxField;
    private static RecordStore recordStore;
    private static DataOutputStream dataOut;
    private Command saveCommand;
    private TextField widthField;
    public static int score;
    private TextField scoreField;
    private TextField nameField;
    public static int timeLimit;
    /**
     * The static streams are rebuilt on each load and each save.
     */
    private static ByteArrayOutputStream bytesOut;
    public static int rows;
    private Form settingsForm;
    private static DataInputStream dataIn;
    private TextField heightField;
    public static int count;
    private static ByteArrayInputStream bytesIn;
    private TextField livesField;
    private TextField levelField;

    public static void cinitclone() {
        SettingsScreen.initConstants();
        Prefs.width = constants[3];
        Prefs.height = constants[3];
        // Defaults: width and height 0, rows 10000, empty name, level 1, min 22, max, limit, time
        // limit and lives -1, score 2 and count 0.
        SettingsScreen.rows = constants[8];
        Config.name = "";
        Config.level = constants[5];
        Config.min = constants[9];
        Config.max = constants[10];
        Config.limit = constants[10];
        SettingsScreen.score = constants[0];
        SettingsScreen.count = constants[3];
        SettingsScreen.timeLimit = constants[10];
        SettingsScreen.lives = constants[10];
        try {
            // constants[5] is 1, so the store is created if it does not exist yet.
            recordStore = RecordStore.openRecordStore(Strings.get(""), constants[5] != 0);
            try {
                if (recordStore.getNumRecords() != 0) {
                    // RecordStore ids start at 1, and the first addRecord in commandAction returns
                    // 1, so record 1 holds the settings.
                    bytesIn = new ByteArrayInputStream(recordStore.getRecord(constants[5]));
                    dataIn = new DataInputStream(SettingsScreen.bytesIn);
                    // If the record ends early, the fields read before the failure keep their new
                    // values and the remaining fields keep their defaults.
                    Prefs.width = SettingsScreen.dataIn.readInt();
                    Prefs.height = SettingsScreen.dataIn.readInt();
                    SettingsScreen.rows = SettingsScreen.dataIn.readInt();
                    Config.name = SettingsScreen.dataIn.readUTF();
                    Config.level = SettingsScreen.dataIn.readInt();
                    Config.min = SettingsScreen.dataIn.readInt();
                    Config.max = SettingsScreen.dataIn.readInt();
                    Config.limit = SettingsScreen.dataIn.readInt();
                    score = dataIn.readInt();
                    count = dataIn.readInt();
                    timeLimit = dataIn.readInt();
                    SettingsScreen.lives = SettingsScreen.dataIn.readInt();
                }
            } finally {
                // Closed in finally, so the store is not left open when a read fails.
                recordStore.closeRecordStore();
            }
        } catch (Exception ex) {
            // the defaults stay when the stored settings cannot be read
        }
    }

    public SettingsScreen() {
        this.settingsForm = new Form(Strings.get(""));
        Form settingsForm = this.settingsForm;
        // MIDP TextField takes a label, initial text, maximum size and constraints; here 2 is
        // NUMERIC with at most two characters. TextField throws when the initial text is longer
        // than the maximum size, so stored values must fit these limits.
        this.widthField = new TextField(Strings.get(""), String.valueOf(Prefs.width), constants[0], constants[0]);
        settingsForm.append(this.widthField);
        this.settingsForm.append(heightField = new TextField(Strings.get(""), String.valueOf(Prefs.height), constants[0], constants[0]));
        this.settingsForm.append(rowsField = new TextField(Strings.get(""), String.valueOf(rows), constants[1], constants[0]));
        // The name field uses ANY (0) and allows up to 1024 characters. It is the only field not
        // passed to the number check on save.
        this.settingsForm.append(nameField = new TextField(Strings.get(""), Config.name, constants[2], constants[3]));
        this.settingsForm.append(levelField = new TextField(Strings.get(""), String.valueOf(Config.level), constants[4], constants[0]));
        this.settingsForm.append(minField = new TextField(Strings.get(""), String.valueOf(Config.min), constants[4], constants[0]));
        this.settingsForm.append(maxField = new TextField(Strings.get(""), String.valueOf(Config.max), constants[4], constants[0]));
        this.settingsForm.append(limitField = new TextField(Strings.get(""), String.valueOf(Config.limit), constants[4], constants[0]));
        // From here the constraint is 3, which TextField defines as PHONENUMBER, and the maximum
        // size is 3.
        this.settingsForm.append(scoreField = new TextField(Strings.get(""), String.valueOf(score), constants[4], constants[4]));
        this.settingsForm.append(countField = new TextField(Strings.get(""), String.valueOf(count), constants[4], constants[4]));
        this.settingsForm.append(timeField = new TextField(Strings.get(""), String.valueOf(timeLimit), constants[4], constants[4]));
        this.settingsForm.append(livesField = new TextField(Strings.get(""), String.valueOf(lives), constants[4], constants[4]));
        // Command type 4 is OK and 7 is EXIT, both at priority 1; commandAction tells the two
        // commands apart by identity.
        this.settingsForm.addCommand(saveCommand = new Command(Strings.get(""), constants[6], constants[5]));
        this.settingsForm.addCommand(cancelCommand = new Command(Strings.get(""), constants[7], constants[5]));
        this.settingsForm.setCommandListener(this);
    }

    public final void show() {
        // Puts the form on the Display of GameMidlet.goas; it stays there until a command is
        // handled.
        Display.getDisplay(GameMidlet.goas).setCurrent(this.settingsForm);
    }

    public final void commandAction(final Command command, final Displayable displayable) {
        if (command == this.saveCommand) {
            if (!StringUtil.allNumbers(new TextField[] {widthField, heightField, rowsField, levelField, minField, maxField,
                    limitField, scoreField, countField, timeField, livesField})) {
                return; // a field holds no number: the form stays, and nothing is taken
            }
            // Values go back into the same static fields the constructor displayed, so the next
            // SettingsScreen shows what was saved.
            Prefs.width = Integer.parseInt(widthField.getString());
            Prefs.height = Integer.parseInt(heightField.getString());
            rows = Integer.parseInt(rowsField.getString());
            // Only the name is trimmed; every other field is parsed as a decimal int.
            Config.name = nameField.getString().trim();
            Config.level = Integer.parseInt(levelField.getString());
            Config.min = Integer.parseInt(minField.getString());
            Config.max = Integer.parseInt(maxField.getString());
            Config.limit = Integer.parseInt(this.limitField.getString());
            score = Integer.parseInt(this.scoreField.getString());
            count = Integer.parseInt(this.countField.getString());
            timeLimit = Integer.parseInt(this.timeField.getString());
            lives = Integer.parseInt(livesField.getString());
            try {
                SettingsScreen.bytesOut = new ByteArrayOutputStream();
                SettingsScreen.dataOut = new DataOutputStream(SettingsScreen.bytesOut);
                // This write order must stay the same as the read order in cinitclone.
                SettingsScreen.dataOut.writeInt(Prefs.width);
                SettingsScreen.dataOut.writeInt(Prefs.height);
                SettingsScreen.dataOut.writeInt(SettingsScreen.rows);
                SettingsScreen.dataOut.writeUTF(Config.name);
                SettingsScreen.dataOut.writeInt(Config.level);
                SettingsScreen.dataOut.writeInt(Config.min);
                SettingsScreen.dataOut.writeInt(Config.max);
                SettingsScreen.dataOut.writeInt(Config.limit);
                SettingsScreen.dataOut.writeInt(SettingsScreen.score);
                SettingsScreen.dataOut.writeInt(SettingsScreen.count);
                SettingsScreen.dataOut.writeInt(SettingsScreen.timeLimit);
                SettingsScreen.dataOut.writeInt(SettingsScreen.lives);
                SettingsScreen.dataOut.flush();
                // Closing the DataOutputStream flushes it into bytesOut, whose bytes can still be
                // read with toByteArray.
                SettingsScreen.dataOut.close();
                SettingsScreen.bytesOut.flush();
                SettingsScreen.recordStore = RecordStore.openRecordStore(Strings.get(""), constants[5] != 0);
                try {
                    byte[] array = SettingsScreen.bytesOut.toByteArray();
                    SettingsScreen.bytesOut.close();
                    // On an empty store addRecord creates record 1, and afterwards setRecord
                    // overwrites it, so the store holds one record.
                    if (SettingsScreen.recordStore.getNumRecords() == 0) {
                        SettingsScreen.recordStore.addRecord(array, constants[3], array.length);
                    } else {
                        SettingsScreen.recordStore.setRecord(constants[5], array, constants[3], array.length);
                    }
                } finally {
                    SettingsScreen.recordStore.closeRecordStore();
                }
            } catch (Exception ex) {
                // not saved: the new values stay in memory, and no message tells of a save
                Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
                return;
            }
            Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
            // The message is shown only after a successful write, on top of the main menu.
            Display2.showMessage(Strings.get(""));
        }
        // saveCommand and cancelCommand are distinct objects, so at most one of the two branches
        // acts.
        if (command == this.cancelCommand) {
            Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
        }
    }

    private static void initConstants() {
        constants = new int[11];
        (SettingsScreen.constants)[0] = 2;
        (SettingsScreen.constants)[1] = 10;
        (SettingsScreen.constants)[2] = 1024;
        SettingsScreen.constants[3] = 0;
        (SettingsScreen.constants)[4] = 3;
        (SettingsScreen.constants)[5] = 1;
        (SettingsScreen.constants)[6] = 4;
        (SettingsScreen.constants)[7] = 7;
        (SettingsScreen.constants)[8] = 10000;
        (SettingsScreen.constants)[9] = 22;
        SettingsScreen.constants[10] = -1;
    }

    public static void clears() {
    }

    static {
        Static.regClass(110);
        SettingsScreen.cinitclone();
    }
}
