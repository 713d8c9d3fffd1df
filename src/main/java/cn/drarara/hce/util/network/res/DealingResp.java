package cn.drarara.hce.util.network.res;

/** What opening or pausing the virtual card hands its callback: nothing beyond the result code. */
public class DealingResp {
}
