/*
 * Feeds the list of other cards; each row sits in a SwipeMenuLayout with a delete button. Row taps
 * and delete taps are wrapped in SelectClickListener and DeleteClickListener, which carry the row
 * position to the OnCardActionListener given to setListener. Every getView call records the row's
 * swipe layout in menuLayouts, which ChooseEcardActivity's listeners scan. The card list is kept
 * by reference, so removals made through getCards show after notifyDataSetChanged.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult.Card_Modle;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OtherCardAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the same list object passed to the constructor; DeleteCardCallback removes entries
     * from it through getCards.
     */
    private List<Card_Modle> cards;
    private LayoutInflater inflater;
    /**
     * A layout is appended on every getView call without a duplicate check, so a reused row's
     * layout can appear several times. The callers' scans stop at the first match.
     */
    private List<SwipeMenuLayout> menuLayouts = new ArrayList<>();
    /**
     * Package-private so that DeleteClickListener and SelectClickListener can call it directly; it
     * must be set before any row is tapped.
     */
    OnCardActionListener listener;

    public OtherCardAdapter(Context context, List<Card_Modle> cards) {
        this.context = context;
        this.cards = cards;
        inflater = LayoutInflater.from(context);
    }

    public List<SwipeMenuLayout> getMenuLayouts() {
        return menuLayouts;
    }

    public void setListener(OnCardActionListener l) {
        listener = l;
    }

    public List<Card_Modle> getCards() {
        return cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new row is inflated and wired up; a reused row takes its holder from the view
        // tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.othercard_item_layout_new, null);
            viewHolder.cardImage = (ImageView) view.findViewById(R.id.item_chooseEcard_image);
            viewHolder.cardNumber = (TextView) view.findViewById(R.id.item_chooseEcardNumber);
            viewHolder.cardName = (TextView) view.findViewById(R.id.item_chooseEcard_cardName);
            viewHolder.defaultIcon = (ImageView) view.findViewById(R.id.item_chooseEcard_default);
            viewHolder.stretchIcon = (ImageView) view.findViewById(R.id.item_chooseEcard_stretch);
            // The default icon starts hidden; the per-card visibility set below decides its final
            // state.
            viewHolder.defaultIcon.setVisibility(View.GONE);
            viewHolder.defaultIcon.setImageResource(R.drawable.icon_campuscard_selected);
            viewHolder.menuLayout = (SwipeMenuLayout) view.findViewById(R.id.menu_layout);
            viewHolder.deleteButton = (TextView) view.findViewById(R.id.tv_delete);
            viewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.itemlayout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        menuLayouts.add(viewHolder.menuLayout);
        Card_Modle card = cards.get(position);
        // Name and outid are joined with two tab characters, and school name and card name the
        // same way.
        viewHolder.cardNumber.setText((card.getName() + "\t\t" + card.getOutid()));
        viewHolder.cardName.setText((card.getSchoolName() + "\t\t" + card.getCardName()));
        // The blue campus-card drawable is the placeholder until the card image is loaded.
        ImageLoader.load(context, card.getCardImagePath())
                .placeholder(R.drawable.icon_campuscard_normal_blue)
                .into(viewHolder.cardImage);
        // Both branches set the visibility, so a reused row does not keep the default mark of its
        // previous card.
        if (card.isDefalut()) {
            viewHolder.defaultIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.defaultIcon.setVisibility(View.GONE);
        }
        // New listeners replace those left from the row's previous position, so taps report the
        // position now shown.
        viewHolder.itemLayout.setOnClickListener(new SelectClickListener(this, position));
        viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        return view;
    }

    class ViewHolder {
        ImageView cardImage;
        ImageView defaultIcon;
        ImageView stretchIcon;
        /**
         * 卡号
         */
        TextView cardNumber;
        /**
         * 卡名称
         */
        TextView cardName;
        TextView cardSubtitle;

        LinearLayout itemLayout;

        /**
         * 删除
         */
        TextView deleteButton;

        SwipeMenuLayout menuLayout;
    }

    /**
     * Reports a delete for its stored position, and does nothing when no listener has been set.
     */
    public class SwipeMenuClickListener implements View.OnClickListener {

        SwipeMenuLayout menuLayout;
        private int position;

        public SwipeMenuClickListener(SwipeMenuLayout menuLayout, int position) {
            this.menuLayout = menuLayout;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onCardDeleted(position);
            }
        }

    }

    /**
     * CardActionListener implements this interface; both methods receive an index into the
     * adapter's card list.
     */
    public interface OnCardActionListener {
        void onCardSelected(int position);

        void onCardDeleted(int position);
    }
}
