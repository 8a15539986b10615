/*
 * Edits and persists a set of global settings: the constructor fills a Form with one TextField per
 * value, taken from Prefs, Config and the public statics here. On save, every field but the name
 * must hold a number; the values are parsed back into those globals, written as one RecordStore
 * record, and the display returns to Screens.mainMenu. cinitclone, run by the static block, sets
 * defaults and then reads the same record, so the write order in commandAction and the read order
 * in cinitclone must stay identical.
 */
package app.game3;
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

public final class SettingsScreen implements CommandListener
{
    private static RecordStore store;
    private Command closeCommand;
    private TextField levelField;
    private TextField modeField;
    private static ByteArrayOutputStream buffer;
    private static int[] constants;
    private TextField countField;
    private TextField rankField;
    /**
     * Public static settings live here and in Prefs and Config; this class fills them on load and
     * on save.
     */
    public static int rank;
    private TextField widthField;
    private Command saveCommand;
    public static int mode;
    private Form form;
    private TextField primaryField;
    private TextField depthField;
    private static DataOutputStream out;
    public static int depth;
    private static ByteArrayInputStream byteIn;
    private TextField heightField;
    private TextField bonusField;
    private TextField slotField;
    private static DataInputStream dataIn;
    private TextField secondaryField;
    public static int bonus;
    private TextField nameField;
    public static int slot;
    
    static {
        Static.regClass(110);
        cinitclone();
    }
    
    private static boolean isSame(final Object a, final Object b) {
        return a == b;
    }
    
    /**
     * TextField takes label, text, max size and constraints: width and height get size 2 NUMERIC,
     * slot 10 NUMERIC, name 1024 ANY, level, min, max and limit 3 NUMERIC, and bonus, rank, depth
     * and mode 3 PHONENUMBER. Each current value must fit its max size, or the TextField
     * constructor throws IllegalArgumentException.
     */
    public SettingsScreen() {
        this.form = new Form(Strings.get(""));
        this.primaryField = new TextField(Strings.get(""), new StringBuffer().append(Prefs.width).toString(), constants[0], constants[0]);
        this.form.append(this.primaryField);
        this.secondaryField = new TextField(Strings.get(""), new StringBuffer().append(Prefs.height).toString(), constants[0], constants[0]);
        this.form.append(this.secondaryField);
        this.slotField = new TextField(Strings.get(""), new StringBuffer().append(SettingsScreen.slot).toString(), constants[1], constants[0]);
        this.form.append(this.slotField);
        this.nameField = new TextField(Strings.get(""), Config.name, constants[2], constants[3]);
        this.form.append(this.nameField);
        this.levelField = new TextField(Strings.get(""), new StringBuffer().append(Config.level).toString(), constants[4], constants[0]);
        this.form.append(this.levelField);
        this.widthField = new TextField(Strings.get(""), new StringBuffer().append(Config.min).toString(), constants[4], constants[0]);
        this.form.append(this.widthField);
        this.heightField = new TextField(Strings.get(""), new StringBuffer().append(Config.max).toString(), constants[4], constants[0]);
        this.form.append(this.heightField);
        this.countField = new TextField(Strings.get(""), new StringBuffer().append(Config.limit).toString(), constants[4], constants[0]);
        this.form.append(this.countField);
        this.bonusField = new TextField(Strings.get(""), new StringBuffer().append(SettingsScreen.bonus).toString(), constants[4], constants[4]);
        this.form.append(this.bonusField);
        this.rankField = new TextField(Strings.get(""), new StringBuffer().append(SettingsScreen.rank).toString(), constants[4], constants[4]);
        this.form.append(this.rankField);
        this.depthField = new TextField(Strings.get(""), new StringBuffer().append(SettingsScreen.depth).toString(), constants[4], constants[4]);
        this.form.append(this.depthField);
        this.modeField = new TextField(Strings.get(""), new StringBuffer().append(SettingsScreen.mode).toString(), constants[4], constants[4]);
        this.form.append(this.modeField);
        // Save is Command.OK (type 4) and close is Command.EXIT (type 7), both with priority 1.
        this.saveCommand = new Command(Strings.get(""), constants[6], constants[5]);
        this.form.addCommand(this.saveCommand);
        this.closeCommand = new Command(Strings.get(""), constants[7], constants[5]);
        this.form.addCommand(this.closeCommand);
        this.form.setCommandListener(this);
    }
    
    public final void show() {
        Display.getDisplay(GameMidlet.goas).setCurrent(this.form);
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    /**
     * Commands are matched by identity against the two instances this form created; after the save
     * branch, the close check that follows cannot match the save command.
     */
    @Override
    public final void commandAction(final Command command, final Displayable displayable) {
        if (isSame(command, this.saveCommand)) {
            // The name field is left out of this check, so it accepts any text; the other eleven
            // must pass StringUtil.allNumbers.
            if (!StringUtil.allNumbers(new TextField[] {this.primaryField, this.secondaryField, this.slotField, this.levelField,
                    this.widthField, this.heightField, this.countField, this.bonusField, this.rankField, this.depthField,
                    this.modeField})) {
                return; // a field holds no number: the form stays, and nothing is taken
            }
            // Globals are overwritten before anything is stored, so a later storage failure still
            // leaves the new values in effect for this run.
            Prefs.width = Integer.parseInt(this.primaryField.getString());
            Prefs.height = Integer.parseInt(this.secondaryField.getString());
            SettingsScreen.slot = Integer.parseInt(this.slotField.getString());
            // Only the name is trimmed; at 1024 characters it stays far below the 65535-byte limit
            // of writeUTF.
            Config.name = this.nameField.getString().trim();
            Config.level = Integer.parseInt(this.levelField.getString());
            Config.min = Integer.parseInt(this.widthField.getString());
            Config.max = Integer.parseInt(this.heightField.getString());
            Config.limit = Integer.parseInt(this.countField.getString());
            SettingsScreen.bonus = Integer.parseInt(this.bonusField.getString());
            SettingsScreen.rank = Integer.parseInt(this.rankField.getString());
            SettingsScreen.depth = Integer.parseInt(this.depthField.getString());
            SettingsScreen.mode = Integer.parseInt(this.modeField.getString());
            // Record layout: eleven 4-byte ints and one writeUTF string (2-byte length plus
            // modified UTF-8) after slot; with an empty name the record is 44 + 2 = 46 bytes.
            try {
                // Settings are kept as a single record in the record store
                SettingsScreen.buffer = new ByteArrayOutputStream();
                (SettingsScreen.out = new DataOutputStream(SettingsScreen.buffer)).writeInt(Prefs.width);
                SettingsScreen.out.writeInt(Prefs.height);
                SettingsScreen.out.writeInt(SettingsScreen.slot);
                SettingsScreen.out.writeUTF(Config.name);
                SettingsScreen.out.writeInt(Config.level);
                SettingsScreen.out.writeInt(Config.min);
                SettingsScreen.out.writeInt(Config.max);
                SettingsScreen.out.writeInt(Config.limit);
                SettingsScreen.out.writeInt(SettingsScreen.bonus);
                SettingsScreen.out.writeInt(SettingsScreen.rank);
                SettingsScreen.out.writeInt(SettingsScreen.depth);
                SettingsScreen.out.writeInt(SettingsScreen.mode);
                SettingsScreen.out.flush();
                SettingsScreen.out.close();
                SettingsScreen.buffer.flush();
                // The second argument is true, so the store is created if missing.
                SettingsScreen.store = RecordStore.openRecordStore(Strings.get(""), constants[5] != 0);
                try {
                    final byte[] byteArray = SettingsScreen.buffer.toByteArray();
                    SettingsScreen.buffer.close();
                    // An empty store gets the record through addRecord, which yields id 1 in a new
                    // store; later saves overwrite record 1 with setRecord.
                    if (SettingsScreen.store.getNumRecords() == 0) {
                        SettingsScreen.store.addRecord(byteArray, constants[3], byteArray.length);
                    }
                    else {
                        SettingsScreen.store.setRecord(constants[5], byteArray, constants[3], byteArray.length);
                    }
                }
                finally {
                    SettingsScreen.store.closeRecordStore();
                }
            }
            catch (Exception e) {
                // On any failure the user lands on the main menu without the message shown after a
                // successful save.
                Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
                return;
            }
            Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
            Display2.showMessage(Strings.get(""));
        }
        if (isSame(command, this.closeCommand)) {
            Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
        }
    }
    
    /**
     * initConstants must come first, since every default below reads constants.
     */
    public static void cinitclone() {
        initConstants();
        // Defaults, replaced by the saved record when one exists
        Prefs.width = constants[3];
        Prefs.height = constants[3];
        SettingsScreen.slot = constants[8];
        Config.name = "";
        Config.level = constants[5];
        Config.min = constants[9];
        Config.max = constants[10];
        Config.limit = constants[10];
        SettingsScreen.bonus = constants[0];
        SettingsScreen.rank = constants[3];
        SettingsScreen.depth = constants[10];
        SettingsScreen.mode = constants[10];
        try {
            SettingsScreen.store = RecordStore.openRecordStore(Strings.get(""), constants[5] != 0);
            // Record 1 is read only when the store is non-empty, in the order commandAction writes
            // it.
            if (isNonZero(SettingsScreen.store.getNumRecords())) {
                SettingsScreen.byteIn = new ByteArrayInputStream(SettingsScreen.store.getRecord(constants[5]));
                SettingsScreen.dataIn = new DataInputStream(SettingsScreen.byteIn);
                // If the record is short or unreadable, reading stops at the first failing call:
                // fields read before it keep loaded values and the rest keep their defaults.
                Prefs.width = SettingsScreen.dataIn.readInt();
                Prefs.height = SettingsScreen.dataIn.readInt();
                SettingsScreen.slot = SettingsScreen.dataIn.readInt();
                Config.name = SettingsScreen.dataIn.readUTF();
                Config.level = SettingsScreen.dataIn.readInt();
                Config.min = SettingsScreen.dataIn.readInt();
                Config.max = SettingsScreen.dataIn.readInt();
                Config.limit = SettingsScreen.dataIn.readInt();
                SettingsScreen.bonus = SettingsScreen.dataIn.readInt();
                SettingsScreen.rank = SettingsScreen.dataIn.readInt();
                SettingsScreen.depth = SettingsScreen.dataIn.readInt();
                SettingsScreen.mode = SettingsScreen.dataIn.readInt();
            }
            SettingsScreen.store.closeRecordStore();
        }
        catch (Exception e) {}
    }
    
    /**
     * Index 0 is 2 (width/height size, NUMERIC, default bonus), 1 is 10 (slot size), 2 is 1024
     * (name size), 3 is 0 (ANY, record offset, zero defaults), 4 is 3 (size, PHONENUMBER), 5 is 1
     * (priority, record id, create flag, default level), 6 and 7 are command types, 8 is 10000, 9
     * is 22, 10 is -1.
     */
    private static void initConstants() {
        (SettingsScreen.constants = new int[11])[0] = "  ".length();
        SettingsScreen.constants[1] = (0x1C ^ 0x16);
        SettingsScreen.constants[2] = 1024;
        SettingsScreen.constants[3] = 0;
        SettingsScreen.constants[4] = "   ".length();
        SettingsScreen.constants[5] = " ".length();
        SettingsScreen.constants[6] = 4;
        SettingsScreen.constants[7] = 7;
        SettingsScreen.constants[8] = 10000;
        SettingsScreen.constants[9] = 22;
        SettingsScreen.constants[10] = -" ".length();
    }
    
    public static void clears() {
    }
}
