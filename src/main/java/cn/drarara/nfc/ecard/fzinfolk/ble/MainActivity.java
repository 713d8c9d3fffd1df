/*
 * Demo launcher. onCreate shows a layout whose start button opens FZinfoLKActivity with a fixed
 * set of sample card and user extras. It also registers a receiver for the payout-success
 * broadcast, which onDestroy unregisters, and shows a toast when that broadcast arrives while the
 * activity exists.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.drarara.nfc.ecard.fzinfolk.FZinfoLKActivity;
import com.ant.liao.R;

public class MainActivity extends Activity {

    class SuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Checks for the same action string the filter registers, so only that broadcast shows
            // the toast.
            if (action.equals("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS")) {
                Log.d("mtcle", "demo 收到领款成功通知");
                Toast.makeText(MainActivity.this, "领款成功[main]", 2000).show();
            }
        }

    }

    private SuccessReceiver receiver;

    private void registerSuccessReceiver() {
        receiver = new SuccessReceiver();
        IntentFilter intentFilter = new IntentFilter("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS");
        // Registered for the activity's whole lifetime; onDestroy must unregister this same
        // instance.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fzinfolk_demo_main);

        registerSuccessReceiver();
        findViewById(R.id.fzinfolk_demo_start).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String cardNo;
                float subsidyFare;
                String userId;
                String userName;
                String userGroup;
                String userSubsidyItem;

                cardNo = "0000000001";
                subsidyFare = 660.00F;
                userId = "0000000000";
                userName = "测试用户";
                userGroup = "测试组";
                userSubsidyItem = "公益性困难补助";
                // These extra keys are what is passed to FZinfoLKActivity; the subsidy amount goes
                // as a float extra.
                Intent intent = new Intent(MainActivity.this, FZinfoLKActivity.class);
                intent.putExtra("KEY_PARAM_APPID", "YOUR_APP_ID");
                intent.putExtra("KEY_PARAM_CARDNO", cardNo);
                intent.putExtra("KEY_PARAM_SUBSIDYFARE", subsidyFare);
                intent.putExtra("KEY_PARAM_USERID", userId);
                intent.putExtra("KEY_PARAM_USERNAME", userName);
                intent.putExtra("KEY_PARAM_USERGROUP", userGroup);
                intent.putExtra("KEY_PARAM_USERSUBSIDYITEM", userSubsidyItem);
                intent.putExtra("KEY_PARAM_FZINFOURL", "http://203.0.113.10:8048/campusapp");
                MainActivity.this.startActivity(intent);

            }
        });



    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration made in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
