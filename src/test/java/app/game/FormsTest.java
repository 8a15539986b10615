/*
 * Drives each form that the main menu opens: a test picks a menu entry, fills the form's fields,
 * fires its OK or EXIT command through the form's own listener, and then checks the static values
 * in Prefs, Config, NameTimeScreen, OptionsScreen and Settings. A save that is taken ends on an
 * Alert, which awaitMessage waits for before putting the main menu back. Saved values are checked
 * twice. First they are read right after the save. Then the static field is overwritten and the
 * screen's cinitclone runs, and the test expects the saved value back. The record store is deleted
 * before each test, so no test reads another's saved values.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.junit.Before;
import org.junit.Test;

/** Each form opened from the main menu, changed, saved and read back; Back leaves the values alone. */
public class FormsTest {
    /** Every form keeps its record in the same store, "" (its name is a hidden string): each test starts without it. */
    @Before
    public void start() throws Exception {
        // Emulator.start launches the MIDlet only on its first call, and every call shows the main
        // menu, so each test opens its entries from the menu.
        Emulator.start();
        try {
            // When the store does not exist yet, deleteRecordStore throws a RecordStoreException,
            // which is caught below.
            RecordStore.deleteRecordStore("");
        } catch (RecordStoreException e) {
            // there is none yet
        }
    }

    /**
     * Throws ClassCastException if the item at that index is not a TextField.
     */
    private static TextField field(Form form, int index) {
        return (TextField) form.get(index);
    }

    /**
     * Only a save that is taken shows an Alert, so reaching one proves the save went through. The
     * menu is shown again because Emulator.open notices a new screen only when the current screen
     * changes.
     */
    private static void awaitMessage() throws Exception {
        Emulator.waitFor(() -> Emulator.current() instanceof Alert);
        Emulator.show(Screens.mainMenu());
    }

    @Test
    public void settingsScreenSavesItsTwelveFields() throws Exception {
        Form form = (Form) Emulator.open(2);
        // Entry 2 opens the settings form.
        assertEquals(12, form.size());
        field(form, 0).setString("32");
        // The surrounding spaces are expected to be trimmed off, giving "hero".
        field(form, 3).setString(" hero ");
        // Field 11 must not be blank, or the save is refused, as the next test shows.
        field(form, 11).setString("7");
        Emulator.fire(form, Command.OK);
        awaitMessage();
        assertEquals(32, Prefs.width);
        assertEquals("hero", Config.name);
        // Width is zeroed so that reading 32 after cinitclone proves the value came from the saved
        // record.
        Prefs.width = 0;
        SettingsScreen.cinitclone();
        assertEquals(32, Prefs.width);
        assertEquals("hero", Config.name);
        assertEquals(7, SettingsScreen.lives);
        assertEquals("32", field((Form) Emulator.open(2), 0).getString());
    }

    @Test
    public void aFormTakesNothingWhileAFieldHoldsNoNumber() throws Exception {
        // Field 0 is changed to width + 1 so that a save which wrongly took it would show. The
        // blank field 11 must make OK keep the form and take nothing.
        Form form = (Form) Emulator.open(2);
        int width = Prefs.width;
        field(form, 0).setString(String.valueOf(width + 1));
        field(form, 11).setString("");
        Emulator.fire(form, Command.OK);
        assertSame(form, Emulator.current());
        assertEquals(width, Prefs.width);
        Emulator.fire(form, Command.EXIT);

        // Entry 3 refuses the same way when its time field is blank.
        form = (Form) Emulator.open(3);
        long time = NameTimeScreen.delayMs;
        field(form, 0).setString("");
        Emulator.fire(form, Command.OK);
        assertSame(form, Emulator.current());
        assertEquals(time, NameTimeScreen.delayMs);
        Emulator.fire(form, Command.EXIT);
    }

    @Test
    public void nameTimeScreenSavesTimeAndTextAndBackKeepsThem() throws Exception {
        Form form = (Form) Emulator.open(3);
        // A delay of 1500 ms and a message text that is kept exactly as typed.
        field(form, 0).setString("1500");
        field(form, 1).setString("buy;sell");
        Emulator.fire(form, Command.OK);
        awaitMessage();
        NameTimeScreen.delayMs = 0;
        NameTimeScreen.cinitclone();
        assertEquals(1500L, NameTimeScreen.delayMs);
        assertEquals("buy;sell", NameTimeScreen.messages);

        form = (Form) Emulator.open(3);
        assertEquals("1500", field(form, 0).getString());
        // The 9 is typed and then discarded by EXIT, so delayMs must still be 1500.
        field(form, 0).setString("9");
        Emulator.fire(form, Command.EXIT);
        // The listener has already run by now, but the display change can lag behind it, so this
        // waits for the menu.
        Emulator.awaitCurrent(Screens.mainMenu());
        assertEquals(1500L, NameTimeScreen.delayMs);
    }

    @Test
    public void optionsScreenSavesFourOptions() throws Exception {
        Form form = (Form) Emulator.open(4);
        ChoiceGroup options = (ChoiceGroup) form.get(0);
        assertEquals(4, options.size());
        // The test expects flag 0 to come back as enableOne and flag 1 as enableTwo.
        options.setSelectedFlags(new boolean[] {true, false, true, true});
        Emulator.fire(form, Command.OK);
        awaitMessage();
        // enableTwo is set to true first, so reading false after cinitclone proves it was
        // reloaded.
        OptionsScreen.enableTwo = true;
        OptionsScreen.cinitclone();
        assertTrue(OptionsScreen.enableOne);
        assertFalse(OptionsScreen.enableTwo);
        assertTrue(((ChoiceGroup) ((Form) Emulator.open(4)).get(0)).isSelected(3));
    }

    @Test
    public void valuesFormTakesSixValuesAndStopsAtABadOne() throws Exception {
        // Entry 5: the six values go into fields 0 to 4 and field 6, and field 5 is left as it is.
        // Here "3" in field 2 becomes namedAmount and "6" in field 6 becomes longNumber.
        Form form = (Form) Emulator.open(5);
        String[] values = {"1", "2", "3", "4", "5", "6"};
        int[] fields = {0, 1, 2, 3, 4, 6};
        for (int i = 0; i < 6; ++i) {
            field(form, fields[i]).setString(values[i]);
        }
        Emulator.fire(form, Command.OK);
        awaitMessage();
        assertEquals(3, Settings.namedAmount);
        assertEquals(6L, Settings.longNumber);
        assertEquals("5", field((Form) Emulator.open(5), 4).getString());

        // Emulator.open left the reopened form on display, so this is that form.
        form = (Form) Emulator.current();
        field(form, 0).setString("9");
        // With field 1 blank, OK goes back to the menu without an Alert. firstNumber stays 1, so
        // the 9 in field 0 was not taken either.
        field(form, 1).setString("");
        Emulator.fire(form, Command.OK);
        Emulator.awaitCurrent(Screens.mainMenu());
        assertEquals(1, Settings.firstNumber);

        // a blank amount is one not set, as the form shows it
        form = (Form) Emulator.open(5);
        field(form, 2).setString("");
        Emulator.fire(form, Command.OK);
        awaitMessage();
        // A blank amount is stored as -1, and -1 is shown again as a blank field.
        assertEquals(-1, Settings.namedAmount);
        assertEquals("", field((Form) Emulator.open(5), 2).getString());
        Emulator.fire(Emulator.current(), Command.EXIT);
    }

    @Test
    public void timeLimitFormSetsTheLimitAndReturnsToTheGameScreen() throws Exception {
        Display2.current = null; // as on a fresh start: the game screen (entry 0) not opened yet
        Form form = (Form) Emulator.open(6);
        field(form, 0).setString("1");
        field(form, 1).setString("2");
        field(form, 2).setString("3");
        Emulator.fire(form, Command.OK);
        // Days, hours and minutes of 1, 2 and 3 give ((24 + 2) * 60 + 3) minutes, which is 1563 *
        // 60000 = 93,780,000 ms.
        assertEquals(((24 + 2) * 60 + 3) * 60000L, Settings.timeLimitMillis);
        // After OK this form shows the game screen, not the main menu.
        Emulator.awaitCurrent(Screens.display);
        form = (Form) Emulator.open(6);
        field(form, 1).setString("");
        Emulator.fire(form, Command.OK);
        // A blank hours field counts as 0, while the days and minutes shown in the reopened form
        // stay 1 and 3: (24 * 60 + 3) * 60000 = 86,580,000 ms.
        assertEquals((24 * 60 + 3) * 60000L, Settings.timeLimitMillis);
        Emulator.awaitCurrent(Screens.display);
        // Key code -6 is sent only once the world is the game screen's content, and it leads back
        // to the main menu.
        Emulator.waitFor(() -> Display2.current == Screens.world);
        ((Screens) Screens.display).keyPressed(-6);
        Emulator.awaitCurrent(Screens.mainMenu());
        assertEquals("3", field((Form) Emulator.open(6), 2).getString());
        Emulator.fire(Emulator.current(), Command.EXIT);
        // timeLimitMillis is static, so it is reset to 0 to keep the limit out of later tests.
        Settings.timeLimitMillis = 0;
    }
}
