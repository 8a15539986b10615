package app.game;

/** The open trade: states 1 = offer locked, 2 = confirmed. */
public final class TradeState {
    public int partnerState;
    public int ownState;
    public int ownAmount;
    public int partnerAmount;

    static {
        Static.regClass(210);
    }
}
