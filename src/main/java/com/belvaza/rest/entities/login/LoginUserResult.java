package com.belvaza.rest.entities.login;

import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

/**
 * The signed-in user as the campus server returns it at login: account, profile, bindings of the campus
 * card and student identity, and the features open to the user. Before login the bean holds an empty one.
 */
@Getter
@Setter
public class LoginUserResult {
	private Long id;
	private Long customId;
	private String token;
	private String name;
	private String nickname;
	private String mobile;
	private String sex;
	private String userSn;
	private String customPicPath;
	private String userCoverPic;
	private String persionSignature;
	private String schoolPhotoPath;
	private boolean useSchoolPhoto;
	private Boolean bindCard = false;
	private Boolean bindStu = false;
	private Boolean isLineCard = false;
	private Boolean virtualCard = false;
	private Boolean isBindEcard = false;
	private int perfertType;
	private int score;
	private boolean bindMobile;
	private boolean moreCard;
	private boolean soundNotice;
	private boolean specialBindEcardPage;
	private boolean stuCircleShow;
	private boolean studentCircle;
	/** Whether the user has set a nickname; the main screen asks for one until then. */
	private boolean checkNickname;
	private boolean supportWallet;
	private String rechargePrompt;
	/** The pages of the user's card, wallet, points tasks and invitation, as the server gives them. */
	private String ecardH5Url;
	private String moreEcardH5Url;
	private String walletUrl;
	private String scoreTaskUrl;
	private String recommendFriendsURL;
	private String drawMoneyMachineAddressURL;
	private String ecardCustomerid;
	private String ecardOutid;
	private String defaultEcardAsn;
	private String defaultEcardOutId;
	/** The name of the user's school (the campus card's customer). */
	private String customName_;
	private Boolean vip = false;
	/** Whether the user chose an own avatar rather than the default one. */
	private Boolean customAvatar = false;
	/** Whether the user's school claims subsidies with the phone's NFC. */
	private Boolean nfc = false;
	/** The campus card's version, as JSON text ({@link EcardVersion}). */
	@Getter(AccessLevel.NONE)
	@Setter(AccessLevel.NONE)
	private String eCardVersion;
	private List<BindEcardInfo> bindEcardInfoObj;
	/** The user as a launching app's login returns it, inside its answer. */
	private LoginUserResult userInfo;

	public String geteCardVersion() {
		return eCardVersion;
	}

	public void seteCardVersion(String eCardVersion) {
		this.eCardVersion = eCardVersion;
	}
}
