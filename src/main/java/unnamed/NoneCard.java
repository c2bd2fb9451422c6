package unnamed;

import com.aliyun.ai.viapi.R;

/** The card for no background. */
public class NoneCard extends IconFontCard {
    public NoneCard() {
        // Name and type both come from BgType.NONE, so they cannot disagree.
        super(BgType.NONE.getCardName(), BgType.NONE, R.drawable.ic_bg_none);
    }
}
