/*
 * Shows a form for editing a delay in milliseconds and a text, and keeps both in a record store.
 * The static initializer loads the saved pair into the public statics delayMs and messages. If
 * nothing is loaded, the delay stays at 62000 and the text stays null. The constructor prefills
 * the fields from those statics, and buildForm shows the form. On save, the pair is written back
 * as a long followed by a UTF string. The stream and store fields are static, so the loader and
 * every screen share them.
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

public final class NameTimeScreen implements CommandListener {

    private Form form = new Form(Strings.get(""));
    private TextField timeField;
    private TextField nameField;
    private static int[] constants;
    private Command saveCommand;
    private Command backCommand;
    private static ByteArrayOutputStream outBuffer;
    private static RecordStore recordStore;
    private static DataOutputStream dataOut;
    private static ByteArrayInputStream inBuffer;
    private static DataInputStream dataIn;
    public static String messages;
    public static long delayMs;

    /**
     * Any command other than save goes straight to the main menu. Save parses the delay before
     * touching messages, so a bad number changes neither value.
     */
    public final void commandAction(Command cmd, Displayable s) {
        if (same(cmd, saveCommand)) {
            try {
                // An empty field, a lone minus sign or a number outside the long range ends in the
                // catch below.
                delayMs = Long.parseLong(timeField.getString());
            } catch (NumberFormatException e) {
                return; // the field holds no number: the form stays, and nothing is taken
            }
            messages = nameField.getString();
            try {
                outBuffer = new ByteArrayOutputStream();
                dataOut = new DataOutputStream(outBuffer);
                dataOut.writeLong(delayMs);
                dataOut.writeUTF(messages);
                dataOut.flush();
                dataOut.close();
                outBuffer.flush();
                // The second argument is true because constants[3] is 1, so the store is created
                // if it does not exist yet.
                recordStore = RecordStore.openRecordStore(Strings.get(""),
                                                              isNonZero(
                                                                      constants[3]));
                try {
                    outBuffer.close();
                    // The first addRecord in a new store gets record id 1, which is why the other
                    // branch can overwrite id 1 (constants[3]). Offset 0 (constants[6]) writes the
                    // whole buffer.
                    if (isZero(recordStore.getNumRecords())) {
                        recordStore.addRecord(outBuffer.toByteArray(),
                                              constants[6],
                                              outBuffer.toByteArray().length);
                    } else {
                        recordStore.setRecord(constants[3],
                                              outBuffer.toByteArray(),
                                              constants[6],
                                              outBuffer.toByteArray().length);
                    }
                } finally {
                    // Closing in finally releases the store even when add or set throws. That
                    // exception then reaches the outer catch.
                    recordStore.closeRecordStore();
                }
            } catch (Exception e) {
                // not saved: the new values stay in memory, and no message tells of a save
                show(Screens.mainMenu());
                return;
            }
            Display2.showMessage(Strings.get(""));
        }
        show(Screens.mainMenu());
    }

    private static boolean same(Object a, Object b) {
        return a == b;
    }

    static {
        Static.regClass(111);
        cinitclone();
    }

    public static void cinitclone() {
        initConstants();
        delayMs = 62000L;
        // Any failure to open or read is swallowed and leaves whatever was set before it, so the
        // class still loads when no store can be read.
        try {
            recordStore = RecordStore.openRecordStore(Strings.get(""),
                                                          isNonZero(constants[3]));
            try {
                // Fields are read back in the order commandAction writes them: a long, then a UTF
                // string.
                if (isNonZero(recordStore.getNumRecords())) {
                    inBuffer = new ByteArrayInputStream(recordStore.getRecord(constants[3]));
                    dataIn = new DataInputStream(inBuffer);
                    delayMs = dataIn.readLong();
                    messages = dataIn.readUTF();
                }
            } finally {
                recordStore.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void show(Displayable form) {
        Display.getDisplay(GameMidlet.goas).setCurrent(form);
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = 500;
        constants[1] = 2;
        constants[2] = 10000;
        constants[3] = 1;
        constants[4] = Command.OK;
        constants[5] = Command.EXIT;
        constants[6] = 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    public NameTimeScreen() {
        // The delay field uses constraint 2, which is TextField.NUMERIC, holds up to 500
        // characters and is prefilled with the current delay.
        timeField = new TextField(Strings.get(""),
                                  String.valueOf(delayMs),
                                  constants[0],
                                  constants[1]);
        // messages is null when nothing was loaded, and a null initial text leaves the field
        // empty.
        nameField = new TextField(Strings.get(""),
                                  messages,
                                  constants[2],
                                  constants[3]);

        saveCommand = new Command(Strings.get(""), constants[4], constants[3]);
        backCommand = new Command(Strings.get(""), constants[5], constants[3]);
    }

    public static void clears() {
    }

    /**
     * Call this once per instance. The fields and commands are added on each call, and MIDP
     * rejects appending an item that a form already owns.
     */
    public final void buildForm() {
        form.append(timeField);
        form.append(nameField);
        form.addCommand(saveCommand);
        form.addCommand(backCommand);
        form.setCommandListener(this);
        show(form);
    }
}
