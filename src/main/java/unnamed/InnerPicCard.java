package unnamed;

/** A built-in picture, by its drawable. */
public class InnerPicCard extends NormalCard {
    public InnerPicCard(String cardName, int resId) {
        // Always of type INNER_PIC, whatever the caller wants.
        super(cardName, BgType.INNER_PIC, resId, false);
    }
}
