package cn.drarara.hce.supwisdom.zxing.view;

/** Told when the viewfinder has placed its scan frame. */
public interface ScanLayoutListener {
    void updateLayout();
}
