package unnamed;

import com.aliyun.ai.viapi.R;

/** The card that adds a picture of the user's. */
public class AddMenuCard extends IconFontCard {
    public AddMenuCard() {
        // The card is named after the ADD_MENU type and shows the add icon.
        super(BgType.ADD_MENU.getCardName(), BgType.ADD_MENU, R.drawable.ic_bg_add);
    }
}
