package app.game4;

import app.game.*;
import app.game.Config;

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
  private static RecordStore recordStore;
  private Command backCommand;
  private TextField lField;
  private TextField eValueField;
  private static ByteArrayOutputStream outBuffer;
  private static int[] constants;
  private TextField oField;
  private TextField cValueField;
  public static int cValue;
  private TextField mField;
  private Command saveCommand;
  public static int eValue;
  private Form form;
  private TextField pBField;
  private TextField dValueField;
  private static DataOutputStream dataOut;
  public static int dValue;
  private static ByteArrayInputStream byteIn;
  private TextField nField;
  private TextField bValueField;
  private TextField aField;
  private static DataInputStream dataIn;
  private TextField pCField;
  public static int bValue;
  private TextField bStrField;
  public static int hValue;

  static {
    Static.regClass(110);
    cinitclone();
  }

  private static boolean isSame(Object _objA, Object _objB) {
    return _objA == _objB;
  }

  public SettingsScreen() {
    form = new Form(Strings.get(""));
    pBField = new TextField(Strings.get(""), "" + Prefs.width, constants[0], constants[0]);
    form.append(pBField);
    pCField = new TextField(Strings.get(""), "" + Prefs.height, constants[0], constants[0]);
    form.append(pCField);
    aField = new TextField(Strings.get(""), "" + hValue, constants[1], constants[0]);
    form.append(aField);
    bStrField = new TextField(Strings.get(""), Config.name, constants[2], constants[3]);
    form.append(bStrField);
    lField = new TextField(Strings.get(""), "" + Config.level, constants[4], constants[0]);
    form.append(lField);
    mField = new TextField(Strings.get(""), "" + Config.min, constants[4], constants[0]);
    form.append(mField);
    nField = new TextField(Strings.get(""), "" + Config.max, constants[4], constants[0]);
    form.append(nField);
    oField = new TextField(Strings.get(""), "" + Config.limit, constants[4], constants[0]);
    form.append(oField);
    bValueField = new TextField(Strings.get(""), "" + bValue, constants[4], constants[4]);
    form.append(bValueField);
    cValueField = new TextField(Strings.get(""), "" + cValue, constants[4], constants[4]);
    form.append(cValueField);
    dValueField = new TextField(Strings.get(""), "" + dValue, constants[4], constants[4]);
    form.append(dValueField);
    eValueField = new TextField(Strings.get(""), "" + eValue, constants[4], constants[4]);
    form.append(eValueField);
    saveCommand = new Command(Strings.get(""), constants[6], constants[5]);
    form.addCommand(saveCommand);
    backCommand = new Command(Strings.get(""), constants[7], constants[5]);
    form.addCommand(backCommand);
    form.setCommandListener(this);
  }

  public final void show() {
    Display.getDisplay(GameMidlet.goas).setCurrent(form);
  }

  public final void commandAction(Command cmd, Displayable d) {
    if (isSame(cmd, saveCommand)) {
      if (!StringUtil.allNumbers(new TextField[] {pBField, pCField, aField, lField, mField, nField, oField, bValueField,
          cValueField, dValueField, eValueField})) {
        return; // a field holds no number: the form stays, and nothing is taken
      }
      Prefs.width = Integer.parseInt(pBField.getString());
      Prefs.height = Integer.parseInt(pCField.getString());
      hValue = Integer.parseInt(aField.getString());
      Config.name = bStrField.getString().trim();
      Config.level = Integer.parseInt(lField.getString());
      Config.min = Integer.parseInt(mField.getString());
      Config.max = Integer.parseInt(nField.getString());
      Config.limit = Integer.parseInt(oField.getString());
      bValue = Integer.parseInt(bValueField.getString());
      cValue = Integer.parseInt(cValueField.getString());
      dValue = Integer.parseInt(dValueField.getString());
      eValue = Integer.parseInt(eValueField.getString());
      try {
        outBuffer = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(outBuffer);
        dataOut.writeInt(Prefs.width);
        dataOut.writeInt(Prefs.height);
        dataOut.writeInt(hValue);
        dataOut.writeUTF(Config.name);
        dataOut.writeInt(Config.level);
        dataOut.writeInt(Config.min);
        dataOut.writeInt(Config.max);
        dataOut.writeInt(Config.limit);
        dataOut.writeInt(bValue);
        dataOut.writeInt(cValue);
        dataOut.writeInt(dValue);
        dataOut.writeInt(eValue);
        dataOut.flush();
        dataOut.close();
        outBuffer.flush();
        recordStore = RecordStore.openRecordStore(Strings.get(""), constants[5] != 0);
        try {
          byte[] data = outBuffer.toByteArray();
          outBuffer.close();
          if (isZero(recordStore.getNumRecords())) {
            recordStore.addRecord(data, constants[3], data.length);
          } else {
            recordStore.setRecord(constants[5], data, constants[3], data.length);
          }
        } finally {
          recordStore.closeRecordStore();
        }
      } catch (Exception e) {
        // a failed save still returns to the main screen
        Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
        return;
      }
      Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
      Display2.showMessage(Strings.get(""));
    }
    if (isSame(cmd, backCommand)) {
      Display.getDisplay(GameMidlet.goas).setCurrent(Screens.mainMenu());
    }
  }

  public static void cinitclone() {
    initConstants();
    Prefs.width = constants[3];
    Prefs.height = constants[3];
    hValue = constants[8];
    Config.name = "";
    Config.level = constants[5];
    Config.min = constants[9];
    Config.max = constants[10];
    Config.limit = constants[10];
    bValue = constants[0];
    cValue = constants[3];
    dValue = constants[10];
    eValue = constants[10];

    try {
      recordStore = RecordStore.openRecordStore(Strings.get(""), constants[5] != 0);
      try {
        if (isNonZero(recordStore.getNumRecords())) {
          byteIn = new ByteArrayInputStream(recordStore.getRecord(constants[5]));
          dataIn = new DataInputStream(byteIn);
          Prefs.width = dataIn.readInt();
          Prefs.height = dataIn.readInt();
          hValue = dataIn.readInt();
          Config.name = dataIn.readUTF();
          Config.level = dataIn.readInt();
          Config.min = dataIn.readInt();
          Config.max = dataIn.readInt();
          Config.limit = dataIn.readInt();
          bValue = dataIn.readInt();
          cValue = dataIn.readInt();
          dValue = dataIn.readInt();
          eValue = dataIn.readInt();
        }
      } finally {
        recordStore.closeRecordStore();
      }
    } catch (Exception e) {
      // the defaults stay when no stored settings can be read
    }
  }

  // text field sizes and constraints, command types and default values
  private static void initConstants() {
    constants = new int[11];
    constants[0] = 2;
    constants[1] = 10;
    constants[2] = 1024;
    constants[3] = 0;
    constants[4] = '\u0003';
    constants[5] = " ".length();
    constants[6] = 4;
    constants[7] = 7;
    constants[8] = 10000;
    constants[9] = 22;
    constants[10] = -1;  

  }

  private static boolean isNonZero(int _int) {
    return _int != 0;
  }

  private static boolean isZero(int _int) {
    return _int == 0;
  }

  public static void clears() {
  }
}
