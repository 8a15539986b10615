/*
 * Keeps game settings in static fields, some here and some on Prefs and Config, and lets the user
 * edit them in a form. When the class initialises, cinitclone sets defaults and then overwrites
 * them from record 1 if the store has any records. The constructor copies the current values into
 * text fields, and showSettings puts the form on screen. commandAction checks and parses the
 * fields, writes them back to the statics and to the store, and returns to the main menu. The save
 * and load code must handle the values in the same order.
 */
package app.bot2;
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
    /**
     * Public statics that the constructor shows and that cinitclone and commandAction overwrite;
     * the form only sees what they hold when it is built.
     */
    public static int startDifficulty;
    public static int score;
    public static int coinCount;
    private TextField coinField;
    private TextField widthField;
    private TextField heightField;
    private TextField difficultyField;
    private TextField nameField;
    private TextField levelField;
    private TextField minField;
    private TextField maxField;
    private TextField limitField;
    private Command cancelCommand;
    private Form settingsForm;
    private TextField scoreField;
    private TextField bonusField;
    private TextField hintLimit;
    public static int bonusCount;
    public static int bonusTime;
    private Command saveCommand;
    /**
     * Stream and store objects sit in statics only for the span of one load or save; each save
     * builds new ones.
     */
    private static RecordStore recordStore;
    private static ByteArrayOutputStream recordBuffer;
    private static DataOutputStream recordOut;
    private static ByteArrayInputStream recordBytes;
    private static DataInputStream recordIn;
    // field sizes, input constraints, command types and default values
    private static int[] constants;
 
    static {
        Static.regClass(110);
        cinitclone();
    } 

    /**
     * Several entries serve unrelated uses at once: 2 is a field length, the NUMERIC constraint
     * and the coin default; 0 is the ANY constraint, an array offset and a default; 1 is a command
     * priority, the record ID and the create flag. Changing one entry changes all of its uses.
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
 
    /**
     * Compares references, so a command matches only when it is the very object this instance
     * added to its form.
     */
    private static boolean isSame(Object obj1, Object obj2) {
        return obj1 == obj2;
    }
 
    private static boolean isZero(int x) {
        return x == 0;
    }
 
    private static boolean isNonZero(int x) {
        return x != 0;
    }
 
    /**
     * Fields take the static values as they are now, so a form built before a later save keeps
     * showing older values. In TextField(label, text, maxSize, constraints), width and height
     * allow 2 characters, difficulty 10, the name 1024 of any kind, and the rest 3. The last four
     * fields use constraint 3, not 2.
     */
    public SettingsScreen() {
        settingsForm = new Form(Strings.text(""));
        settingsForm.append(widthField = new TextField(Strings.text(""), String.valueOf(Prefs.width), constants[0], constants[0]));
        settingsForm.append(heightField = new TextField(Strings.text(""), String.valueOf(Prefs.height), constants[0], constants[0]));
        settingsForm.append(difficultyField = new TextField(Strings.text(""), String.valueOf(SettingsScreen.startDifficulty), constants[1], constants[0]));
        settingsForm.append(nameField = new TextField(Strings.text(""), Config.name, constants[2], constants[3]));
        settingsForm.append(levelField = new TextField(Strings.text(""), String.valueOf(Config.level), constants[4], constants[0]));
        settingsForm.append(minField = new TextField(Strings.text(""), String.valueOf(Config.min), constants[4], constants[0]));
        settingsForm.append(this.maxField = new TextField(Strings.text(""), String.valueOf(Config.max), constants[4], constants[0]));
        settingsForm.append(limitField = new TextField(Strings.text(""), String.valueOf(Config.limit), constants[4], constants[0]));
        settingsForm.append(coinField = new TextField(Strings.text(""), String.valueOf(coinCount), constants[4], constants[4]));
        settingsForm.append(scoreField = new TextField(Strings.text(""), String.valueOf(SettingsScreen.score), constants[4], constants[4]));
        settingsForm.append(bonusField = new TextField(Strings.text(""), String.valueOf(bonusCount), constants[4], constants[4]));
        settingsForm.append(hintLimit = new TextField(Strings.text(""), String.valueOf(bonusTime), constants[4], constants[4]));
        // In Command(label, type, priority), save is type 4 (OK) and cancel is type 7 (EXIT), both
        // at priority 1.
        settingsForm.addCommand(saveCommand = new Command(Strings.text(""), constants[6], constants[5]));
        settingsForm.addCommand(cancelCommand = new Command(Strings.text(""), constants[7], constants[5]));
        settingsForm.setCommandListener(this);
    }
 
    public final void showSettings() {
        Display.getDisplay(GameMidlet.goas).setCurrent(settingsForm);
    }
 
    /**
     * Save runs in three steps: check the fields, assign every value, then write one record.
     * Either way it ends on the main menu, and the confirmation message appears only after a
     * successful write.
     */
    public final void commandAction(Command cmd, Displayable d) {
        if (isSame(cmd, saveCommand)) {
            // The name field is left out of the check because it takes any text; every other field
            // goes to Integer.parseInt below.
            if (!StringUtil.allNumbers(new TextField[] {widthField, heightField, difficultyField, levelField, minField, maxField,
                    limitField, coinField, scoreField, bonusField, hintLimit})) {
                return; // a field holds no number: the form stays, and nothing is taken
            }
            Prefs.width = Integer.parseInt(widthField.getString());
            Prefs.height = Integer.parseInt(heightField.getString());
            SettingsScreen.startDifficulty = Integer.parseInt(difficultyField.getString());
            // Only the name is trimmed; the numbers are taken as typed.
            Config.name = nameField.getString().trim();
            Config.level = Integer.parseInt(levelField.getString());
            Config.min = Integer.parseInt(minField.getString());
            Config.max = Integer.parseInt(maxField.getString());
            Config.limit = Integer.parseInt(limitField.getString());
            coinCount = Integer.parseInt(coinField.getString());
            SettingsScreen.score = Integer.parseInt(scoreField.getString());
            bonusCount = Integer.parseInt(bonusField.getString());
            bonusTime = Integer.parseInt(hintLimit.getString());

            try {
                // Record layout, read back by cinitclone in this order: three ints, then the name
                // as modified UTF-8 with a two-byte length, then eight ints. With the name "abc"
                // that is 12 + 2 + 3 + 32 = 49 bytes.
                recordBuffer = new ByteArrayOutputStream();
                recordOut = new DataOutputStream(recordBuffer);
                recordOut.writeInt(Prefs.width);
                recordOut.writeInt(Prefs.height);
                recordOut.writeInt(SettingsScreen.startDifficulty);
                recordOut.writeUTF(Config.name);
                recordOut.writeInt(Config.level);
                recordOut.writeInt(Config.min);
                recordOut.writeInt(Config.max);
                recordOut.writeInt(Config.limit);
                recordOut.writeInt(coinCount);
                recordOut.writeInt(SettingsScreen.score);
                recordOut.writeInt(bonusCount);
                recordOut.writeInt(bonusTime);
                recordOut.flush();
                recordOut.close();
                recordBuffer.flush();
                // The create flag is true because constants[5] is 1, so a missing store is
                // created.
                recordStore = RecordStore.openRecordStore(Strings.text(""), constants[5]!=0);
                try {
                    byte[] data = recordBuffer.toByteArray();
                    recordBuffer.close();
                    // The first save adds the only record, which gets ID 1 in a fresh store. Later
                    // saves overwrite record 1, so the store never grows past one record from this
                    // code.
                    if (isZero(recordStore.getNumRecords())) {
                        recordStore.addRecord(data, constants[3], data.length);
                    } else {
                        recordStore.setRecord(constants[5], data, constants[3], data.length);
                    }
                } finally {
                    // The store is closed in finally, so it is released whether adding or setting
                    // the record succeeds or throws.
                    recordStore.closeRecordStore();
                }
            } catch (Exception e1) {
                // the new values stay in use even if they could not be saved
                Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
                return;
            }

            Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
            Display2.showMessage(Strings.text(""));
        }
        // Cancel leaves the statics as they were. The text typed into this form stays in its
        // fields if the same form is shown again.
        if (isSame(cmd, cancelCommand)) {
            Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
        }
    }
 
    /**
     * Runs from the static block, so defaults and the stored record are applied once, when the
     * class first initialises. The defaults are width and height 0, start difficulty 10000, an
     * empty name, level 1, min 22, coins 2, score 0, and -1 for max, limit, bonusCount and
     * bonusTime.
     */
    public static void cinitclone() {
        initConstants();
        // Доставать из record store
        Prefs.width = constants[3];
        Prefs.height = constants[3];
        SettingsScreen.startDifficulty = constants[8];
        Config.name = "";
        Config.level = constants[5];
        Config.min = constants[9];
        Config.max = constants[10];
        Config.limit = constants[10];
        coinCount = constants[0];
        score = constants[3];
        bonusCount = constants[10];
        bonusTime = constants[10];
        try {
            recordStore = RecordStore.openRecordStore(Strings.text(""), constants[5]!=0);
            // An empty store leaves the defaults. Otherwise record 1 is read field by field in the
            // order commandAction writes it.
            if (isNonZero(recordStore.getNumRecords())) {
                recordBytes = new ByteArrayInputStream(recordStore.getRecord(constants[5]));
                recordIn = new DataInputStream(recordBytes);
                Prefs.width = recordIn.readInt();
                Prefs.height = recordIn.readInt();
                SettingsScreen.startDifficulty = recordIn.readInt();
                Config.name = recordIn.readUTF();
                Config.level = recordIn.readInt();
                Config.min = recordIn.readInt();
                Config.max = recordIn.readInt();
                Config.limit = recordIn.readInt();
                coinCount = recordIn.readInt();
                score = recordIn.readInt();
                bonusCount = recordIn.readInt();
                bonusTime = recordIn.readInt();
            }
            recordStore.closeRecordStore();
        } catch (Exception e2) {
            // values read so far and the remaining defaults are kept
        }
    }
 
    public static void clears() {
    }
}
