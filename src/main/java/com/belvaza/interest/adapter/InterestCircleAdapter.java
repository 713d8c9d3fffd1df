/*
 * Renders interest circles with BaseAdapter view recycling, showing each circle's head image, name
 * and a member and share count line. Below that, an optional strip either warns that a private
 * circle hides posts from non-members or previews the latest share. Clicks on the strip go through
 * JoinClickListener or ContentClickListener, and both report the row position to the listener
 * given to setListener.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.interest.model.InterestCircleListInfo;
import com.belvaza.utils.ImageLoader;

import java.util.List;

public class InterestCircleAdapter extends BaseAdapter {

	private Context context;
	private List<InterestCircleListInfo.InterestCircleModle> circles;
	private LayoutInflater inflater;

	public InterestCircleAdapter(Context context, List<InterestCircleListInfo.InterestCircleModle> infos) {
		this.context = context;
		this.circles = infos;
		inflater = LayoutInflater.from(context);
	}

	CircleClickListener listener;

	public void setListener(CircleClickListener listener){
		this.listener = listener;
	}

	public void setCircles(List<InterestCircleListInfo.InterestCircleModle> circles) {
		this.circles = circles;
	}

	public interface CircleClickListener{
		public void onCircleClick(int postion);
	}
	@Override
	public int getCount() {
		return circles.size();
	}

	@Override
	public Object getItem(int position) {
		return circles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated once and their children cached in a ViewHolder stored as the view's
		// tag. Recycled views reuse that holder instead of calling findViewById again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.interest_list_feed_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.img_interest_image);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.divider = (TextView) convertView.findViewById(R.id.tv_xian);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_layout);
			holder.description = (TextView) convertView.findViewById(R.id.tv_des);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		InterestCircleListInfo.InterestCircleModle modle = circles.get(position);
		InterestCircleListInfo.InterestCircleModleShare share = modle.getShare();
		// The image location is the path and the head image name joined with no separator added.
		String imgPath = modle.getPath() + modle.getHeadImage();

		ImageLoader.load(context, imgPath).placeholder(R.drawable.default_b).into(holder.image);
		holder.title.setText(modle.getName());
		// For example, 12 members and 5 shares give "12" + user title + " · " + "5" + share title.
		holder.description.setText(modle.getUserCount() + modle.getUserTitle() + " · " + modle.getShareCount() + modle.getShareTitle());

		boolean isopen = modle.isOpen();
		int usetype = modle.getUserType();

		//如果未开放，而且登陆用户未加入，显示文案
		if (!isopen && usetype == -1) {
			// A user type of -1 on a closed circle is treated as not joined. The strip is set
			// visible explicitly because a recycled row may have had it hidden.
			holder.divider.setVisibility(View.VISIBLE);
			holder.layout.setVisibility(View.VISIBLE);
			holder.content.setText("兴趣圈已私密，未加入用户无法查看帖子");
			// A new listener is created per bind so it captures this position, replacing any
			// listener left on a recycled row.
			holder.layout.setOnClickListener(new JoinClickListener(this,position));
		} else if (modle.getShare() != null) {
			holder.divider.setVisibility(View.VISIBLE);
			holder.layout.setVisibility(View.VISIBLE);
			holder.content.setText("最近更新：" + share.getContent());
			holder.layout.setOnClickListener(new ContentClickListener(this,position));
		} else {
			// Both views must be hidden so that a recycled row which earlier showed a strip does
			// not keep it.
			holder.divider.setVisibility(View.GONE);
			holder.layout.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView divider;
		TextView description;
		TextView content;
		LinearLayout layout;
	}

}
