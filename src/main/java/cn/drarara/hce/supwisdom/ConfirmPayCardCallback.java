package cn.drarara.hce.supwisdom;

/** The outcome of a payment made with the password; the same ends as one without. */
class ConfirmPayCardCallback extends ConfirmPayCallback {

    ConfirmPayCardCallback(PayConfirmActivity activity) {
        super(activity);
    }
}
