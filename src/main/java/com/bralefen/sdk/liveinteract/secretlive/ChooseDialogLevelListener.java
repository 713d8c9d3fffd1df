/*
 * Forwards a level picked in LevelChooseDialog to the owning SecretLiveChooseDialog's callBack,
 * and drops it when no callBack is set.
 */
package com.bralefen.sdk.liveinteract.secretlive;

class ChooseDialogLevelListener implements LevelChooseDialog.LevelSelectListener {

    final SecretLiveChooseDialog dialog;

    ChooseDialogLevelListener(SecretLiveChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLevelSelected(int result) {
        if (dialog.callBack != null) {
            dialog.callBack.selectLevel(result);
        }
    }

}
