/*
 * Edits six numeric settings in a form prefilled from Settings, and saves them as one text record.
 * Three amounts use -1 for not set, shown as a blank or a fixed text. amount turns a blank entry
 * back into -1. On OK, every field is parsed first; then all six Settings values are replaced, the
 * joined text is saved and a message is shown. Every command ends at the main menu.
 */
package app.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class ValuesForm extends Form implements CommandListener {

    private final TextField firstNumberField;
    private final TextField secondNumberField;
    private final TextField namedAmountField;
    private final TextField firstStatField;
    private final TextField longNumberField;
    private final TextField secondStatField;
    private final Command okCommand;
    private static int[] constants;

    public final void show() {
        Display.getDisplay(GameMidlet.goas).setCurrent(this);
    }

    static {
        Static.regClass(70);
        cinitclone();
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = TextField.NUMERIC;
        constants[1] = -1;
        constants[2] = 3;
        constants[3] = 9;
        constants[4] = Command.OK;
        constants[5] = 0;
        constants[6] = Command.EXIT;
    }

    public static void cinitclone() {
        initConstants();
    }

    public final void commandAction(Command cmd, Displayable s) {
        // Only OK parses and saves. The exit command falls through to the main menu with Settings
        // unchanged.
        if (same(cmd, okCommand)) {
            try {

                // An empty first, second or long field fails to parse, unlike the three amount
                // fields, which accept a blank.
                int firstNumber = Integer.parseInt(firstNumberField.getString());
                int secondNumber = Integer.parseInt(secondNumberField.getString());
                int namedAmount = amount(namedAmountField);
                int firstStatAmount = amount(firstStatField);
                int secondStatAmount = amount(secondStatField);
                long longNumber = Long.parseLong(longNumberField.getString());
                // all parsed: a bad number has left every value as it was
                Settings.firstNumber = firstNumber;
                Settings.secondNumber = secondNumber;
                Settings.namedAmount = namedAmount;
                Settings.firstStatAmount = firstStatAmount;
                Settings.secondStatAmount = secondStatAmount;
                Settings.longNumber = longNumber;


                // Values are joined in field order: first, second, named amount, first stat,
                // second stat, then the long value cast to int.
                RecordEntry.saveText(Strings.get(""),
                     String.valueOf(Settings.firstNumber)
                     + ""
                     + String.valueOf(Settings.secondNumber)
                     + ""
                     + String.valueOf(Settings.namedAmount)
                     + ""
                     + String.valueOf(Settings.firstStatAmount)
                     + ""
                     + String.valueOf(Settings.secondStatAmount)
                     + ""
                     + String.valueOf((int) Settings.longNumber));
                // The message comes only after the save call returns, and the main menu is shown
                // next.
                Display2.showMessage(Strings.get(""));
            } catch (NumberFormatException nfe) {
                // A number that fails to parse skips both the save and the message.
                Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
                return;
            }
        }
        Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
    }

    private static boolean same(Object a, Object b) {
        return a == b;
    }

    /** A blank amount is one not set (-1), as the form shows it. */
    private static int amount(TextField field) {
        // A lone minus sign, which a numeric field allows, is not blank, so it throws
        // NumberFormatException, which commandAction catches.
        return field.getString().length() == 0 ? constants[1] : Integer.parseInt(field.getString());
    }

    private static boolean notEquals(int i, int j) {
        return i != j;
    }

    public ValuesForm() {
        super(Strings.get(""));
        append(firstNumberField = new TextField(Strings.get(""), String.valueOf(Settings.firstNumber), constants[0], constants[0]));
        append(secondNumberField = new TextField(Strings.get(""), String.valueOf(Settings.secondNumber), constants[0], constants[0]));
        // -1 marks a value that is not set
        append(namedAmountField = new TextField(Strings.get("") + Labels.amountName + "", notEquals(Settings.namedAmount, constants[1]) ? String.valueOf(Settings.namedAmount) : "", constants[2], constants[0]));
        // Stat fields take up to 9 numeric characters (constants[3]), against 3 for the named
        // amount. A stat that is not set shows a fixed Strings text instead of a blank.
        append(firstStatField = new TextField(Strings.get("") + Game.self().firstStatName
                                      + "",
                                      notEquals(Settings.firstStatAmount,
                                                constants[1]) ? String.valueOf(Settings.firstStatAmount)
                                      : Strings.get(""),
                                      constants[3],
                                      constants[0]));
        append(secondStatField = new TextField(Strings.get("") + Game.self().secondStatName
                                      + "",
                                      notEquals(Settings.secondStatAmount,
                                                constants[1]) ? String.valueOf(Settings.secondStatAmount)
                                      : Strings.get(""),
                                      constants[3],
                                      constants[0]));
        append(Strings.get(""));
        append(longNumberField = new TextField(Strings.get(""), String.valueOf(Settings.longNumber), constants[0], constants[0]));
        append(Strings.get(""));
        // OK and the EXIT command both have priority 0. Only okCommand is kept for the check in
        // commandAction.
        addCommand(okCommand = new Command(Strings.get(""), constants[4], constants[5]));
        addCommand(new Command(Strings.get(""), constants[6], constants[5]));
        setCommandListener(this);
    }

    public static void clears() {
    }
}
