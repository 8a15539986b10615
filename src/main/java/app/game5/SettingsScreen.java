/*
 * Edits and persists game settings held in static fields of this class and of Prefs and Config.
 * When the class loads, cinitclone sets defaults and then overwrites them from record 1 of a
 * record store, if one exists. The constructor builds a form with one text field per setting,
 * filled from the current static values; show puts that form on the display. On save,
 * commandAction checks the numeric fields, copies every field back into the statics, serialises
 * them and writes record 1, then returns to the main menu. The field order written in
 * commandAction must match the order read in cinitclone, or every later value is misread.
 */
package app.game5;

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
    /**
     * Sizes, input constraints, command types, the record id and default values, built by
     * initConstants before any other use.
     */
    private static int[] intConstants;
    /**
     * The store and the stream fields are static and reassigned on each load or save, so only one
     * load or save may be in flight at a time.
     */
    private static RecordStore store;
    private static ByteArrayOutputStream buffer;
    private Form form;
    private static DataOutputStream dataOut;
    private static ByteArrayInputStream byteIn;
    private TextField nameField;
    private static DataInputStream dataIn;
    private TextField levelField;
    private TextField minField;
    private TextField maxField;
    private TextField limitField;
    private TextField goalField;
    private TextField coinsField;
    private TextField delayField;
    private TextField timeoutField;
    /**
     * These public statics hold the live settings that other code reads; this class changes them
     * only at load time and on save.
     */
    public static int difficulty;
    public static int maxHits;
    public static int coins;
    public static int delay;
    public static int timeoutSeconds;
    private TextField widthField;
    private TextField heightField;
    private TextField difficultyField;
    private Command saveCommand;
    private Command cancelCommand;
    
    private static boolean isSame(final Object first, final Object second) {
        return first == second;
    }
    
    /**
     * Each field's initial text is the current value of its setting, so reopening the form shows
     * what was last saved or loaded. Field lengths and input constraints come from the constant
     * table.
     */
    public SettingsScreen() {
        super();
        this.form = new Form(Text.get(""));
        this.form.append(this.widthField = new TextField(Text.get(""), new StringBuffer().append(Prefs.width).toString(), SettingsScreen.intConstants[0], SettingsScreen.intConstants[0]));
        "".length();
        this.form.append(this.heightField = new TextField(Text.get(""), new StringBuffer().append(Prefs.height).toString(), SettingsScreen.intConstants[0], SettingsScreen.intConstants[0]));
        "".length();
        this.form.append(this.difficultyField = new TextField(Text.get(""), new StringBuffer().append(difficulty).toString(), SettingsScreen.intConstants[1], SettingsScreen.intConstants[0]));
        "".length();
        this.form.append(this.nameField = new TextField(Text.get(""), Config.name, SettingsScreen.intConstants[2], SettingsScreen.intConstants[3]));
        "".length();
        this.form.append(this.levelField = new TextField(Text.get(""), new StringBuffer().append(Config.level).toString(), SettingsScreen.intConstants[4], SettingsScreen.intConstants[0]));
        "".length();
        this.form.append(this.minField = new TextField(Text.get(""), new StringBuffer().append(Config.min).toString(), SettingsScreen.intConstants[4], SettingsScreen.intConstants[0]));
        "".length();
        this.form.append(this.maxField = new TextField(Text.get(""), new StringBuffer().append(Config.max).toString(), SettingsScreen.intConstants[4], SettingsScreen.intConstants[0]));
        "".length();
        this.form.append(this.limitField = new TextField(Text.get(""), new StringBuffer().append(Config.limit).toString(), SettingsScreen.intConstants[4], SettingsScreen.intConstants[0]));
        "".length();
        this.form.append(this.goalField = new TextField(Text.get(""), new StringBuffer().append(SettingsScreen.maxHits).toString(), SettingsScreen.intConstants[4], SettingsScreen.intConstants[4]));
        "".length();
        this.form.append(this.coinsField = new TextField(Text.get(""), new StringBuffer().append(SettingsScreen.coins).toString(), SettingsScreen.intConstants[4], SettingsScreen.intConstants[4]));
        "".length();
        this.form.append(this.delayField = new TextField(Text.get(""), new StringBuffer().append(SettingsScreen.delay).toString(), SettingsScreen.intConstants[4], SettingsScreen.intConstants[4]));
        "".length();
        this.form.append(this.timeoutField = new TextField(Text.get(""), new StringBuffer().append(SettingsScreen.timeoutSeconds).toString(), SettingsScreen.intConstants[4], SettingsScreen.intConstants[4]));
        "".length();
        // The two commands are told apart in commandAction by object identity, not by their type
        // or priority.
        this.form.addCommand(this.saveCommand = new Command(Text.get(""), SettingsScreen.intConstants[6], SettingsScreen.intConstants[5]));
        this.form.addCommand(this.cancelCommand = new Command(Text.get(""), SettingsScreen.intConstants[7], SettingsScreen.intConstants[5]));
        this.form.setCommandListener(this);
    }
    
    public final void show() {
        // Shows this form on the midlet's display; nothing is read or saved until a command fires.
        Display.getDisplay(GameMidlet.goas).setCurrent(this.form);
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    /**
     * Handles the form's two commands. Save validates, updates the statics, writes the record and
     * returns to the main menu. Cancel returns to the main menu without touching any setting.
     */
    public final void commandAction(final Command command, final Displayable displayable) {
        if (isSame(command, this.saveCommand)) {
            // The name field is left out of this check because it holds free text; every other
            // field must parse as an integer.
            if (!StringUtil.allNumbers(new TextField[] {this.widthField, this.heightField, this.difficultyField, this.levelField,
                    this.minField, this.maxField, this.limitField, this.goalField, this.coinsField, this.delayField,
                    this.timeoutField})) {
                return; // a field holds no number: the form stays, and nothing is taken
            }
            // The statics are updated before the write is attempted, so a failed write still
            // leaves the new values in memory for this session.
            Prefs.width = Integer.parseInt(this.widthField.getString());
            Prefs.height = Integer.parseInt(this.heightField.getString());
            SettingsScreen.difficulty = Integer.parseInt(this.difficultyField.getString());
            // The name is trimmed before it is stored and written.
            Config.name = this.nameField.getString().trim();
            Config.level = Integer.parseInt(this.levelField.getString());
            Config.min = Integer.parseInt(this.minField.getString());
            Config.max = Integer.parseInt(this.maxField.getString());
            Config.limit = Integer.parseInt(this.limitField.getString());
            SettingsScreen.maxHits = Integer.parseInt(this.goalField.getString());
            SettingsScreen.coins = Integer.parseInt(this.coinsField.getString());
            SettingsScreen.delay = Integer.parseInt(this.delayField.getString());
            SettingsScreen.timeoutSeconds = Integer.parseInt(this.timeoutField.getString());
            // Persist the settings as the first record of the store
            try {
                // A fresh buffer on every save keeps bytes from an earlier save out of this
                // record.
                SettingsScreen.buffer = new ByteArrayOutputStream();
                (SettingsScreen.dataOut = new DataOutputStream(SettingsScreen.buffer)).writeInt(Prefs.width);
                SettingsScreen.dataOut.writeInt(Prefs.height);
                SettingsScreen.dataOut.writeInt(SettingsScreen.difficulty);
                SettingsScreen.dataOut.writeUTF(Config.name);
                SettingsScreen.dataOut.writeInt(Config.level);
                SettingsScreen.dataOut.writeInt(Config.min);
                SettingsScreen.dataOut.writeInt(Config.max);
                SettingsScreen.dataOut.writeInt(Config.limit);
                SettingsScreen.dataOut.writeInt(SettingsScreen.maxHits);
                SettingsScreen.dataOut.writeInt(SettingsScreen.coins);
                SettingsScreen.dataOut.writeInt(SettingsScreen.delay);
                SettingsScreen.dataOut.writeInt(SettingsScreen.timeoutSeconds);
                SettingsScreen.dataOut.flush();
                SettingsScreen.dataOut.close();
                SettingsScreen.buffer.flush();
                // Opens the store and creates it if it is absent, so the first save on a device
                // still succeeds.
                SettingsScreen.store = RecordStore.openRecordStore(Text.get(""), SettingsScreen.intConstants[5] != 0);
                try {
                    final byte[] byteArray = SettingsScreen.buffer.toByteArray();
                    SettingsScreen.buffer.close();
                    // An empty store gets its first record through addRecord; otherwise record 1
                    // is overwritten in place, so at most one settings record is ever written.
                    if (isZero(SettingsScreen.store.getNumRecords())) {
                        SettingsScreen.store.addRecord(byteArray, SettingsScreen.intConstants[3], byteArray.length);
                        "".length();
                        if ("  ".length() != "  ".length()) {
                            return;
                        }
                    }
                    else {
                        SettingsScreen.store.setRecord(SettingsScreen.intConstants[5], byteArray, SettingsScreen.intConstants[3], byteArray.length);
                    }
                }
                finally {
                    // The store is closed whether or not the write succeeded.
                    SettingsScreen.store.closeRecordStore();
                }
            }
            catch (Exception ex) {
                "".length();
                if (null != null) {
                    return;
                }
                // On any failure the user goes back to the main menu without the confirmation
                // message shown on success.
                Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
                return;
            }
            // Success path: main menu first, then a confirmation message.
            Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
            Display2.showMessage(Text.get(""));
        }
        // Cancel discards the edits, because field text reaches the statics only on save.
        if (isSame(command, this.cancelCommand)) {
            Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
        }
    }
    
    /**
     * Runs once when the class loads. It sets defaults, then replaces them with the saved record
     * if the store has one.
     */
    public static void cinitclone() {
        initConstants();
        // Defaults, replaced by the saved record when one exists
        Prefs.width = SettingsScreen.intConstants[3];
        Prefs.height = SettingsScreen.intConstants[3];
        SettingsScreen.difficulty = SettingsScreen.intConstants[8];
        Config.name = "";
        Config.level = SettingsScreen.intConstants[5];
        Config.min = SettingsScreen.intConstants[9];
        Config.max = SettingsScreen.intConstants[10];
        Config.limit = SettingsScreen.intConstants[10];
        SettingsScreen.maxHits = SettingsScreen.intConstants[0];
        SettingsScreen.coins = SettingsScreen.intConstants[3];
        SettingsScreen.delay = SettingsScreen.intConstants[10];
        SettingsScreen.timeoutSeconds = SettingsScreen.intConstants[10];
        try {
            SettingsScreen.store = RecordStore.openRecordStore(Text.get(""), SettingsScreen.intConstants[5] != 0);
            // A store with no records leaves every default in place.
            if (isNonZero(SettingsScreen.store.getNumRecords())) {
                // Record 1 is the one commandAction writes, and the reads below follow its write
                // order.
                final byte[] record = SettingsScreen.store.getRecord(SettingsScreen.intConstants[5]);
                SettingsScreen.byteIn = new ByteArrayInputStream(record);
                // If the record is shorter than expected, the read throws partway, and the values
                // already read stay in place alongside defaults for the rest.
                Prefs.width = (SettingsScreen.dataIn = new DataInputStream(SettingsScreen.byteIn)).readInt();
                Prefs.height = SettingsScreen.dataIn.readInt();
                SettingsScreen.difficulty = SettingsScreen.dataIn.readInt();
                Config.name = SettingsScreen.dataIn.readUTF();
                Config.level = SettingsScreen.dataIn.readInt();
                Config.min = SettingsScreen.dataIn.readInt();
                Config.max = SettingsScreen.dataIn.readInt();
                Config.limit = SettingsScreen.dataIn.readInt();
                SettingsScreen.maxHits = SettingsScreen.dataIn.readInt();
                SettingsScreen.coins = SettingsScreen.dataIn.readInt();
                SettingsScreen.delay = SettingsScreen.dataIn.readInt();
                SettingsScreen.timeoutSeconds = SettingsScreen.dataIn.readInt();
            }
            SettingsScreen.store.closeRecordStore();
        }
        catch (Exception ex) {
            "".length();
        }
    }
    
    public static void clears() {
    }
    
    /**
     * Must run before anything reads intConstants, which is why cinitclone calls it first.
     */
    private static void initConstants() {
        SettingsScreen.intConstants = new int[11];
        SettingsScreen.intConstants[0] = "  ".length();
        SettingsScreen.intConstants[1] = 0x80 ^ 0x8a;
        SettingsScreen.intConstants[2] = -(~0x1420 & 0x7fff) & (~0x21 & 0x6fff);
        SettingsScreen.intConstants[3] = (0x60 ^ 0x57) & ~(0xf5 ^ 0xc2);
        SettingsScreen.intConstants[4] = "   ".length();
        SettingsScreen.intConstants[5] = " ".length();
        SettingsScreen.intConstants[6] = 5 + 11 - -88 + 51 ^ 71 + 46 - 22 + 64;
        SettingsScreen.intConstants[7] = 0x39 ^ 0x72 ^ (0xf7 ^ 0xbb);
        SettingsScreen.intConstants[8] = ~0x86e & 0x2f7e;
        SettingsScreen.intConstants[9] = 32 + 34 - 33 + 111 ^ 91 + 56 - 122 + 109;
        SettingsScreen.intConstants[10] = -" ".length();
    }
    
    static {
        // Registering and then running cinitclone means the saved settings are loaded the first
        // time any code touches this class.
        Static.regClass(110);
        cinitclone();
    }
}
