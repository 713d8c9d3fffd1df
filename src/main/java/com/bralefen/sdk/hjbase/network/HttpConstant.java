package com.bralefen.sdk.hjbase.network;

/**
 * The live API's addresses, one group a module: https://api.open.example/api/?sdk_module=<module>&sdk_method=<method>
 * (the form of the payment API's). The host is the one whose requests HttpUtils signs.
 */
public class HttpConstant {

    public static final String HOST = "https://api.open.example/api/?sdk_module=";

    public static class ACTIVITY {
        public static final String LiveIconLabel = HOST + "activity&sdk_method=LiveIconLabel";
    }

    public static class FEED {
        public static final String ImagePlay = HOST + "feed&sdk_method=ImagePlay";
        public static final String MOMENT_COUNT = HOST + "feed&sdk_method=MOMENT_COUNT";
        public static final String MOMENT_LIST = HOST + "feed&sdk_method=MOMENT_LIST";
        public static final String commentFeed = HOST + "feed&sdk_method=commentFeed";
        public static final String delFeed = HOST + "feed&sdk_method=delFeed";
        public static final String feeds = HOST + "feed&sdk_method=feeds";
        public static final String getFeed = HOST + "feed&sdk_method=getFeed";
        public static final String getFeeds = HOST + "feed&sdk_method=getFeeds";
        public static final String getPrivateLives = HOST + "feed&sdk_method=getPrivateLives";
        public static final String getUserFeeds = HOST + "feed&sdk_method=getUserFeeds";
        public static final String getVideos = HOST + "feed&sdk_method=getVideos";
        public static final String praiseFeed = HOST + "feed&sdk_method=praiseFeed";
        public static final String videoPlay = HOST + "feed&sdk_method=videoPlay";
    }

    public static class Login {
        public static final String active = HOST + "user&sdk_method=active";
        public static final String addFavorite = HOST + "user&sdk_method=addFavorite";
        public static final String bind = HOST + "user&sdk_method=bind";
        public static final String blackCancelUser = HOST + "user&sdk_method=blackCancelUser";
        public static final String blackList = HOST + "user&sdk_method=blackList";
        public static final String blackUser = HOST + "user&sdk_method=blackUser";
        public static final String captcha = HOST + "user&sdk_method=captcha";
        public static final String changeMobile = HOST + "user&sdk_method=changeMobile";
        public static final String checkNickname = HOST + "user&sdk_method=checkNickname";
        public static final String fastLogin = HOST + "user&sdk_method=fastLogin";
        public static final String followCancel = HOST + "user&sdk_method=followCancel";
        public static final String followMulti = HOST + "user&sdk_method=followMulti";
        public static final String followUser = HOST + "user&sdk_method=followUser";
        public static final String forward = HOST + "user&sdk_method=forward";
        public static final String getBinds = HOST + "user&sdk_method=getBinds";
        public static final String getCode = HOST + "user&sdk_method=getCode";
        public static final String getFollowers = HOST + "user&sdk_method=getFollowers";
        public static final String getFollowings = HOST + "user&sdk_method=getFollowings";
        public static final String getMe = HOST + "user&sdk_method=getMe";
        public static final String getTagFeeds = HOST + "user&sdk_method=getTagFeeds";
        public static final String getUser = HOST + "user&sdk_method=getUser";
        public static final String getUserFollowers = HOST + "user&sdk_method=getUserFollowers";
        public static final String getUserFollowings = HOST + "user&sdk_method=getUserFollowings";
        public static final String getVerifiedInfo = HOST + "user&sdk_method=getVerifiedInfo";
        public static final String kickUser = HOST + "user&sdk_method=kickUser";
        public static final String login = HOST + "user&sdk_method=login";
        public static final String modPassword = HOST + "user&sdk_method=modPassword";
        public static final String modifyUser = HOST + "user&sdk_method=modifyUser";
        public static final String modifyVerifiedInfo = HOST + "user&sdk_method=modifyVerifiedInfo";
        public static final String optionNotice = HOST + "user&sdk_method=optionNotice";
        public static final String qihooActive = HOST + "user&sdk_method=qihooActive";
        public static final String register = HOST + "user&sdk_method=register";
        public static final String reportFeed = HOST + "user&sdk_method=reportFeed";
        public static final String reportUser = HOST + "user&sdk_method=reportUser";
        public static final String resetPassword = HOST + "user&sdk_method=resetPassword";
        public static final String setPassword = HOST + "user&sdk_method=setPassword";
        public static final String settings = HOST + "user&sdk_method=settings";
        public static final String silenceUser = HOST + "user&sdk_method=silenceUser";
        public static final String unbind = HOST + "user&sdk_method=unbind";
    }

    public static class Other {
        public static final String cloudControl = HOST + "other&sdk_method=cloudControl";
        public static final String getShareInfo = HOST + "other&sdk_method=getShareInfo";
        public static final String uploadImage = HOST + "other&sdk_method=uploadImage";
    }

    public static class RANK {
        public static final String disGiftSend = HOST + "rank&sdk_method=disGiftSend";
        public static final String getAuthorRank = HOST + "rank&sdk_method=getAuthorRank";
        public static final String getShareRank = HOST + "rank&sdk_method=getShareRank";
    }

    public static class REPLY {
        public static final String deleteReply = HOST + "reply&sdk_method=deleteReply";
        public static final String getReplies = HOST + "reply&sdk_method=getReplies";
        public static final String reply_Type_pic = "pic";
        public static final String reply_Type_video = "video";
        public static final String reportReply = HOST + "reply&sdk_method=reportReply";
        public static final String sendReply = HOST + "reply&sdk_method=sendReply";
    }

    public static class WALLET {
        public static final String chargeSessionKey = HOST + "wallet&sdk_method=chargeSessionKey";
        public static final String doPartnerCharge = HOST + "wallet&sdk_method=doPartnerCharge";
        public static final String flyComment = HOST + "wallet&sdk_method=flyComment";
        public static final String getChargePack = HOST + "wallet&sdk_method=getChargePack";
        public static final String getGiftList = HOST + "wallet&sdk_method=getGiftList";
        public static final String getRedPacket = HOST + "wallet&sdk_method=getRedPacket";
        public static final String getUserPocket = HOST + "wallet&sdk_method=getUserPocket";
        public static final String getWallet = HOST + "wallet&sdk_method=getWallet";
        public static final String grabRedPacket = HOST + "wallet&sdk_method=grabRedPacket";
        public static final String partnerChargePack = HOST + "wallet&sdk_method=partnerChargePack";
        public static final String sendAuchorRedPacket = HOST + "wallet&sdk_method=sendAuchorRedPacket";
        public static final String sendGift = HOST + "wallet&sdk_method=sendGift";
        public static final String sendRedPacket = HOST + "wallet&sdk_method=sendRedPacket";
    }
}
