package unnamed;

/** A background card of the segmentation screen: its name (its key), type and selection. */
public class BgInfo {
    /**
     * The card name is also the key, so changing it changes the key, and two cards with one name
     * share a key.
     */
    public String cardName;
    public boolean selected;
    private final BgType type;

    public BgInfo(String cardName, BgType type) {
        this.cardName = cardName;
        this.type = type;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getKey() {
        return cardName;
    }

    public String getName() {
        return cardName;
    }

    /** Where the picture is; only the user's own pictures have a file. */
    public String getPath() {
        return null;
    }

    public BgType getType() {
        return type;
    }
}
