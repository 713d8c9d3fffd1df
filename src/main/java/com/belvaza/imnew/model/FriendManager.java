package com.belvaza.imnew.model;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.UserDao;
import com.belvaza.rest.entities.login.LoginUserResult;

/** Whether a user is among the logged-in user's friends (UserDao). */
public class FriendManager {

	private static final FriendManager INSTANCE = new FriendManager();

	public static FriendManager getInstance() {
		return INSTANCE;
	}

	public boolean isFriend(String userId) {
		LoginUserResult loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		return new UserDao().getUser(Long.parseLong(userId), loginUser.getId()) != null;
	}
}
