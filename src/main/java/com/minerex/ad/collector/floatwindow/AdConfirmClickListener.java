/*
 * Runs when the ad window's confirm button is tapped. It hides the confirm and delete buttons,
 * shows the progress text, broadcasts a screenshot request and submits the window's ad model
 * through the client manager; a RemoteException is only printed.
 */
package com.minerex.ad.collector.floatwindow;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;

import com.minerex.extlib.client.core.ClientEnv;
import com.minerex.extlib.client.hook.delegate.AppInstrumentation;

class AdConfirmClickListener implements View.OnClickListener {
    final FloatAdWindow adWindow;

    AdConfirmClickListener(FloatAdWindow adWindow) {
        this.adWindow = adWindow;
    }

    @Override
    public void onClick(View v) {
        try{
            adWindow.confirmButton.setVisibility(View.INVISIBLE);
            adWindow.deleteButton.setVisibility(View.INVISIBLE);
            adWindow.progressText.setVisibility(View.VISIBLE);

            // The broadcast goes out before the submit, so it is sent even when the submit call
            // throws.
            ClientEnv.getInstance().getContext().sendBroadcast(new Intent(AppInstrumentation.ACTION_SHOT_SCREEN));

            ClientEnv.getInstance().getClientManager().submitDynamicAdMoel(adWindow.adModel);
        } catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
