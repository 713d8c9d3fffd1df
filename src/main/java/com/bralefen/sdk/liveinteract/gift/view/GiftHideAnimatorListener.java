/*
 * Follows the hide animation of a GiftView. The view is made visible when the animation starts.
 * When it ends, the view is made INVISIBLE, its pager selection is cleared and the listener is
 * told the gift panel was reset.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;

// Referenced classes of package com.bralefen.sdk.liveinteract.gift.view:
//            GiftView

class GiftHideAnimatorListener
    implements android.animation.Animator.AnimatorListener
{

    final GiftView giftView;

    GiftHideAnimatorListener(GiftView giftview)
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
        // All end-of-animation work is skipped once the view's context is gone.
        if (!giftView.isContextGone())
        {
            // INVISIBLE (4) rather than GONE, so the panel keeps its layout space.
            giftView.setVisibility(4);
            if (giftView.pagerView != null)
            {
                giftView.pagerView.clearSelection();
            }
            if (giftView.listener != null)
            {
                giftView.listener.onGiftReset();
            }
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
