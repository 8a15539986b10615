package app.game;

import java.io.IOException;

public final class UserPost extends Command {
	private static int[] constants;
	private String userName;
	private boolean sent;

	private static boolean isZero(int i) {
		return i == 0;
	}

	private static void initConstants() {
		constants = new int[6];
		constants[0] = 118 + 78 - 140 + 118 ^ 93 + 74 - 123 + 124;
		constants[1] = " ".length();
		constants[2] = (0x7D ^ 0x3 ^ (0xEB ^ 0x86)) & (0x42 ^ 0x48 ^ (0x85 ^ 0x9C) ^ -" ".length());
		constants[3] = "  ".length() ^ (0x9A ^ 0x89);
		constants[4] = "   ".length();
		constants[5] = -(51 + 62 - 93 + 202 ^ 148 + 110 - 185 + 92);
	}

	private static boolean isAtLeast(int i, int min) {
		return i >= min;
	}

	public final String toString() {
		return Strings.text("");
	}

	public final boolean isReady(Game target) {
		if (isAtLeast(target.type, constants[3])) {
			return constants[1] != 0;
		}
		return constants[2] != 0;
	}

	public final void execute(Game target, byte b1, byte b2) {
		if (isEqual(target.type, constants[4]) && isZero(sent ? 1 : 0)) {
			Client.instance().flush();
			Client client = Client.instance();
			String extra = "";
			String text = Strings.text("");
			String name = userName;
			try {
				// The message carries the name, the text and an empty field, in that order.
				Event message = new Event((byte) constants[5]);
				message.data.writeUTF(name);
				message.data.writeUTF(text);
				message.data.writeUTF(extra);
				client.connection.send(message);
				message.release();
				sent = constants[1] != 0;
			} catch (IOException e) {
				e.printStackTrace();
			}
			Task.pause(5000L);
		} else
			super.execute(target, b1, b2);
	}

	private static boolean isEqual(int i, int other) {
		return i == other;
	}

	public static void cinitclone() {
		initConstants();
	}

	public UserPost(String name) {
		super(constants[0]);
		int i;
		if (isZero(Platform.isSupported() ? 1 : 0)) {
			i = constants[1];
			"".length();
			if ((null != null) & (!true))
				throw null;
		} else
			i = constants[2];
		sent = (i & 1) != 0;
		userName = name;
	}

	public static void clears() {
	}

	static {
		Static.regClass(168);
		UserPost.cinitclone();
	}
}
