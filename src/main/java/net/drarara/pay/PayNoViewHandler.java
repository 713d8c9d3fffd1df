/*
 * Maps handler messages to PayNoViewActivity steps. Message 1 starts the payment, 2 starts a
 * third-party payment with the message's string, and 3 shows the duplicate-payment dialog. Other
 * values are ignored.
 */
package net.drarara.pay;

import android.os.Handler;
import android.os.Message;

    class PayNoViewHandler implements Handler.Callback {
        final PayNoViewActivity activity;

        PayNoViewHandler(PayNoViewActivity activity) {
            this.activity = activity;
        }

        @Override public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    activity.startPay(false);
                    break;
                case 2:
                    // A missing obj becomes an empty string; when obj is present it must be a
                    // String.
                    String content=msg.obj==null?"":(String) msg.obj;
                    activity.startThirdPartyPay(content);
                    break;
                case 3:
                   activity.showDuplicatePayDialog();
                    break;

                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    }
