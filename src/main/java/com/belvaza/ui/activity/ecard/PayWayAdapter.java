/*
 * Lists payment gateways as rows showing an icon and a name, with bankNum hidden. Each row's
 * select icon is tagged with its position and given the shared selectClickListener, so one handler
 * can tell which row was picked by reading the tag. Rows are reused through a PayWayViewHolder
 * stored in the view tag.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.jdsdk.R;
import com.beldatix.mobile.app.ui.BaseListAdapter;
import com.belvaza.rest.entities.ecard.ThirdPayWay;
import com.belvaza.utils.ImageLoader;

public class PayWayAdapter extends BaseListAdapter<ThirdPayWay> {
    private Context context;
    /**
     * One listener is shared by all rows. It should be set before the list renders, because
     * getView attaches whatever the field holds at that moment, including null.
     */
    private View.OnClickListener selectClickListener;

    public PayWayAdapter(final Context context) {
        super(context);
        this.context = context;
    }

    public void setSelectClickListener(final View.OnClickListener selectClickListener) {
        this.selectClickListener = selectClickListener;
    }

    @Override
    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        PayWayViewHolder payWayViewHolder;
        // A view is reused only if its id equals the jdsdk R.id.list_item; anything else is
        // inflated fresh.
        if (inflate != null && inflate.getId() == R.id.list_item) {
            payWayViewHolder = (PayWayViewHolder) inflate.getTag();
        } else {
            inflate = LayoutInflater.from(this.context).inflate(com.quanotra.MobileCampus.zzu.R.layout.item_ecard_chargeway, null);
            payWayViewHolder = new PayWayViewHolder();
            payWayViewHolder.icon = (ImageView) inflate.findViewById(com.quanotra.MobileCampus.zzu.R.id.imgThirdWay);
            payWayViewHolder.bankName = (TextView) inflate.findViewById(com.quanotra.MobileCampus.zzu.R.id.tvBankName);
            payWayViewHolder.bankNum = (TextView) inflate.findViewById(com.quanotra.MobileCampus.zzu.R.id.tvBankNum);
            payWayViewHolder.selectIcon = (ImageView) inflate.findViewById(com.quanotra.MobileCampus.zzu.R.id.rbtnSelectWay);
            inflate.setTag(payWayViewHolder);
        }
        // With an empty list, the row is returned without any data set.
        if (this.list.size() > 0) {
            final ThirdPayWay thirdPayWay = this.list.get(n);
            payWayViewHolder.icon.setVisibility(View.VISIBLE);
            payWayViewHolder.bankNum.setVisibility(View.GONE);
            payWayViewHolder.bankName.setText(thirdPayWay.getGateway_name());
            // A null icon skips loading, so the ImageView keeps whatever image it already holds.
            if (thirdPayWay.getGateway_icon() != null) {
                ImageLoader.load(this.context, thirdPayWay.getGateway_icon()).animate(false).placeholder(com.quanotra.MobileCampus.zzu.R.drawable.icon_default_picture).into(payWayViewHolder.icon);
            }
            // The tag is the row index, boxed as an Integer, which the click handler reads back
            // from the clicked view. For example, row 2 carries 2.
            payWayViewHolder.selectIcon.setTag(n);
            payWayViewHolder.selectIcon.setOnClickListener(this.selectClickListener);
        }
        return inflate;
    }

    class PayWayViewHolder {
        TextView bankName;
        TextView bankNum;
        ImageView icon;
        ImageView selectIcon;
    }
}
