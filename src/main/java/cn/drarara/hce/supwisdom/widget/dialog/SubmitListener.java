package cn.drarara.hce.supwisdom.widget.dialog;

/** Gets the amount the user typed, or null when it is blank. */
public interface SubmitListener {
    void onSubmit(CustomMoneyDialog dialog, String money);
}
