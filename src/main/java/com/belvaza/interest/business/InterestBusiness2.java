package com.belvaza.interest.business;

import com.belvaza.interest.model.MyInterestRedDotResult;

/** Which of the user's circles have news, as last told by the server (none until it tells). */
public class InterestBusiness2 {
    private static MyInterestRedDotResult redDotResult;

    public MyInterestRedDotResult getRedDotResult() {
        return redDotResult;
    }
}
