package com.minerex.ad.collector.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minerex.ad.AdStyleBean;
import com.minerex.extlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告上报列表: the ad styles to place; one is picked, optionally with a screen-wide background whose
 * colour is sampled from the style's image, then confirmed into the draggable ad window.
 */
public class AdListView extends LinearLayout {

    AdStyleBean selectedStyle;
    private final List<AdStyleBean> styles;
    private final View bgUnselect;
    private final View bgSelect;
    private final BaseAdapter adapter;

    public AdListView(final Context context, List<AdStyleBean> styles) {
        super(context);
        this.styles = styles != null ? styles : new ArrayList<AdStyleBean>();
        LayoutInflater.from(context).inflate(R.layout.ext_float_chose_window, this);
        bgUnselect = findViewById(R.id.ext_iv_bg_unselect);
        bgSelect = findViewById(R.id.ext_iv_bg_select);
        ListView list = (ListView) findViewById(R.id.ext_lv_ad_list);
        adapter = new StyleAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(AdListView.this.styles.get(position));
            }
        });
        findViewById(R.id.ext_chose_bg_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedStyle != null) {
                    selectedStyle.setHasBackground(!selectedStyle.hasBackground());
                    showBackground();
                }
            }
        });
        findViewById(R.id.ext_btn_collect_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedStyle != null) {
                    new ColorSampleClickListener(AdListView.this, context).onClick(v);
                }
            }
        });
        findViewById(R.id.ext_btn_chose_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedStyle != null) {
                    FloatWindowManager.hideAdList(context);
                    FloatWindowManager.showAdWindow(context, selectedStyle);
                }
            }
        });
        findViewById(R.id.ext_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowManager.hideAdList(context);
                FloatWindowManager.showSmallWindow(context);
            }
        });
    }

    void select(AdStyleBean style) {
        for (AdStyleBean each : styles) {
            each.setSelect(each == style);
        }
        selectedStyle = style;
        adapter.notifyDataSetChanged();
        showBackground();
    }

    private void showBackground() {
        boolean on = selectedStyle != null && selectedStyle.hasBackground();
        bgSelect.setVisibility(on ? VISIBLE : GONE);
        bgUnselect.setVisibility(on ? GONE : VISIBLE);
    }

    /** The colour sampled from the image becomes the selected style's background colour. */
    public void onColorPicked(int color) {
        if (selectedStyle != null) {
            selectedStyle.setColorValue(color);
            selectedStyle.setHasBackground(true);
            showBackground();
        }
    }

    private class StyleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return styles.size();
        }

        @Override
        public Object getItem(int position) {
            return styles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.ext_style_item, parent, false);
            AdStyleBean style = styles.get(position);
            ((TextView) row.findViewById(R.id.ext_tv_style_name)).setText(style.getName());
            ((ImageView) row.findViewById(R.id.ext_iv_select_style))
                    .setImageResource(style.isSelect() ? R.drawable.bg_select_ad_pre : R.drawable.bg_select_ad);
            return row;
        }
    }
}
