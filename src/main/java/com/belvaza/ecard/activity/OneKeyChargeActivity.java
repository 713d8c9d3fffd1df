package com.belvaza.ecard.activity;

import com.belvaza.ui.activity.ecard.EcardChargePayJineActivity;

/** The top-up screen as the one-key top-up entry opens it; its help prompt links the one-key help page. */
public class OneKeyChargeActivity extends EcardChargePayJineActivity {
}
