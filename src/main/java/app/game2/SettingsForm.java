/*
 * Keeps the game's settings: a MIDP form with one text field per value, plus storage of those
 * values in one record of a record store. Class initialization sets defaults and then overlays
 * whatever record 1 holds. The constructor copies the current values into the fields. Save
 * validates the fields, parses them back into the statics of Prefs, Config and this class, and
 * rewrites the record. The record has no tags, so loading and saving must keep the same field
 * order.
 */
package app.game2;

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

final public class SettingsForm implements CommandListener
{
    private Form form;
    private TextField maxField;
    private TextField depthField;
    private TextField scoreField;
    private TextField maxRetriesField;
    private TextField timeField;
    private Command saveCommand;
    private Command backCommand;
    /**
     * The store and the stream fields are replaced on each save or load and are used only inside
     * the method that sets them.
     */
    private static RecordStore store;
    private static ByteArrayOutputStream buffer;
    private static DataOutputStream dataOut;
    private static ByteArrayInputStream bufferIn;
    private static DataInputStream dataIn;
    /**
     * Public settings held here beside the Prefs and Config values; their defaults come from
     * cinitclone, and the stored record may overwrite them.
     */
    public static int depth;
    public static int retryCount;
    public static int maxRetries;
    public static int delay;
    private TextField columnsField;
    private TextField rowsField;
    private TextField countField;
    private TextField nameField;
    private TextField levelField;
    private TextField minField;
    private TextField limitField;
    public static int threshold;
    private static int[] constants;

    /**
     * Each field starts from the current in-memory value, so a new form shows any earlier save; a
     * form that is already built is not refreshed.
     */
    public SettingsForm()
    {
        form = new Form(StringDecoder.decode(""));
        // Columns and rows take at most 2 characters with constraint 2 (NUMERIC), because
        // constants[0] serves as both size and constraint, so nothing above 99 can be typed.
        form.append(
            columnsField = new TextField(
                StringDecoder.decode(""),
                new StringBuffer().append(Prefs.width).toString(),
                constants[0],
                constants[0]
            )
        );
        "".length();
        form.append(
            rowsField = new TextField(
                StringDecoder.decode(""),
                new StringBuffer().append(Prefs.height).toString(),
                constants[0],
                constants[0]
            )
        );
        "".length();
        // Ten numeric characters, enough for the default of 10000.
        form.append(
            countField = new TextField(
                StringDecoder.decode(""),
                new StringBuffer().append(threshold).toString(),
                constants[1],
                constants[0]
            )
        );
        "".length();
        // The only field with constraint 0 (ANY) and a size of 1024; allNumbers does not check it,
        // and it is stored trimmed.
        form.append(
            nameField = new TextField(
                StringDecoder.decode(""),
                Config.name,
                constants[2],
                constants[3]
            )
        );
        "".length();
        // Level, min, max and limit allow 3 characters, which is room for the -1 defaults.
        form.append(
            levelField = new TextField(
                StringDecoder.decode(""),
                new StringBuffer().append(Config.level).toString(),
                constants[4],
                constants[0]
            )
        );
        "".length();
        form.append(
            minField = new TextField(
                StringDecoder.decode(""),
                new StringBuffer().append(Config.min).toString(),
                constants[4],
                constants[0]
            )
        );
        "".length();
        form.append(
            maxField = new TextField(
                StringDecoder.decode(""),
                new StringBuffer().append(Config.max).toString(),
                constants[4],
                constants[0]
            )
        );
        "".length();
        form.append(
            limitField = new TextField(
                StringDecoder.decode(""),
                new StringBuffer().append(Config.limit).toString(),
                constants[4],
                constants[0]
            )
        );
        "".length();
        // The last four fields use constraint 3, which MIDP names PHONENUMBER, instead of NUMERIC;
        // whatever they accept must still pass the allNumbers check on save.
        form.append(
            depthField = new TextField(
                StringDecoder.decode(""),
                new StringBuffer().append(depth).toString(),
                constants[4],
                constants[4]
            )
        );
        "".length();
        form.append(
            scoreField = new TextField(
                StringDecoder.decode(""),
                new StringBuffer().append(retryCount).toString(),
                constants[4],
                constants[4]
            )
        );
        "".length();
        form.append(
            maxRetriesField = new TextField(
                StringDecoder.decode(""),
                new StringBuffer().append(maxRetries).toString(),
                constants[4],
                constants[4]
            )
        );
        "".length();
        form.append(
            timeField = new TextField(
                StringDecoder.decode(""),
                new StringBuffer().append(delay).toString(),
                constants[4],
                constants[4]
            )
        );
        "".length();
        // Save is type 4 (Command.OK) and Back is type 7 (Command.EXIT), both with priority 1;
        // commandAction tells them apart by reference.
        form.addCommand(
            saveCommand = new Command(
                StringDecoder.decode(""),
                constants[6],
                constants[5]
            )
        );
        form.addCommand(
            backCommand = new Command(
                StringDecoder.decode(""),
                constants[7],
                constants[5]
            )
        );
        form.setCommandListener(this);
    }

    public final void show()
    {
        Display.getDisplay(GameMidlet.goas).setCurrent(form);
    }

    /**
     * Save validates every numeric field first, then parses them all into the statics, and only
     * then writes. Because parsing finishes before any I/O, a failed write still leaves the new
     * values active. Both paths return to Screens.mainMenu(), and only a successful write also
     * shows a message.
     */
    public final void commandAction(final Command command, final Displayable displayable)
    {
        if (isSame(command, saveCommand)) {
            if (!StringUtil.allNumbers(new TextField[] {columnsField, rowsField, countField, levelField, minField, maxField,
                    limitField, depthField, scoreField, maxRetriesField, timeField})) {
                return; // a field holds no number: the form stays, and nothing is taken
            }
            Prefs.width = Integer.parseInt(columnsField.getString());
            Prefs.height = Integer.parseInt(rowsField.getString());
            threshold = Integer.parseInt(countField.getString());
            Config.name = nameField.getString().trim();
            Config.level = Integer.parseInt(levelField.getString());
            Config.min = Integer.parseInt(minField.getString());
            Config.max = Integer.parseInt(maxField.getString());
            Config.limit = Integer.parseInt(limitField.getString());
            depth = Integer.parseInt(depthField.getString());
            retryCount = Integer.parseInt(scoreField.getString());
            maxRetries = Integer.parseInt(maxRetriesField.getString());
            delay = Integer.parseInt(timeField.getString());
            try {
                // This order defines the record format and must match the reads in cinitclone:
                // three ints, one UTF string, eight ints. For example, the name "ab" gives 12 + (2
                // + 2) + 32 = 48 bytes.
                buffer = new ByteArrayOutputStream();
                dataOut = new DataOutputStream(buffer);
                dataOut.writeInt(Prefs.width);
                dataOut.writeInt(Prefs.height);
                dataOut.writeInt(threshold);
                dataOut.writeUTF(Config.name);
                dataOut.writeInt(Config.level);
                dataOut.writeInt(Config.min);
                dataOut.writeInt(Config.max);
                dataOut.writeInt(Config.limit);
                dataOut.writeInt(depth);
                dataOut.writeInt(retryCount);
                dataOut.writeInt(maxRetries);
                dataOut.writeInt(delay);
                dataOut.flush();
                dataOut.close();
                buffer.flush();
                // The flag constants[5] != 0 is true, so the store is created if it does not exist
                // yet.
                store = RecordStore.openRecordStore(StringDecoder.decode(""), (constants[5] != 0));
                try {
                    byte[] record = buffer.toByteArray();
                    buffer.close();
                    // The first save adds the record, later saves overwrite record 1
                    if (isZero(store.getNumRecords())) {
                        store.addRecord(record, constants[3], record.length);
                        "".length();
                    } else {
                        store.setRecord(constants[5], record, constants[3], record.length);
                    }
                } finally {
                    // Closed in finally, so a failed add or set still releases the store before
                    // the outer catch runs.
                    store.closeRecordStore();
                }
            } catch (Exception e) {
                // not saved: the new values stay in memory, and no message tells of a save
                "".length();
                Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
                return;
            }
            Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
            Display2.showMessage(StringDecoder.decode(""));
        }
        // Back leaves every static untouched, so the edits are discarded.
        if (isSame(command, backCommand)) {
            Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
        }
    }

    /**
     * Indexes by use: 0 = 2 (size and NUMERIC), 1 = 10, 2 = 1024, 3 = 0 (ANY, offset, zero
     * default), 4 = 3, 5 = 1 (priority, record id, create flag, level default), 6 and 7 are
     * command types, and 8 to 10 are defaults.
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

    private static boolean isNonZero(final int n)
    {
        return n != 0;
    }

    private static boolean isZero(final int n)
    {
        return n == 0;
    }

    private static boolean isSame(final Object o, final Object o2)
    {
        return o == o2;
    }

    /**
     * Resets every setting to its default, then overlays record 1 when the store has any records.
     * An exception, such as one from a short record, stops reading where it happens: fields read
     * before it keep the stored values, and the rest keep their defaults.
     */
    public static void cinitclone()
    {
        initConstants();
        Prefs.width = constants[3];
        Prefs.height = constants[3];
        threshold = constants[8];
        Config.name = "";
        Config.level = constants[5];
        Config.min = constants[9];
        Config.max = constants[10];
        Config.limit = constants[10];
        depth = constants[0];
        retryCount = constants[3];
        maxRetries = constants[10];
        delay = constants[10];
        try {
            store = RecordStore.openRecordStore(StringDecoder.decode(""), (constants[5] != 0));
            try {
                if (isNonZero(store.getNumRecords())) {
                    // Record id 1 is the one commandAction writes, and the reads follow the same
                    // order as that write.
                    bufferIn = new ByteArrayInputStream(store.getRecord(constants[5]));
                    dataIn = new DataInputStream(bufferIn);
                    Prefs.width = dataIn.readInt();
                    Prefs.height = dataIn.readInt();
                    threshold = dataIn.readInt();
                    Config.name = dataIn.readUTF();
                    Config.level = dataIn.readInt();
                    Config.min = dataIn.readInt();
                    Config.max = dataIn.readInt();
                    Config.limit = dataIn.readInt();
                    depth = dataIn.readInt();
                    retryCount = dataIn.readInt();
                    maxRetries = dataIn.readInt();
                    delay = dataIn.readInt();
                }
            } finally {
                store.closeRecordStore();
            }
            return;
        } catch (Exception e) {
            "".length();
        }
    }

    static {
        Static.regClass(110);
        // Loading during class initialization puts the stored values into this class's statics
        // before any SettingsForm is constructed.
        cinitclone();
    }

    public static void clears()
    {
    }
}
