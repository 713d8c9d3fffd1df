package cn.drarara.hce.supwisdom;

/** The outcome of a retry made with the password; the same ends as one without. */
class FailPayCardCallback extends FailPayCallback {

    FailPayCardCallback(PayFailActivity activity) {
        super(activity);
    }
}
