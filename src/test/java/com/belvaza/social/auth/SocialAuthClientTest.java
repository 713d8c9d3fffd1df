package com.belvaza.social.auth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A third-party sign-in reaches the social SDK's stand-in, which answers that the user is not signed in. */
@RunWith(RobolectricTestRunner.class)
public class SocialAuthClientTest {

    @Test
    public void signInAnswersNotSignedIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder answer = new StringBuilder();
        SocialAuthFactory.qq(activity).authorize(new SocialAuthClient.AuthListener() {
            @Override
            public void onSuccess(SocialUser user) {
                answer.append("signed in");
            }

            @Override
            public void onFailure(String message) {
                answer.append(message);
            }

            @Override
            public void onCancel() {
                answer.append("cancelled");
            }
        });
        assertEquals("QQ: not signed in", answer.toString());
    }
}
