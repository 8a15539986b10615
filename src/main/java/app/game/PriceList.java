/*
 * Builds a form that lists SlotRegistry's entries as text, then offers one choice per occupied
 * inventory slot and a field for the entry line. The items Vector holds each choice's Item in the
 * same order as itemGroup, so a selected index maps straight to its Item. Every command except
 * back acts on the selected item, then a fresh PriceList replaces the form so the listing shows
 * the change.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/** The shop bot's price list (SlotRegistry): registers an item of the own inventory with its entry line, or removes it. */
public final class PriceList implements CommandListener {
    private Form form;
    private ChoiceGroup itemGroup;
    private TextField lineField;
    private Command registerCommand;
    private Command removeCommand;
    private Command backCommand;
    private Vector items;

    static {
        Static.regClass(240);
    }

    public PriceList() {
        form = new Form(Strings.get(""));
        Vector lines = SlotRegistry.describeAll();
        for (int i = 0; i < lines.size(); ++i) {
            form.append((String) lines.elementAt(i) + "\n");
        }
        items = new Vector();
        itemGroup = new ChoiceGroup(Strings.get(""), ChoiceGroup.EXCLUSIVE);
        // Empty slots are skipped for the Vector and the group together, which keeps their indices
        // aligned; two stacks of one item give two choices with the same Item.
        Action[] inventory = Game.self().inventory;
        for (int i = 0; i < inventory.length; ++i) {
            if (inventory[i] != null) {
                items.addElement(inventory[i].item);
                itemGroup.append(inventory[i].item.name, null);
            }
        }
        form.append(itemGroup);
        // name, sell price, per, keep at least, buy price, per, stock at most (RecordEntry.parse)
        form.append(lineField = new TextField(Strings.get(""), "", 100, TextField.ANY));
        form.addCommand(registerCommand = new Command(Strings.get(""), Command.OK, 1));
        form.addCommand(removeCommand = new Command(Strings.get(""), Command.ITEM, 2));
        form.addCommand(backCommand = new Command(Strings.get(""), Command.BACK, 3));
        form.setCommandListener(this);
    }

    public final void show() {
        Display.getDisplay(GameMidlet.goas).setCurrent(form);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
            return;
        }
        // getSelectedIndex is -1 when the group is empty, as with an empty inventory; nothing is
        // then registered or removed, but the form is still rebuilt.
        int selected = itemGroup.getSelectedIndex();
        if (selected >= 0) {
            Item item = (Item) items.elementAt(selected);
            if (command == registerCommand) {
                // The line is trimmed so spaces typed around it never reach SlotRegistry.
                SlotRegistry.register(item, lineField.getString().trim());
            } else if (command == removeCommand) {
                SlotRegistry.unregister(item);
            }
        }
        new PriceList().show();
    }
}
