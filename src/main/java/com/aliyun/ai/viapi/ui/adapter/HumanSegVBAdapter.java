/*
 * Shows background cards of several kinds (none, add menu, built-in picture, user picture,
 * divider), choosing a holder from each card's BgType id and keeping a selected flag on the cards.
 * The card list is static, so every adapter instance reads and edits the same list. Taps on a card
 * go to the click listener; taps on a user card's delete icon go to the remove listener with the
 * bound position, and the holder does not remove the card itself. Selection changes go through
 * selectCardByName and removeCardAt.
 */
package com.aliyun.ai.viapi.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AddMenuCard;
import unnamed.BgInfo;
import unnamed.BgType;
import com.bumptech.glide.request.RequestOptions;
import unnamed.IconFontCard;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import unnamed.InnerPicCard;
import unnamed.NoneCard;
import unnamed.NormalCard;
import unnamed.UserCustomCard;

public class HumanSegVBAdapter extends RecyclerView.Adapter<HumanSegVBAdapter.AbsViewHolder> {
    /**
     * Static: shared by every instance and kept after an adapter is gone, so a new adapter starts
     * with the cards a previous one left.
     */
    private static List<BgInfo> cards = new ArrayList<>();
    /**
     * New cards go in at index 2, after the first two entries; the list must already hold at least
     * two cards or the insert throws IndexOutOfBoundsException.
     */
    private static final int DEFAULT_INSERT_INDEX = 2;
    private OnCardClickListener itemClickListener;
    private OnCardRemoveListener cardRemoveListener;
    /**
     * Only used as the Glide request owner when card pictures load.
     */
    private Context context;

    public HumanSegVBAdapter(Context context) {
        this.context = context;
    }

    private void insertCard(int insertPos, BgInfo card) {
        cards.add(insertPos, card);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The card's BgType id, which onCreateViewHolder and onBindViewHolder map back to a
        // holder.
        return cards.get(position).getType().getTypeId();
    }

    public void addCard(BgInfo newCard) {
        addCardAndSelect(newCard, true);
    }

    /**
     * If the new card is already flagged selected, selectCardByName with its key clears every
     * other selection and refreshes; otherwise the list is refreshed only when selectNewCard is
     * true, and when it is false the insert is not announced to the RecyclerView.
     */
    public void addCardAndSelect(BgInfo newCard, boolean selectNewCard) {
        insertCard(DEFAULT_INSERT_INDEX, newCard);
        if (newCard.selected) {
            selectCardByName(newCard.getKey());
        } else if (selectNewCard) {
            notifyDataSetChanged();
        }
    }

    /**
     * Counts cards whose type is USER_CUSTOM_PIC; divider, menu and built-in cards are not
     * counted.
     */
    public int countUserCustomPics() {
        int count = 0;
        if (cards != null) {
            for (int i = 0; i < cards.size(); i++) {
                BgInfo card = cards.get(i);
                if (BgType.USER_CUSTOM_PIC.equals(card.getType())) {
                    count += 1;
                }
            }
        }
        return count;

    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, int position) {
        // Each branch casts the card and holder to the kinds created for that type id, so a card
        // whose class does not match its BgType throws ClassCastException. Divider cards have no
        // branch and are left unbound.
        if (getItemViewType(position) == BgType.NONE.getTypeId()) {
            NoneCard viewBean = (NoneCard) cards.get(position);
            NoneCardViewHolder realHolder = (NoneCardViewHolder) holder;
            realHolder.bind(viewBean, position);
        } else if (getItemViewType(position) == BgType.ADD_MENU.getTypeId()) {
            AddMenuCard viewBean = (AddMenuCard) cards.get(position);
            AddMenuViewHolder realHolder = (AddMenuViewHolder) holder;
            realHolder.bind(viewBean, position);
        } else if (getItemViewType(position) == BgType.USER_CUSTOM_PIC.getTypeId()) {
            NormalCard viewBean = (NormalCard) cards.get(position);
            NormalCardViewHolder realHolder = (NormalCardViewHolder) holder;
            realHolder.bind(viewBean, position);
        } else if (getItemViewType(position) == BgType.INNER_PIC.getTypeId()) {
            NormalCard viewBean = (NormalCard) cards.get(position);
            NormalCardViewHolder realHolder = (NormalCardViewHolder) holder;
            realHolder.bind(viewBean, position);
        }
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starts from InnerCardViewHolder, so INNER_PIC and any type id not matched below get the
        // built-in picture holder.
        AbsViewHolder holder = new InnerCardViewHolder(parent);
        if (viewType == BgType.NONE.getTypeId()) {
            holder = new NoneCardViewHolder(parent);
        } else if (viewType == BgType.ADD_MENU.getTypeId()) {
            holder = new AddMenuViewHolder(parent);
        } else if (viewType == BgType.USER_CUSTOM_PIC.getTypeId()) {
            holder = new UserCustomViewHolder(parent);
        } else if (viewType == BgType.DIVIDING_LINE.getTypeId()) {
            holder = new DividingViewHolder(parent);
        }
        return holder;
    }

    /**
     * Removes only the first divider found and stops, so the list is not iterated after it
     * changes.
     */
    public void removeDividingLine() {
        for (int i = 0; i < cards.size(); i++) {
            BgInfo card = cards.get(i);
            if (BgType.DIVIDING_LINE.equals(card.getType())) {
                cards.remove(card);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * position is a list index. If the removed card was selected, the card now at index 0 is
     * flagged selected and reported to the click listener, with no notify here; at least one card
     * must remain or get(0) throws. Otherwise the whole list is redrawn.
     */
    public void removeCardAt(int position) {
        boolean needSelectFirst = cards.remove(position).selected;
        if (needSelectFirst) {
            cards.get(0).setSelected(true);
            if (itemClickListener != null) {
                itemClickListener.onCardClick(cards.get(0));
            }
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all cards; null or empty input is ignored and the old cards stay.
     */
    public void setCards(List<BgInfo> bgInfos) {
        if (bgInfos != null && bgInfos.size() > 0) {
            cards.clear();
            cards.addAll(bgInfos);
            notifyDataSetChanged();
        }
    }

    /**
     * Flags every card whose cardName equals name, except the add-menu card, and clears all
     * others, then refreshes. Returns the index of the last match, or 0 when none matches: for
     * names [none, a, b, a] and name a, indexes 1 and 3 are flagged and 3 is returned. name must
     * not be null.
     */
    public int selectCardByName(String name) {
        if (cards != null) {
            int position = 0;
            for (int i = 0; i < HumanSegVBAdapter.cards.size(); i++) {
                BgInfo card = cards.get(i);
                if (name.equals(card.cardName) && !BgType.ADD_MENU.getCardName().equals(card.cardName)) {
                    card.selected = true;
                    position = i;
                } else {
                    card.selected = false;
                }
            }
            notifyDataSetChanged();
            return position;
        }
        return 0;
    }

    public void setOnCardRemoveListener(OnCardRemoveListener listener) {
        cardRemoveListener = listener;
    }

    public void setOnItemClickListener(OnCardClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnCardRemoveListener {
        void onCardRemove(int position, UserCustomCard cardData);
    }

    public interface OnCardClickListener {
        void onCardClick(BgInfo cardInfo);
    }

    /**
     * Same contract as the top-level AbsViewHolder: layout inflated and initView run inside this
     * constructor.
     */
    public static abstract class AbsViewHolder<T> extends RecyclerView.ViewHolder {

        public AbsViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            initView(itemView);
        }

        public abstract void bind(T data, int position);

        public abstract void initView(View itemView);

        public abstract int getViewType();

    }

    /**
     * Uses the shared icon-font layout and click handling; only the reported view type differs.
     */
    public class NoneCardViewHolder extends IconFontViewHolder {

        public NoneCardViewHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public int getViewType() {
            return BgType.NONE.getTypeId();
        }

    }

    public class AddMenuViewHolder extends IconFontViewHolder {

        public AddMenuViewHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public int getViewType() {
            return BgType.ADD_MENU.getTypeId();
        }

        @Override
        public void initView(View itemView) {
            super.initView(itemView);
            // Gives the add-menu entry a transparent background instead of the layout's own.
            container.setBackgroundResource(R.color.transparent);
        }
    }

    public abstract class IconFontViewHolder extends AbsViewHolder<IconFontCard> {

        public RelativeLayout container;
        public ImageView centerIcon;

        public IconFontViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.layout_vg_iconfont_card_item);
        }

        private void handleClick(View itemView, View v) {
            BgInfo cardData = (BgInfo) itemView.getTag();
            if (itemClickListener != null) {
                itemClickListener.onCardClick(cardData);
            }
        }

        @Override
        public void initView(View itemView) {
            centerIcon = itemView.findViewById(R.id.vg_card_center_iconfont);
            container = itemView.findViewById(R.id.iconfont_card_container);
            container.setOnClickListener(v -> handleClick(itemView, v));
        }

        @Override
        public void bind(IconFontCard data, int position) {
            // The selected flag sets the container's selected view state; the card and its
            // bind-time position are stored as tags.
            container.setSelected(data.selected);
            itemView.setTag(data);
            itemView.setTag(R.id.vb_card_pos_tag_key, position);
            centerIcon.setImageResource(data.iconRes);
        }
    }

    /**
     * Static, as it needs nothing from the adapter; a divider has no views to fill and no click
     * handling.
     */
    public static class DividingViewHolder extends AbsViewHolder<IconFontCard> {

        public DividingViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.layout_vg_dividing_line_card_item);
        }

        @Override
        public int getViewType() {
            return BgType.DIVIDING_LINE.getTypeId();
        }

        @Override
        public void initView(View itemView) {

        }

        @Override
        public void bind(IconFontCard data, int position) {

        }
    }

    public abstract class NormalCardViewHolder extends AbsViewHolder<NormalCard> {

        public RelativeLayout container;
        public View deleteIcon;
        public ImageView bgIcon;

        public NormalCardViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.layout_vg_normal_card_item);
        }

        @Override
        public void initView(View itemView) {
            deleteIcon = itemView.findViewById(R.id.delete_icon);
            bgIcon = itemView.findViewById(R.id.bg_icon);
            container = itemView.findViewById(R.id.normal_card_container);
            // A tap on the card body reports the tagged card to the click listener, user cards
            // included; their delete icon has its own handler.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BgInfo cardData = (BgInfo) itemView.getTag();
                    if (itemClickListener != null) {
                        itemClickListener.onCardClick(cardData);
                    }
                }
            });
        }


        @Override
        public void bind(NormalCard data, int position) {
            container.setSelected(data.selected);
            itemView.setTag(data);
            // UserCustomViewHolder reads this position when the delete icon is tapped, so it is
            // only as current as the last bind.
            itemView.setTag(R.id.vb_card_pos_tag_key, position);
            // Built-in pictures set the resource at once, then load the same resource through
            // Glide with center crop; user pictures load from the file at getPath() with Glide's
            // default options.
            if (data instanceof InnerPicCard) {
                bgIcon.setImageResource(data.resId);
                BaseRequestOptions<RequestOptions> options = new RequestOptions();
                options.centerCrop();
                Glide.with(context).load(data.resId).apply(options).into(bgIcon);
            } else if (data instanceof UserCustomCard) {
                Glide.with(context).load(Uri.fromFile(new File(data.getPath()))).into(bgIcon);
            }
            // Set from deletable on every bind, replacing whatever the subclass's initView set.
            if (data.deletable) {
                deleteIcon.setVisibility(View.VISIBLE);
            } else {
                deleteIcon.setVisibility(View.GONE);
            }
        }
    }

    public class InnerCardViewHolder extends NormalCardViewHolder {

        public InnerCardViewHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public int getViewType() {
            return BgType.INNER_PIC.getTypeId();
        }

        @Override
        public void initView(View itemView) {
            super.initView(itemView);
            // Hidden until the first bind, which then sets it from deletable.
            deleteIcon.setVisibility(View.GONE);
        }

    }

    public class UserCustomViewHolder extends NormalCardViewHolder {

        public UserCustomViewHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        private void handleClick(View itemView, View v) {
            BgInfo cardData = (BgInfo) itemView.getTag();
            // The position stored at the last bind, unboxed from the tag; the card goes to the
            // remove listener only if it is a UserCustomCard.
            int position = (Integer) itemView.getTag(R.id.vb_card_pos_tag_key);
            if (cardData instanceof UserCustomCard) {
                if (cardRemoveListener != null) {
                    cardRemoveListener.onCardRemove(position, (UserCustomCard) cardData);
                }
            }
        }

        @Override
        public int getViewType() {
            return BgType.USER_CUSTOM_PIC.getTypeId();
        }

        @Override
        public void initView(View itemView) {
            super.initView(itemView);
            deleteIcon.setVisibility(View.VISIBLE);
            deleteIcon.setOnClickListener(v -> handleClick(itemView, v));
        }
    }
}
