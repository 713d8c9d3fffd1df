package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult.Card_Modle;
import com.belvaza.utils.ImageLoader;
import com.quanotra.MobileCampus.zzu.R;

import java.util.List;

/** The user's own cards, the default one marked; a tap on a row is the list view's item click. */
public class MyCardAdapter extends BaseAdapter {
	private final Context context;
	private final List<Card_Modle> cards;

	public MyCardAdapter(Context context, List<Card_Modle> cards) {
		this.context = context;
		this.cards = cards;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.mycard_item_layout, parent, false);
		}
		Card_Modle card = cards.get(position);
		((TextView) view.findViewById(R.id.item_chooseEcardNumber)).setText(card.getName() + "\t\t" + card.getOutid());
		((TextView) view.findViewById(R.id.item_chooseEcard_cardName)).setText(card.getSchoolName() + "\t\t" + card.getCardName());
		ImageLoader.load(context, card.getCardImagePath()).placeholder(R.drawable.icon_campuscard_normal_blue)
				.into((ImageView) view.findViewById(R.id.item_chooseEcard_image));
		view.findViewById(R.id.item_chooseEcard_default).setVisibility(card.isDefalut() ? View.VISIBLE : View.GONE);
		return view;
	}
}
