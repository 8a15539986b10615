/*
 * Lets the user switch four on/off options and keeps them in a record store as four booleans. The
 * static initializer sets defaults, then overwrites all four from record 1 when the store holds a
 * record. buildForm shows a multiple-choice group ticked from those statics. OK copies the ticks
 * back and saves them in the same order. The stream and store fields are static, so the loader and
 * every screen share them.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class OptionsScreen implements CommandListener {

    private final Form form = new Form(Strings.get(""));
    private final ChoiceGroup optionsGroup;
    private final Command okCommand, backCommand;
    private static int[] constants;
    private static ByteArrayOutputStream outBuffer;
    private static DataOutputStream dataOut;
    private static RecordStore recordStore;
    private static ByteArrayInputStream inBuffer;
    private static DataInputStream dataIn;
    public static boolean enableOne;
    public static boolean enableTwo;
    public static boolean enableThree;
    public static boolean enableFour;

    private static boolean isZero(int value) {
        return value == 0;
    }

    static {
        Static.regClass(5);
        cinitclone();
    }

    private static boolean same(Object a, Object b) {
        return a == b;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    public static void cinitclone() {
        initConstants();
        // constants[4] is 0 and constants[1] is 1, so enableTwo starts true and the other three
        // start false.
        enableOne = isNonZero(constants[4]);
        enableTwo = isNonZero(constants[1]);
        enableThree = isNonZero(constants[4]);
        enableFour = isNonZero(constants[4]);
        try {
            // Passing true creates the store if it is missing. Any failure to open or read is
            // swallowed, and the defaults stay.
            recordStore = RecordStore.openRecordStore(Strings.get(""),
                                                          isNonZero(constants[1]));
            try {
                if (isNonZero(recordStore.getNumRecords())) {
                    inBuffer = new ByteArrayInputStream(recordStore.getRecord(constants[1]));
                    dataIn = new DataInputStream(inBuffer);
                    // The read order must match the write order in commandAction: one, two, three,
                    // four.
                    enableOne = dataIn.readBoolean();
                    enableTwo = dataIn.readBoolean();
                    enableThree = dataIn.readBoolean();
                    enableFour = dataIn.readBoolean();
                }
            } finally {
                recordStore.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    public OptionsScreen() {
        // The OK command has type 4 (Command.OK) and back has type 3 (Command.CANCEL), both at
        // priority 1.
        okCommand = new Command(Strings.get(""), constants[0], constants[1]);
        backCommand = new Command(Strings.get(""), constants[2], constants[1]);

        // Type 2 is Choice.MULTIPLE, so each of the four entries can be ticked on its own. The
        // entries carry no images.
        optionsGroup = new ChoiceGroup(Strings.get(""),
                                       constants[3],
                                       new String[]{Strings.get(""),
                Strings.get(""),
                Strings.get(""),
                Strings.get(""),},
                                       null);

    }

    private static void show(Displayable form) {
        Display.getDisplay(GameMidlet.goas).setCurrent(form);
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = 4;
        constants[1] = 1;
        constants[2] = 3;
        constants[3] = 2;
        constants[4] = 0;
    }

    public static void clears() {
    }

    /**
     * Call this once per instance, since the group and commands are added on each call.
     */
    public final void buildForm() {

        form.append(optionsGroup);
        form.addCommand(okCommand);
        form.addCommand(backCommand);
        form.setCommandListener(this);
        // The index constants map the options in order: enableOne to 0, enableTwo to 1,
        // enableThree to 2 (constants[3]) and enableFour to 3 (constants[2]).
        optionsGroup.setSelectedIndex(constants[4], enableOne);
        optionsGroup.setSelectedIndex(constants[1], enableTwo);
        optionsGroup.setSelectedIndex(constants[3], enableThree);
        optionsGroup.setSelectedIndex(constants[2], enableFour);
        show(form);
    }

    public final void commandAction(Command cmd, Displayable s) {

        // Only OK saves. Back and any other command reach the main menu with the statics
        // unchanged.
        if (same(cmd, okCommand)) {
            try {
                enableOne = optionsGroup.isSelected(constants[4]);
                enableTwo = optionsGroup.isSelected(constants[1]);
                enableThree = optionsGroup.isSelected(constants[3]);
                enableFour = optionsGroup.isSelected(constants[2]);

                outBuffer = new ByteArrayOutputStream();
                dataOut = new DataOutputStream(outBuffer);

                try {
                    dataOut.writeBoolean(enableOne);
                    dataOut.writeBoolean(enableTwo);
                    dataOut.writeBoolean(enableThree);
                    dataOut.writeBoolean(enableFour);
                    dataOut.flush();
                    dataOut.close();
                    outBuffer.flush();
                    recordStore = RecordStore.openRecordStore(Strings.get(""),
                                                                  isNonZero(constants[1]));
                    try {
                        byte[] data = outBuffer.toByteArray();
                        outBuffer.close();
                        // An empty store gets its first record, id 1, from addRecord; otherwise
                        // record 1 is overwritten. Offset 0 writes all four one-byte booleans.
                        if (isZero(recordStore.getNumRecords())) {
                            recordStore.addRecord(data, constants[4], data.length);
                        } else {
                            recordStore.setRecord(constants[1], data, constants[4], data.length);
                        }
                    } finally {
                        // Closing in finally releases the store even when writing throws. The
                        // exception then reaches the catch that skips the save message.
                        recordStore.closeRecordStore();
                    }
                } catch (Exception e) {
                    // not saved: the new values stay in memory, and no message tells of a save
                    show(Screens.mainMenu());
                    return;
                }
                Display2.showMessage(Strings.get(""));


            } catch (NumberFormatException nfe) {
                show(Screens.mainMenu());
                return;
            }


        }
        show(Screens.mainMenu());
    }
}
