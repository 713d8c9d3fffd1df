/*
 * Renders order progress steps as a list. Each OrderStatus row shows its description and time.
 * Steps whose status number is above currentStep get deactivated text and the fail icons; the rest
 * get active text and the success icons. The connecting line is hidden on the last row, and rows
 * are reused through a StepViewHolder stored in the view tag.
 */
package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.jdsdk.R;
import com.beldatix.mobile.app.ui.BaseListAdapter;
import com.belvaza.rest.entities.ecard.OrderStatus;

public class OrderStatusAdapter extends BaseListAdapter<OrderStatus> {
    /**
     * This is the highest status drawn as reached, set once in the constructor. Example: with
     * currentStep 3, statuses 1 to 3 are styled as success and status 4 as fail.
     */
    private int currentStep;

    public OrderStatusAdapter(final Activity activity, final int currentStep) {
        super(activity);
        this.currentStep = currentStep;
    }

    @Override
    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        StepViewHolder stepViewHolder;
        // A passed-in view is reused only if its id equals the jdsdk R.id.list_item. Null or any
        // other view leads to a fresh inflate with a new holder.
        if (inflate != null && inflate.getId() == R.id.list_item) {
            stepViewHolder = (StepViewHolder) inflate.getTag();
        } else {
            inflate = LayoutInflater.from(this.context)
                    .inflate(com.quanotra.MobileCampus.zzu.R.layout.item_thirdorder_statusstep, null);
            stepViewHolder = new StepViewHolder();
            stepViewHolder.stepName = (TextView) inflate.findViewById(com.quanotra.MobileCampus.zzu.R.id.tvStepName);
            stepViewHolder.stepTime = (TextView) inflate.findViewById(com.quanotra.MobileCampus.zzu.R.id.tvStepTime);
            stepViewHolder.pointIcon = (ImageView) inflate.findViewById(com.quanotra.MobileCampus.zzu.R.id.imgPoint);
            stepViewHolder.lineIcon = (ImageView) inflate.findViewById(com.quanotra.MobileCampus.zzu.R.id.imgLine);
            inflate.setTag(stepViewHolder);
        }
        // With an empty list, text and icons are not set, but the line visibility below still
        // runs. For n 0 and size 0, 0 is not -1, so the line is shown.
        if (this.list.size() > 0) {
            final OrderStatus orderStatus = this.list.get(n);
            stepViewHolder.stepName.setText(orderStatus.getOrder_status_dscrp());
            stepViewHolder.stepTime.setText(orderStatus.getOrder_opdt());
            // Both branches set the activation state and both backgrounds, so a reused row keeps
            // no styling from its previous position.
            if (orderStatus.getOrder_status() > this.currentStep) {
                stepViewHolder.stepName.setActivated(false);
                stepViewHolder.stepTime.setActivated(false);
                stepViewHolder.pointIcon.setBackgroundResource(com.quanotra.MobileCampus.zzu.R.drawable.status_fail);
                stepViewHolder.lineIcon.setBackgroundResource(com.quanotra.MobileCampus.zzu.R.drawable.status_line_fail);
            } else {
                stepViewHolder.stepName.setActivated(true);
                stepViewHolder.stepTime.setActivated(true);
                stepViewHolder.pointIcon.setBackgroundResource(com.quanotra.MobileCampus.zzu.R.drawable.status_success);
                stepViewHolder.lineIcon.setBackgroundResource(com.quanotra.MobileCampus.zzu.R.drawable.status_line_success);
            }
        }
        // Only the last index hides the line; the else branch shows it again in case a reused view
        // came from a last row. Example: with 4 steps, index 3 hides it and indexes 0 to 2 show
        // it.
        if (n == this.list.size() - 1) {
            stepViewHolder.lineIcon.setVisibility(View.GONE);
        } else {
            stepViewHolder.lineIcon.setVisibility(View.VISIBLE);
        }
        return inflate;
    }

    class StepViewHolder {
        ImageView lineIcon;
        ImageView pointIcon;
        TextView stepName;
        TextView stepTime;
    }
}
