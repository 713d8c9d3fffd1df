package com.belvaza.ui.activity;

import android.os.Message;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.ApplicationBeanFactory;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;

class BeiYouLoginActivity$2 extends TextTaskCallback<LoginUserResult> {
   final BeiYouLoginActivity activity;

   BeiYouLoginActivity$2(BeiYouLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   protected ResponseData<LoginUserResult> createResponseData(String text) {
      return new LoginResponseData();
   }

   @Override
   protected void success(LoginUserResult result) {
      // The token is saved before the user info and bean registration so the index page reached
      // next finds a logged-in state.
      this.activity.getApplicationPreference().setToken(result.getToken());
      ApplicationPreference preference = this.activity.getApplicationPreference();
      preference.setUserInfo(result);
      ApplicationBeanFactory beanFactory = (ApplicationBeanFactory)BeanFactoryHelper.getFactory();
      // Registering the result as a bean lets later getBean(LoginUserResult.class) calls anywhere
      // return this user.
      beanFactory.registerBean(LoginUserResult.class, result);
      System.out.println(result);
      this.activity.navigatorToIndexPage();
   }

   @Override
   public void error(RemoteAccessorException exception) {
      super.error(exception);
      Message message = new Message();
      message.what = 2;
      message.obj = exception.getMessage();
      // what = 2 is the code errHandler uses to tell a network error from other messages; the
      // exception text goes in obj.
      this.activity.errHandler.sendMessage(message);
   }

   @Override
   protected void failed(String text) {
      super.failed(text);
      // An empty token marks the session as logged out before the user is sent to authorize again.
      this.activity.getApplicationPreference().setToken("");
      this.activity.navigatorToAuthorizedPage();
   }
}
