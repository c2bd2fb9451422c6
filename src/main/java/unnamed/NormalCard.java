package unnamed;

/** A card shown as its picture; a deletable one has a delete button. */
public class NormalCard extends BgInfo {
    /**
     * UserCustomCard passes 0 here and keeps a file path instead.
     */
    public final int resId;
    public final boolean deletable;

    public NormalCard(String cardName, BgType type, int resId, boolean deletable) {
        super(cardName, type);
        this.resId = resId;
        this.deletable = deletable;
    }
}
