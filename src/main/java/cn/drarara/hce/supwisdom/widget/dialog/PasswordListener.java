package cn.drarara.hce.supwisdom.widget.dialog;

/** Gets the six digits once all are typed. */
public interface PasswordListener {
    void onPasswordComplete(String password);
}
