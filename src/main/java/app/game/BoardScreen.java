package app.game;

public class BoardScreen {
	public static int selectedIndex;
	public static int baseX;
	public BannerView centreKey;
	public BannerView leftKey;
	public BannerView rightKey;
	private static int[] constants;
	public static int offsetY;
	public static int tileSize;

	private static boolean isTrue(int i) {
		return i != 0;
	}

	public void onUpdate() {
	}

	public void onInput(int i) {
	}

	public void handleSoftKeys() {
		if (!isZero(Display2.flags[constants[3]] ? 1 : 0)
				|| isTrue(isTapped(Display2.current.centreKey) ? 1 : 0)) {
			Display2.flags[constants[3]] = constants[4] != 0;
			selectedIndex = constants[5];
			Display2.dirty = constants[4] != 0;
			if (isTrue(GameContext.current().modal ? 1 : 0)) {
				if (isNotNull(GameContext.current().centreKey)) {
					GameContext.current().centreKey.trigger();
				}
			} else if (isNotNull(centreKey)) {
				centreKey.trigger();
			}
		}
		if (!isZero(Display2.flags[constants[6]] ? 1 : 0)
				|| isTrue(isTapped(Display2.current.leftKey) ? 1 : 0)) {
			Display2.flags[constants[6]] = constants[4] != 0;
			selectedIndex = constants[5];
			Display2.dirty = constants[4] != 0;
			if (isTrue(GameContext.current().modal ? 1 : 0)) {
				if (isNotNull(GameContext.current().leftKey)) {
					GameContext.current().leftKey.trigger();
					"".length();
					if ((0x66 ^ 0x3F) >= 0 & (0xEC ^ 0xB5) < 0)
						return;
				}
			} else if (isNotNull(leftKey)) {
				leftKey.trigger();
			}
		}
		if (!isZero(Display2.flags[constants[7]] ? 1 : 0)
				|| isTrue(isTapped(Display2.current.rightKey) ? 1 : 0)) {
			Display2.flags[constants[7]] = constants[4] != 0;
			selectedIndex = constants[5];
			Display2.dirty = constants[4] != 0;
			if (isTrue(GameContext.current().modal ? 1 : 0)) {
				if (isNotNull(GameContext.current().rightKey)) {
					GameContext.current().rightKey.trigger();
					return;
				}
			} else if (isNotNull(rightKey)) {
				rightKey.trigger();
			}
		}
	}

	private static boolean isNotNull(Object object) {
		return object != null;
	}

	private static boolean isZero(int i) {
		return i == 0;
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	// Hit-tests the soft-key area belonging to the item and reports whether it was pressed.
	public static boolean isTapped(BannerView item) {
		if (isNull(item)) {
			return constants[4] != 0;
		}
		if (isTrue(item.leftOpen) && isTrue(item.rightOpen)) {
			return item.isOpen();
		}
		if (isNotNull(Display2.tileSet)) {
			if (isNotNull(((TileSet) Display2.tileSet).middle)
					&& isTrue(Display2
							.inBounds(Display2.screenWidth - tileSize >> constants[0], Display2.screenHeight - offsetY
									- constants[3], tileSize, offsetY + constants[8]) ? 1 : 0)) {
				selectedIndex = constants[0];
				if (isSame(item, ((TileSet) Display2.tileSet).middle)
						&& isTrue(Display2.pressed ? 1 : 0)
						&& isTrue(Display2.dirty ? 1 : 0)) {
					return constants[0] != 0;
				}
			}
			if (isNotNull(((TileSet) Display2.tileSet).left)
					&& isTrue(Display2.inBounds(constants[4], Display2.screenHeight - offsetY - constants[3], tileSize,
							offsetY + constants[8]) ? 1 : 0)) {
				selectedIndex = constants[4];
				if (isSame(item, ((TileSet) Display2.tileSet).left)
						&& isTrue(Display2.pressed ? 1 : 0)
						&& isTrue(Display2.dirty ? 1 : 0)) {
					return constants[0] != 0;
				}
			}
			if (isNotNull(((TileSet) Display2.tileSet).right)
					&& isTrue(Display2.inBounds(Display2.screenWidth - tileSize, Display2.screenHeight - offsetY - constants[3],
							tileSize, offsetY + constants[8]) ? 1 : 0)) {
				selectedIndex = constants[9];
				if ((!isDifferent(item, ((TileSet) Display2.tileSet).right))
						|| isSame(item, GameContext.current().rightKey)) {
					if (isTrue(Display2.pressed ? 1 : 0)
							&& isTrue(Display2.dirty ? 1 : 0)) {
						return constants[0] != 0;
					}
				}
			}
		} else {
			if (isSame(item, Display2.current.leftKey)
					&& isTrue(Display2.inBounds(constants[4], Display2.screenHeight - offsetY - constants[3], tileSize,
							offsetY + constants[8]) ? 1 : 0)) {
				selectedIndex = constants[4];
				if (isTrue(Display2.pressed ? 1 : 0)
						&& isTrue(Display2.dirty ? 1 : 0)) {
					return constants[0] != 0;
				}
			}
			if (isSame(item, Display2.current.rightKey)
					&& isTrue(Display2.inBounds(Display2.screenWidth - tileSize, Display2.screenHeight - offsetY - constants[3],
							tileSize, offsetY + constants[8]) ? 1 : 0)) {
				selectedIndex = constants[9];
				if (isTrue(Display2.pressed ? 1 : 0)
						&& isTrue(Display2.dirty ? 1 : 0)) {
					return constants[0] != 0;
				}
			}
			if ((!isDifferent(item, Display2.current.centreKey))
					|| isNotNull(Banner.current)) {
				if (isTrue(Display2.inBounds(Display2.screenWidth - tileSize >> constants[0], Display2.screenHeight - offsetY
						- constants[3], tileSize, offsetY + constants[8]) ? 1 : 0)) {
					selectedIndex = constants[0];
					if (isTrue(Display2.pressed ? 1 : 0)
							&& isTrue(Display2.dirty ? 1 : 0)) {
						return constants[0] != 0;
					}
				}
			}
		}
		return constants[4] != 0;
	}

	public void onLeave() {
	}

	private static boolean isSame(Object object, Object other) {
		return object == other;
	}

	private static void initConstants() {
		constants = new int[13];
		constants[0] = " ".length();
		constants[1] = 88 + 28 - 6 + 19 ^ 42 + 20 - -16 + 77;
		constants[2] = 0x3C ^ 0x24;
		constants[3] = 0xA7 ^ 0xA2;
		constants[4] = (0xA4 ^ 0xB4) & ~(0x81 ^ 0x91);
		constants[5] = -" ".length();
		constants[6] = 38 + 90 - 52 + 61 ^ 74 + 60 - 42 + 41;
		constants[7] = 147 + 81 - 94 + 27 ^ 170 + 149 - 205 + 58;
		constants[8] = 0x2B ^ 0x21;
		constants[9] = "  ".length();
		constants[10] = 0x3D ^ 0x35;
		constants[11] = 2 + 28 - -30 + 70 ^ 105 + 16 - 10 + 85;
		constants[12] = 0xDF ^ 0x97 ^ (0x38 ^ 0x66);
	}

	public void activate() {
		Display2.resetKeys();
		Display2.resetPointer();
		if (isNotNull(Display2.current)) {
			Display2.current.onLeave();
		}
		Display2.current = this;
		Screens.display.setFullScreenMode(constants[0] != 0);
	}

	public static void updateViewport() {
		if (isTrue(Display2.compact ? 1 : 0)) {
			offsetY = constants[1];
			return;
		}
		offsetY = constants[2];
	}

	public static void cinitclone() {
		initConstants();
		baseX = Text.font.height + constants[10];
		tileSize = constants[11] * Graphics2.scale;
		offsetY = constants[12];
		selectedIndex = constants[5];
	}

	private static boolean isDifferent(Object object, Object other) {
		return object != other;
	}

	public void draw(Graphics2 graphics) {
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(constants[4], constants[4], Display2.screenWidth, Display2.screenHeight + constants[0]);
		Renderer.render(graphics);
		if (isNotNull(Banner.current)) {
			Renderer.render(graphics, null, Banner.current.view, null);
		} else if (isTrue(GameContext.current().modal ? 1 : 0)) {
			Renderer.render(graphics, GameContext.current().leftKey, GameContext.current().centreKey,
					GameContext.current().rightKey);
		} else if (isNull(Display2.tileSet)
				&& isZero(Display2.overlay.visible ? 1 : 0)) {
			Renderer.render(graphics, leftKey, centreKey, rightKey);
		}
	}

	public static void clears() {
	}

	static {
		Static.regClass(126);
		BoardScreen.cinitclone();
	}
}
