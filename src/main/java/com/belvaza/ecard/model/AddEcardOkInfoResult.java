package com.belvaza.ecard.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** A card just added on the add-card screen, handed back to the screen that opened it. */
@Getter
@Setter
public class AddEcardOkInfoResult implements Serializable {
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
