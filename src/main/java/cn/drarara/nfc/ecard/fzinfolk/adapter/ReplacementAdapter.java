package cn.drarara.nfc.ecard.fzinfolk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.R;
import cn.drarara.nfc.ecard.fzinfolk.util.DensityUtil2;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The unclaimed items of one card, one row each, and below them the claim button. */
public class ReplacementAdapter extends BaseAdapter {

    private final Context context;
    private final List<ResReplacementBean> datas = new ArrayList<>();
    private String cardUid;
    private View.OnClickListener onSubmitClickListener;

    public ReplacementAdapter(Context context) {
        this.context = context;
    }

    public void setCardUid(String cardUid) {
        this.cardUid = cardUid;
    }

    public String getCardUid() {
        return cardUid;
    }

    public void clearAndAppendData(List<ResReplacementBean> items) {
        datas.clear();
        datas.addAll(items);
        notifyDataSetChanged();
    }

    public void clearDatas() {
        datas.clear();
        notifyDataSetChanged();
    }

    public List<ResReplacementBean> getDatas() {
        return new ArrayList<>(datas);
    }

    public void setOnSubmitClickListener(View.OnClickListener listener) {
        onSubmitClickListener = listener;
    }

    @Override
    public int getCount() {
        return datas.isEmpty() ? 0 : datas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < datas.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int padding = DensityUtil2.dip2px(context, 15);
        if (position == datas.size()) {
            Button submit = convertView != null ? (Button) convertView : new Button(context);
            submit.setId(R.id.fzinfo_id_replacement_submit_button);
            submit.setText("领取全部");
            submit.setTextColor(Color.WHITE);
            submit.setBackgroundColor(Color.parseColor("#FFB830"));
            submit.setOnClickListener(onSubmitClickListener);
            return submit;
        }
        TextView row = convertView != null ? (TextView) convertView : new TextView(context);
        ResReplacementBean item = datas.get(position);
        row.setPadding(padding, padding, padding, padding);
        row.setBackgroundColor(Color.WHITE);
        row.setTextColor(Color.parseColor("#666666"));
        row.setText(String.format(Locale.CHINA, "%s    %.2f元", item.NAME, item.OPFARE / 100f));
        return row;
    }
}
