package app.game;

import java.util.Random;
import java.util.Vector;

public final class MessageBroadcaster extends Thread {
	public static long delayMs;
	public static boolean running;
	private static int[] constants;
	private static Random random;
	private int index;
	public static String messages;

	private static boolean isZero(int i) {
		return i == 0;
	}

	// Splits the ';'-separated messages and posts them one after another while the flag is set.
	public final void run() {
		String separator = ";";
		String text = MessageBroadcaster.messages;
		Vector vector = new Vector();
		if (isZero(text.endsWith(separator) ? 1 : 0)) {
			text = new StringBuffer().append(text).append(separator).toString();
		}
		int i = constants[0];
		int pos = text.indexOf(separator);
		while (isNotEqual(pos, constants[1])) {
			vector.addElement(text.substring(i, pos));
			i = pos + separator.length();
			pos = text.indexOf(separator, i);
			"".length();
			if (-"  ".length() >= 0)
				return;
		}
		String[] strings = new String[vector.size()];
		vector.copyInto(strings);
		String[] lines = strings;
		while (isNotZero(running ? 1 : 0)) {
			index += constants[2];
			index %= lines.length;
			Client.instance().say(new StringBuffer().append("@").append(random.nextInt(constants[3])).append(": ")
					.append(lines[index]).toString());
			try {
				Thread.sleep(delayMs);
			} catch (Exception exception) {
				"".length();
				"".length();
				if ("  ".length() == 0)
					break;
			}
			"".length();
		}
	}

	private static boolean isNotZero(int i) {
		return i != 0;
	}

	private static boolean isNotEqual(int i, int other) {
		return i != other;
	}

	public static void cinitclone() {
		initConstants();
		random = new Random();
	}

	public static void clears() {
	}

	private static void initConstants() {
		constants = new int[4];
		constants[0] = (0x3E ^ 0x6B ^ (0x4B ^ 0xC)) & (0x5D ^ 2 ^ (0x57 ^ 0x1A) ^ -" ".length());
		constants[1] = -" ".length();
		constants[2] = " ".length();
		constants[3] = 0x5E ^ 0x3D;
	}

	static {
		Static.regClass(148);
		MessageBroadcaster.cinitclone();
	}

	public MessageBroadcaster() {
		index = constants[0];
	}
}
