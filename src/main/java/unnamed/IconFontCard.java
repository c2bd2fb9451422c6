package unnamed;

/** A card shown as an icon. */
public class IconFontCard extends BgInfo {
    /**
     * The icon's resource id, kept alongside BgInfo's name and type.
     */
    public final int iconRes;

    public IconFontCard(String cardName, BgType type, int iconRes) {
        super(cardName, type);
        this.iconRes = iconRes;
    }
}
