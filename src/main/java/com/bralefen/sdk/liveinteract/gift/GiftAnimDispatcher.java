/*
 * Routes incoming chat gift messages to three animation views. Effect gifts go through a FIFO
 * queue to the big view, which later pulls more through loadNextBigGift. Other gifts go to
 * whichever side view accepts them, or into a pending list shared with both side views when
 * neither does. addGift first normalizes each message: it fills in missing relative info, forces
 * subtype 2 and turns type-3 red packets into a synthetic gift, and it drops everything while
 * disabled. repeatCounts remembers the highest repeat number per sender and gift key, so stale or
 * duplicate combo messages are skipped.
 */
package com.bralefen.sdk.liveinteract.gift;

import android.widget.RelativeLayout;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.imchat.push.bean.GiftPropertyBean;
import com.bralefen.sdk.imchat.push.bean.GiftRelativeInfo;
import com.bralefen.sdk.imchat.push.bean.RedBean;
import com.bralefen.sdk.liveinteract.gift.bean.GiftSequence;
import com.bralefen.sdk.liveinteract.gift.listener.BigGiftLoadListener;
import com.bralefen.sdk.liveinteract.gift.listener.GiftAnimPauseListener;
import com.bralefen.sdk.liveinteract.gift.view.BigGiftAnimView;
import com.bralefen.sdk.liveinteract.gift.view.LeftGiftAnimView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class GiftAnimDispatcher implements BigGiftLoadListener {
	
	private final LeftGiftAnimView leftView;
	private final LeftGiftAnimView rightView;
	private final BigGiftAnimView bigView;

	private final AtomicBoolean enabled = new AtomicBoolean();

	/**
	 * Both side views receive this same list reference in the constructor, and showNormalGift
	 * appends to it when neither view accepts a gift.
	 */
	private final List<GiftSequence> pendingBigGifts = new ArrayList<>();
	/**
	 * Holds effect gifts the big view has not yet taken; the head is always the oldest one.
	 */
	private final LinkedList<ChatBean> effectQueue = new LinkedList<>();	
	/**
	 * Keyed by GiftSequence.key(); clearAll does not empty it, so repeat counts survive a reset.
	 */
	private final Map<String, Integer> repeatCounts = new HashMap<>(100);
	private int leftMargin;
	private int bottomMargin;
	private int altBottomMargin;

    public GiftAnimDispatcher(LeftGiftAnimView leftAnimView, LeftGiftAnimView rightAnimView, BigGiftAnimView bigAnimView) {
    	this.leftView = leftAnimView;
		this.rightView = rightAnimView;
    	this.bigView = bigAnimView;
    	// Hands the shared pending list to both side views before any gift can arrive.
    	this.leftView.setGiftInfo(pendingBigGifts);
    	this.rightView.setGiftInfo(pendingBigGifts);
    	// Registers this dispatcher so the big view calls back into loadNextBigGift when it can
    	// take another effect gift.
    	bigAnimView.setLoadNextBigGiftListener(this);
    	enabled.set(true);
    }

    /**
     * Builds a type-30 chat message whose sender also serves as anchorBean, so the gift is
     * attributed to the sending anchor.
     */
    public static ChatBean buildShareGift(AuthorBean sendAnchor, AuthorBean receiveAnchor) {
    	ChatBean shareGiftItem = new ChatBean();
    	shareGiftItem.type = 30;
    	shareGiftItem.sender = sendAnchor;
    	shareGiftItem.anchorBean = shareGiftItem.sender;
    	shareGiftItem.receiver = receiveAnchor;
    	{
			shareGiftItem.giftInfo = new GiftBean();
			shareGiftItem.giftInfo.subtype = 2;
			shareGiftItem.giftInfo.giftname = "分享之心";
			shareGiftItem.giftInfo.giftid = "-10";
			shareGiftItem.giftInfo.icon = "http://image.livecdn.example/0dc7cbfa595b6c865a4ea39398d21411.jpg";
			// Relative info is filled only when the fresh GiftBean already has a property.
			// Otherwise it stays null, and addGift later replaces a null relativeInfo with a
			// compatible default.
			if (shareGiftItem.giftInfo.property != null) {
				GiftRelativeInfo info = new GiftRelativeInfo();
				info.property = new GiftPropertyBean();
				info.property.repeatGift = 1;
				info.property.effectGift = 0;
				info.property.effectPngGift = 0;
				if (shareGiftItem.giftInfo.isSupportRepeatSendGift()) {
					// A timestamp repeatId gives each share gift its own combo sequence, starting
					// at count 1.
					info.repeatId = "" + System.currentTimeMillis();
					info.repeatNum = 1;
				}
				shareGiftItem.giftInfo.relativeInfo = info;
			} else {
				shareGiftItem.giftInfo.relativeInfo = null;
			}
		}
    	
		return shareGiftItem;
	}
    
    /**
     * Wraps a red packet as a gift so it can use the normal side-view path; repeatNum carries
     * hostAmount, so the combo counter shows that amount.
     */
    private GiftBean buildRedPacketGift(RedBean redBean){
    	GiftBean gb = new GiftBean();
    	gb.giftid = "redpacket";
    	gb.giftname = "红包";
    	gb.amount = redBean.hostAmount;
		gb.icon = "http://static.livecdn.example/live/gift/5money.png";
    	gb.pic = "http://static.livecdn.example/live/gift/5money.png";
    	gb.content = "";
    	gb.platform = "";
    	gb.ordernum = 1;
    	gb.is_show = true;
    	gb.addtime = "";
    	gb.modtime = "";
    	gb.subtype = 1;
    	gb.relativeInfo = GiftRelativeInfo.createCompatible();
    	gb.relativeInfo.repeatNum = redBean.hostAmount;
    	return gb;
    }

    /**
     * The head, not necessarily the new gift, is offered to the big view. It is removed only if
     * enqueueGift returns true; otherwise it stays for loadNextBigGift, which keeps arrival order.
     */
    private synchronized void enqueueEffectGift(ChatBean gift) {
    	if (gift != null) {
    		effectQueue.add(gift);
    		ChatBean peek = effectQueue.peek();
    		if (this.bigView.enqueueGift(peek)) {
    			effectQueue.poll();
    		}
    	}
    }

    private synchronized void showNormalGift(ChatBean gift) {
    	if (gift != null && gift.giftInfo != null) {
			GiftSequence thisOne = new GiftSequence(gift.sender, gift.giftInfo);
			// Relies on addGift having set relativeInfo, because repeatNum is read below without a
			// null check.
			String key = thisOne.key();
			Integer repCount = repeatCounts.get(key);
			int amount = gift.giftInfo.relativeInfo.repeatNum;
			// Example: the first message for a key stores 1 and is shown. A later one with
			// repeatNum 3 passes (1 < 3), stores 3 and is shown. A late one with repeatNum 2 then
			// returns here, because 3 >= 2.
			if (repCount == null) {
				repeatCounts.put(key, 1);
			} else {
				if (repCount >= amount) {
					return;
				}
				repeatCounts.put(key, amount);
			}
			// When neither side view accepts the gift, an existing pending sequence for the same
			// sender and gift is extended; only if none matches is a new one added.
			LeftGiftAnimView targetView = pickGiftView(gift);
			if (targetView == null) {
				GiftSequence buffedOne = null;
				for (GiftSequence gs : pendingBigGifts) {
					if (gs.matchesSequence(thisOne)) {
						buffedOne = gs;
						break;
					}
				}
				if (buffedOne == null) {
					buffedOne = new GiftSequence(gift.sender, gift.giftInfo);
					pendingBigGifts.add(buffedOne);
				}
				buffedOne.extendTo(amount);
			} else {
				targetView.addGiftRepeat(gift);
				targetView.display();
			}
		}
	}

	/**
	 * The left view is always tried first, so the right view only receives gifts the left one
	 * refuses.
	 */
	private LeftGiftAnimView pickGiftView(ChatBean gift) {
		return leftView.isAcceptable(gift)
				? leftView
				: rightView.isAcceptable(gift)
				? rightView
				: null;
	}

	/**
	 * Applies margins stored by setMargins; the cast requires the left view's parent to be a
	 * RelativeLayout.
	 */
	public void applyBottomMargin() {
		if (leftView != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
			layoutParams.setMargins(leftMargin, 0, 0, bottomMargin);
			leftView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Only stores the values; applyBottomMargin or applyAltBottomMargin must be called to apply
	 * them.
	 */
	public void setMargins(int left, int bottom, int altBottom) {
		this.leftMargin = left;
		this.bottomMargin = bottom;
		this.altBottomMargin = altBottom;
	}

    /**
     * gift must be non-null, since giftInfo is read without a check.
     */
    public synchronized void addGift(ChatBean gift) {
    	if(enabled.get()){
    		if (gift.giftInfo != null) {
        		if (gift.sender == null) {//没有人送礼
        			return;
        		}
				GiftBean gb = gift.giftInfo;
				GiftRelativeInfo relativeInfo = gb.relativeInfo;
				// Replaces missing or empty relative info with a compatible default so later steps
				// can read it.
				if (relativeInfo == null || relativeInfo.isEmpty()) {
				    gb.relativeInfo = GiftRelativeInfo.createCompatible();
				}
				if (gb.subtype != 2) {
					gb.subtype = 2;
				}
				if (gb.relativeInfo.isSupportEffectGift()) {
					enqueueEffectGift(gift);
				} else {
					showNormalGift(gift);
				}
            } else if (gift.redBean != null && gift.redBean.type == 3) {
            	gift.giftInfo = buildRedPacketGift(gift.redBean);
            	showNormalGift(gift);
            }
    	}
    }

    public void setPauseListener(GiftAnimPauseListener pauseListener) {
    	if(bigView != null) {
    		bigView.setPauseListener(pauseListener);
    	}
    }

    @Override
    public void loadNextBigGift(BigGiftAnimView bigAnimView) {
    	// Called back by the big view when it is ready for the next gift. It polls under the
    	// dispatcher lock, and a gift polled while disabled is discarded, not put back.
    	ChatBean bigGift;
    	synchronized (this) {
    		bigGift = effectQueue.poll();
    	}
    	if (bigGift != null && this.enabled.get())
			bigAnimView.enqueueGift(bigGift);
    }

    /**
     * Also toggles the side views' queues; the big view's queue is left as is.
     */
    public synchronized void setEnabled(boolean enabled) {
    	this.enabled.set(enabled);
    	leftView.setQueueActive(enabled);
    	rightView.setQueueActive(enabled);
	}

	/**
	 * True only when the sender uid equals the current user's id; any null along the way gives
	 * false.
	 */
	public boolean isSelfGift(ChatBean gift) {
		return gift != null && gift.sender != null && gift.sender.uid != null
				&& gift.sender.uid.equals(UserUtils.getUserId());
	}

	/**
	 * Same as applyBottomMargin but with the alternate bottom margin.
	 */
	public void applyAltBottomMargin() {
		if (leftView != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
			layoutParams.setMargins(leftMargin, 0, 0, altBottomMargin);
			leftView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Stops the big animation, resets both side views and empties both queues.
	 */
	public void clearAll() {
		if (this.bigView != null) {
			this.bigView.clearAnimation();
		}
		if (this.leftView != null) {
			this.leftView.reset();
		}
		if (this.rightView != null) {
			this.rightView.reset();
		}
		this.effectQueue.clear();
		this.pendingBigGifts.clear();
	}
}
