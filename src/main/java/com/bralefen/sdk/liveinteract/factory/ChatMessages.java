package com.bralefen.sdk.liveinteract.factory;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;

public class ChatMessages {
    public static boolean isNotInRoomCode(int code) {
        return code == 1606;
    }

    public static ChatBean createChatBean(String roomId, String text) {
        ChatBean bean = new ChatBean();
        bean.text = text;
        bean.isSender = true;
        bean.type = 9;
        bean.liveid = roomId;
        bean.roomId = roomId;
        bean.anchorBean = AuthorBean.createFromUser();
        return bean;
    }

    public static String getErrorText(int code) {
        String text = "";
        switch (code) {
            case 1612:
                text = "您已被播主禁言";
                break;
            case 1615:
                text = "您已被播主拉黑";
                break;
            case 1616:
                text = "您的发言含有敏感词汇";
                break;
            case 1607:
                text = "您的账号被冻结";
                break;
            case 1606:
                text = "您没有在聊天室里";
                break;
        }
        return text;
    }
}
