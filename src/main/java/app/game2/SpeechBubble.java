package app.game2;

public final class SpeechBubble extends Stage implements Drawable {
    public static SpeechBubble current;

    public Animation sequence;
    private int width;
    private String[] lines;
    private int anchorX;
    private int anchorY;
    private int anchorHeight;
    private int displayTicks;
    private int fadeTicks;
    private GameContext owner;
    private int lineIndex;
    private String[] allLines;

    public SpeechBubble() {
        super();
        this.width = constants[0];
    }

    public final void onTick() {
    }

    public final void update() {
        // follow the owner on screen
        if (isNotNull(this.owner)) {
            this.anchorX = this.owner.screenX;
            this.anchorY = this.owner.screenY;
            this.anchorHeight = this.owner.textHeight + constants[5];
        }
        if (isPositive(this.displayTicks)) {
            this.displayTicks -= constants[2];
        }
        if (isGreater(this.fadeTicks, constants[2])) {
            this.fadeTicks -= constants[2];
        }
        // remove when replaced by another bubble, detached from the owner, or expired
        if (isNotNull(this.owner) && isNotNull(this.owner.bubble)
                && !isSame(this.owner.bubble, this)
                || isNotNull(this.owner) && !isNotNull(this.owner.bubble)
                || isZero(this.displayTicks)) {
            updatables.removeElement(this);
            drawables.removeElement(this);
        }
    }

    // Multi-line text is shown as a chain of bubbles, one line at a time.
    public static void startChain(String text, GameContext owner) {
        String[] parts = StringUtil2.split(text, "\n", constants[1]);
        if (isEqual(parts.length, constants[2])) {
            create(parts[constants[1]], constants[3], owner);
            return;
        }
        SpeechBubble first = create(parts[constants[1]], constants[3], owner);
        current = first;
        current.lineIndex = constants[1];
        current.allLines = parts;
        current.sequence = new Animation(Resources.sequenceOwner, current, constants[4], null);
    }

    // Shows the next line of the current chain, or ends the chain after the last one.
    public final void advance(int eventId, Object data) {
        if (isEqual(eventId, constants[4])) {
            int next = current.lineIndex + 1;
            if (isAtLeast(next, current.allLines.length)) {
                current.owner.bubble = null;
                current = null;
                return;
            }
            SpeechBubble nb = SpeechBubble.create(current.allLines[next], current.displayTicks, current.owner);
            nb.lineIndex = next;
            nb.allLines = current.allLines;
            nb.sequence = current.sequence;
            current = nb;
        }
    }

    public final void draw(Graphics2 g) {
        int cx = this.anchorX;
        int by = this.anchorY;
        g.setColor(constants[9]);
        g.fillRoundRect(cx - width / constants[10] - constants[2],
                by - anchorHeight - constants[11] + fadeTicks - lines.length * constants[12] - constants[5],
                width + constants[10],
                (lines.length + constants[2]) * constants[12] + constants[2],
                constants[12], constants[12]);
        g.setColor(constants[1]);
        g.drawRoundRect(cx - width / constants[10] - constants[2],
                by - anchorHeight - constants[11] + fadeTicks - lines.length * constants[12] - constants[5],
                width + constants[2],
                (lines.length + constants[2]) * constants[12],
                constants[12], constants[12]);
        Icons.draw(g, constants[13], cx - constants[14], by - anchorHeight - constants[11] + fadeTicks + constants[10],
                constants[1], constants[15]);
        int i = constants[1];
        while (i < lines.length) {
            Fonts.bubbleFont.drawString(g, lines[i], cx, by - anchorHeight - constants[11] + fadeTicks + i * constants[12]
                    - lines.length * constants[12] - constants[16], constants[10]);
            i++;
        }
    }

    public final void onText(String first, String second) {
    }

    public final void onEvent(Event event) {
    }

    public static SpeechBubble create(String text, int durationTicks, GameContext owner) {
        SpeechBubble bubble = new SpeechBubble();
        if (text.length() < constants[5]) {
            bubble.width = constants[6];
        }
        if (Display2.variant == constants[7]) {
            bubble.width = constants[7];
        }
        bubble.lines = Fonts.layoutFont.wrap(text, bubble.width - constants[5]);
        bubble.displayTicks = durationTicks;
        bubble.owner = owner;
        bubble.anchorX = owner.screenX;
        bubble.anchorY = owner.screenY;
        owner.bubble = bubble;
        bubble.fadeTicks = constants[8];
        drawables.addElement(bubble);
        return bubble;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    private static boolean isGreater(int first, int second) {
        return first > second;
    }

    private static boolean isEqual(int first, int second) {
        return first == second;
    }

    private static boolean isAtLeast(int first, int second) {
        return first >= second;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static int[] constants;

    static {
        Static.regClass(154);
        cinitclone();
    }

    private static void initConstants() {
        constants = new int[17];
        constants[0] = 100;
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = 1000;
        constants[4] = 8000;
        constants[5] = 10;
        constants[6] = 64;
        constants[7] = 128;
        constants[8] = 7;
        constants[9] = 0xffffff;
        constants[10] = 2;
        constants[11] = 15;
        constants[12] = 12;
        constants[13] = 941;
        constants[14] = 3;
        constants[15] = 17;
        constants[16] = 4;
    }

    public static void cinitclone() {
        initConstants();
    }

    public static void clears() {
    }
}
