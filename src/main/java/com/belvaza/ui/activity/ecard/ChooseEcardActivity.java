package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.beldatix.remote.RemoteAccessor;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult.Card_Modle;
import com.belvaza.ecard.model.GetMyCardAndOtherCardParamateData;
import com.belvaza.rest.entities.ecard.EcardServiceCheckReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.quanotra.MobileCampus.zzu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Choose the card to top up: the user's own cards and the other cards the user added (swipe one to delete
 * it), or add a card. The chosen card goes back as "card_modle" with the card service state "isok"; a card
 * added on the add-card screen goes back with result 1000003; deleting the default card answers 100045.
 * The "userappcfg_id" extra names the current card.
 */
public class ChooseEcardActivity extends AppBaseActivity {

	static final int REQUEST_ADD_CARD = 1001;
	static final int RESULT_CARD_ADDED = 1000003;

	final Activity activity = this;
	View contentLayout;
	View otherCardLayout;
	View guideView;
	ListView myCardListView;
	ListView otherCardListView;
	String defaultCardId;
	String guideFlag;
	int guideState = 1;
	int ecardServiceState;
	List<Card_Modle> allCards;
	final List<Card_Modle> myCards = new ArrayList<Card_Modle>();
	final List<Card_Modle> otherCards = new ArrayList<Card_Modle>();
	MyCardAdapter myCardAdapter;
	OtherCardAdapter otherCardAdapter;
	List<SwipeMenuLayout> menuLayouts;
	final OtherCardAdapter.OnCardActionListener cardActionListener = new CardActionListener(this);

	@Override
	protected int setContentViewId() {
		return R.layout.activity_choose_ecard;
	}

	@Override
	protected void onCreate() {
		defaultCardId = getIntent().getStringExtra("userappcfg_id");
		guideFlag = getGuidePreference().getGuideFlag();
		contentLayout = findViewById(R.id.ll_choose_ecard_content);
		otherCardLayout = findViewById(R.id.ll_other_card);
		guideView = findViewById(R.id.iv_choose_ecard_guide);
		myCardListView = (ListView) findViewById(R.id.lv_my_card);
		otherCardListView = (ListView) findViewById(R.id.lv_other_card);
		myCardListView.setOnItemClickListener(new CardItemClickListener(this));
		otherCardListView.setOnTouchListener(new CardTouchListener(this));
		guideView.setOnClickListener(new ToggleClickListener(this));
		findViewById(R.id.ll_add_card).setOnClickListener(new AddCardClickListener(this));
		contentLayout.setVisibility(View.GONE);
		otherCardLayout.setVisibility(View.GONE);
		guideView.setVisibility(View.INVISIBLE);
		getRemoteHelper().request("service_iface40/servicenew.action", null,
				new GetMyCardAndOtherCardParamateData().toJsonString(), new CardListCallback(this));
	}

	RemoteAccessor getRemoteHelper() {
		return getRemoteAccessor();
	}

	GuidePreference getGuidePreference() {
		return new GuidePreference(this);
	}

	/** Checks the card service of the card's school, then returns the card. */
	void selectCard(int schoolCustomerId, List<Card_Modle> cards, int position) {
		EcardServiceCheckReqData request = new EcardServiceCheckReqData();
		request.setSchoolCustomerId(schoolCustomerId);
		getRemoteHelper().request(request.getRequestMethod(), null, request.toJsonString(),
				new EcardServiceCheckCallback(this, cards, position));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ADD_CARD && resultCode == RESULT_CARD_ADDED) {
			setResult(RESULT_CARD_ADDED, data);
			finish();
		}
	}

	/** Whether the add-card guide was shown: "0" until it has been, then "1". */
	static class GuidePreference {
		private final SharedPreferences preferences;

		GuidePreference(Context context) {
			preferences = context.getSharedPreferences("choose_ecard_guide", Context.MODE_PRIVATE);
		}

		String getGuideFlag() {
			return preferences.getString("guide_flag", "0");
		}

		void setGuideFlag(String flag) {
			preferences.edit().putString("guide_flag", flag).apply();
		}
	}
}
