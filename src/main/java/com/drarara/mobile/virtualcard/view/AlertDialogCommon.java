/*
 * Dialog that shows a list of strings in a ListView and forwards item taps to the listener given
 * to the first constructor. init must run before showDialog: it inflates the layout, finds the
 * list view by name and sets the layout as content. showDialog then wraps myItems in a new
 * PopupAdapter and shows the dialog.
 */
package com.drarara.mobile.virtualcard.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drarara.mobile.virtualcard.util.ResoureExchange;

import java.util.ArrayList;

public class AlertDialogCommon extends Dialog {

    private PopupAdapter adapter;
    private int rid;

    protected ResoureExchange res;

    private Context context;
    private View rootView;
    private ArrayList<String> myItems;
    private ListView myLv;
    private AdapterView.OnItemClickListener myOnItemClickListener;

    public AlertDialogCommon(Context context, int theme, AdapterView.OnItemClickListener onItemClickListener, ArrayList<String> myItems) {
        super(context, theme);
        this.context = context;
        this.myItems = myItems;
        this.myOnItemClickListener = onItemClickListener;
    }

    /**
     * init relies on context, and showDialog relies on the items, both of which this constructor
     * leaves null.
     */
    public AlertDialogCommon(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }
    public View getView()
    {
        return rootView;
    }
    public void init(int rid) {
        this.rid = rid;
        res = ResoureExchange.getInstance(context) ;
        LayoutInflater mInflater = LayoutInflater.from(context);
        rootView = mInflater.inflate(rid, null);
        myLv = (ListView) rootView.findViewById(res.getIdId("popup_lv_sdk_virtual_card"));
        myLv.setOnItemClickListener(myOnItemClickListener);
        setContentView(rootView);
    }
    /**
     * Does nothing until showDialog has created the adapter. Call it after changing the item list
     * to redraw the rows.
     */
    public void notifyDataSetChangedDialog(){
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }
    public void showDialog()
    {
        // A new adapter is built on every show, so repeated calls rebind the list rather than
        // reuse the earlier adapter.
        adapter = new PopupAdapter(context, myItems, 2);
        myLv.setAdapter(adapter);

        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
