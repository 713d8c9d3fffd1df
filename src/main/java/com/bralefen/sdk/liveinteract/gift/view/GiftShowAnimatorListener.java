/*
 * Keeps a GiftView visible through its show animation. Visibility is set when the animation starts
 * and set again when it ends, unless the view's context is gone by then.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;

// Referenced classes of package com.bralefen.sdk.liveinteract.gift.view:
//            GiftView

class GiftShowAnimatorListener
    implements android.animation.Animator.AnimatorListener
{

    final GiftView giftView;

    GiftShowAnimatorListener(GiftView giftview)
    {
        super();
        giftView = giftview;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        if (!giftView.isContextGone())
        {
            giftView.setVisibility(0);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        giftView.setVisibility(0);
    }
}
