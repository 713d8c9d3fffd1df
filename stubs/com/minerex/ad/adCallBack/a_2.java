package com.minerex.ad.adCallBack;

/**
 * Stand-in for the ChuanXin ad SDK's listener (an ad network, not part of the app): a() loaded,
 * a(message) failed, b() closed, c() shown, onClick() clicked.
 */
public interface a_2 {
    void a();

    void a(String message);

    void b();

    void c();

    void onClick();
}
