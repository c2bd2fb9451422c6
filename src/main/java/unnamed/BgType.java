package unnamed;

/** The kinds of background cards: none, the add button, the user's pictures, built-in pictures, a divider. */
public enum BgType {
    /**
     * Type ids run 0 to 4 in declaration order. Each card name is the constant's name in lower
     * case.
     */
    NONE(0, "none"),
    ADD_MENU(1, "add_menu"),
    USER_CUSTOM_PIC(2, "user_custom_pic"),
    INNER_PIC(3, "inner_pic"),
    DIVIDING_LINE(4, "dividing_line");

    private final int typeId;
    private final String cardName;

    BgType(int typeId, String cardName) {
        this.typeId = typeId;
        this.cardName = cardName;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getCardName() {
        return cardName;
    }
}
