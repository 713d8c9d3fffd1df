package com.belvaza.ecard.model;

import com.belvaza.rest.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** The user's campus cards: type 0 is the user's own card, any other type a card of someone else. */
@Getter
@Setter
public class GetMyCardAndOtherCardInfoResult extends BaseResult {
	private List<Card_Modle> data;

	/** One campus card as the card list gives it. */
	@Getter
	@Setter
	public static class Card_Modle implements Serializable {
		private static final long serialVersionUID = 1L;
		private int id;
		private int type;
		private String name;
		private String outid;
		private int schoolCustomerId;
		private String schoolName;
		private String cardName;
		private String cardImagePath;
		private String ecardCustomerid;
		private boolean defalut;
		private boolean haveThirdPay;
		private boolean cashDesk;
	}
}
