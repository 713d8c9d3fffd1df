/*
 * Shows member avatars, optionally capped at maxCount rows. When the cap cuts off members, the
 * last visible slot shows a "more" image instead of a user. With 10 members and a cap of 5, rows 0
 * to 3 show avatars and row 4 shows the more image. MemberItemView is the row view and binds only
 * the avatar, drawn as a circle with a placeholder.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.interest.model.InterestCircleUser;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

/**
 * <p>
 * 限个数的用户列表适配器
 * </p>
 * 
 */
public class LimitedMemberAdapter extends ArrayAdapter<InterestCircleUser> {

  public class MemberItemView extends AbsLinearLayout {
    private ImageView avatar;
    private TextView label;

    public MemberItemView(Context context, AttributeSet attrs) {
      super(context, attrs);
    }

    public MemberItemView(Context context) {
      super(context);
    }

    @Override
    protected int getLayoutId() {
      return R.layout.intererst_member_item;
    }

    public void bindUser(InterestCircleUser user) {
      ImageLoader.load(getContext(), user.getIcon()).circle(true).placeholder(R.drawable.icon_default_avathor).into(avatar);
    }

    @Override
    protected void initViews() {
      avatar = (ImageView) findView(R.id.menuImage);
    }

    public void showMoreAvatar() {
      avatar.setImageResource(R.drawable.icon_schoolmates_avatar_more);
    }

  }

  /**
   * -1 disables the cap; any other value limits getCount.
   */
  private int maxCount = -1;

  public int getMaxCount() {
    return maxCount;
  }

  public void setMaxCount(int maxCount) {
    this.maxCount = maxCount;
  }

  public LimitedMemberAdapter(Context context) {
    super(context, 0);
  }

  @Override
  public int getCount() {
    if (maxCount == -1) {
      return super.getCount();
    } else {
      // The smaller of the item count and the cap, so 3 items with a cap of 5 give 3.
      return super.getCount() < maxCount ? super.getCount() : maxCount;
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    if (convertView == null) {
      convertView = new MemberItemView(getContext());
    }
    MemberItemView item = (MemberItemView) convertView;
    // Fetched even for the more slot; every position below getCount is within the real item count,
    // so getItem stays in range.
    final InterestCircleUser user = getItem(position);
    // When a cap is set and more users exist than the cap, the last visible row shows the "more"
    // avatar instead of a user.
    if (maxCount != -1 && super.getCount() > maxCount && position == getCount() - 1) {
      item.showMoreAvatar();
    } else {
      item.bindUser(user);
    }

    return convertView;
  }
}
