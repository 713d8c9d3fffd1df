package net.drarara.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.drarara.pay.model.PayWayBean;
import net.drarara.pay.model.ThirdPayWayRes;

/**
 * 支付方式列表（ThirdPayWayRes 或 PayWayBean），每行显示名称，不可用的置灰。
 */
public class ThirdPayWayAdapter extends BaseAdapter {
	private final Context context;
	private ArrayList data = new ArrayList();

	public ThirdPayWayAdapter(Context context) {
		this.context = context;
	}

	/** 可在后台线程调用：列表在主线程换上并通知ListView */
	public void setPayWays(final ArrayList payWays) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					setPayWays(payWays);
				}
			});
			return;
		}
		data = payWays == null ? new ArrayList() : payWays;
		notifyDataSetChanged();
	}

	public ArrayList getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
				.inflate(android.R.layout.simple_list_item_1, parent, false));
		Object item = data.get(position);
		if (item instanceof ThirdPayWayRes) {
			ThirdPayWayRes way = (ThirdPayWayRes) item;
			view.setText(way.getGateway_name());
			view.setTextColor("true".equals(way.getGateway_disable()) ? Color.GRAY : Color.BLACK);
		} else {
			view.setText(((PayWayBean) item).getPaywayname());
			view.setTextColor(Color.BLACK);
		}
		return view;
	}
}
