package cn.drarara.hce.util.network.res;

/** What the card info update hands its callback: nothing beyond the result code. */
public class UpdateAppInfoRes {
}
