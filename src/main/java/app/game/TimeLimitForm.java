/*
 * Lets the user view and set a time limit in days, hours and minutes, stored in milliseconds in
 * Settings.timeLimitMillis. getInstance creates one shared form on first use. showTime splits the
 * stored limit into the three fields and shows the form, and OK joins the fields back into
 * milliseconds. Every command then returns to Screens.display in full-screen mode.
 */
package app.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class TimeLimitForm extends Form implements CommandListener {

    private TextField daysField;
    private TextField hoursField;
    private TextField minutesField;
    private Command okCommand;
    private static int[] constants;
    private static TimeLimitForm instance;

    static {
        Static.regClass(121);
        cinitclone();
    }

    public TimeLimitForm() {
        super(Strings.get(""));
        // Each field is numeric and holds at most 3 characters (constants[0]).
        append(daysField = new TextField(Strings.get(""), "", constants[0], constants[1]));
        append(hoursField = new TextField(Strings.get(""), "", constants[0], constants[1]));
        append(minutesField = new TextField(Strings.get(""), "", constants[0], constants[1]));
        // Only okCommand is kept. The second, EXIT command is recognised simply by not matching
        // it.
        addCommand(okCommand = new Command(Strings.get(""), constants[2], constants[3]));
        addCommand(new Command(Strings.get(""), constants[4], constants[3]));
        setCommandListener(this);
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = 3;
        constants[1] = TextField.NUMERIC;
        constants[2] = Command.OK;
        constants[3] = 0;
        constants[4] = Command.EXIT;
        constants[5] = 24;
        constants[6] = 1;
    }

    /**
     * Every caller shares one form, so field contents persist between showings until showTime
     * overwrites them.
     */
    public static TimeLimitForm getInstance() {
        if (isNull(instance)) {
            instance = new TimeLimitForm();
        }
        return instance;
    }

    private static boolean same(Object i, Object j) {
        return i == j;
    }

    public static void clears() {
    }

    public static void cinitclone() {
        initConstants();
    }

    public final void showTime() {
        // Example: 95,400,000 ms is 1590 minutes. That gives 30 minutes, then 26 hours, which
        // gives 2 hours and 1 day.
        long left = Settings.timeLimitMillis / 60000; // ms to min
        minutesField.setString(String.valueOf(left % 60));
        left /= 60; // min to h
        hoursField.setString(String.valueOf(left % constants[5]));
        left /= constants[5]; // h to d
        daysField.setString(String.valueOf(left));
        Display.getDisplay(GameMidlet.goas).setCurrent(this);
    }

    public final void commandAction(Command cmd,
                                    Displayable displayable) {
        if (same(cmd, okCommand)) {
            int days = constants[3];
            int hours = constants[3];
            int minutes = constants[3];
            try {
                days = Integer.parseInt(daysField.getString());
            } catch (Exception e) {
                // values not parsed stay 0
            }
            try {
                hours = Integer.parseInt(hoursField.getString());
            } catch (Exception e) {
                // values not parsed stay 0
            }
            try {
                minutes = Integer.parseInt(minutesField.getString());
            } catch (Exception e) {
                // values not parsed stay 0
            }
            // Example: 1 day, 2 hours and 30 minutes give 26 hours, then 1590 minutes, then 95,400
            // seconds and finally 95,400,000 ms. That is the value showTime splits back.
            long sum = days * constants[5] + hours;
            sum *= 60;
            sum += minutes;
            sum *= 60;
            Settings.timeLimitMillis = sum * 1000; // sec->ms
        }
        // This runs for every command, so exit leaves the limit unchanged. constants[6] is 1, so
        // full-screen mode is turned on.
        Display.getDisplay(GameMidlet.goas).setCurrent(Screens.display);
        Screens.display.setFullScreenMode(isNonZero(constants[6]));
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }
}
