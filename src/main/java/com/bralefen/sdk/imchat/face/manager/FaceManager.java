package com.bralefen.sdk.imchat.face.manager;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.imchat.face.faceview.EmojiSpan;
import com.bralefen.sdk.imchat.face.model.FaceGroup;
import com.bralefen.sdk.imchat.face.model.FaceInfo;
import com.bralefen.sdk.imchat.face.model.FaceSet;
import com.bralefen.sdk.imchat.face.model.FaceTab;
import com.bralefen.sdk.imchat.util.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The face sets (res/values/face_data.xml: per group its type, faces per page, then code, image and
 * level of each face), cut into pages and tabs, and the face codes of a text turned into images.
 * Until reload has run, tabs holds one null per group.
 */
public class FaceManager {
    public static boolean loaded;
    public static List<FaceGroup> groups = new ArrayList<FaceGroup>();
    public static List<FaceTab> tabs = new ArrayList<FaceTab>();
    public static int faceSize, itemSize, gifWidth, gifHeight, gifItemWidth, gifItemHeight;

    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static FaceManager instance;
    private final Context context;
    private final int faceLevel;

    public static synchronized FaceManager getInstance() {
        if (instance == null) {
            instance = new FaceManager(AppConfig.getAppContext());
        }
        return instance;
    }

    private FaceManager(Context context) {
        this.context = context;
        faceSize = DensityUtils.dpToPx(context, 28);
        itemSize = DensityUtils.dpToPx(context, 40);
        gifWidth = gifHeight = DensityUtils.dpToPx(context, 50);
        gifItemWidth = gifItemHeight = DensityUtils.dpToPx(context, 70);
        Resources res = context.getResources();
        faceLevel = res.getInteger(R.integer.face_level);
        TypedArray all = res.obtainTypedArray(R.array.face_groups);
        tabs = new ArrayList<FaceTab>(Collections.<FaceTab>nCopies(all.length(), null));
        all.recycle();
        loaded = true;
    }

    /** The highest level a GIF set may need and still show. */
    public int getFaceLevel() {
        return faceLevel;
    }

    /** Reads the face sets, decodes their images and lays out the pages of each tab. */
    public synchronized void reload() {
        Resources res = context.getResources();
        List<FaceGroup> newGroups = new ArrayList<FaceGroup>();
        List<FaceTab> newTabs = new ArrayList<FaceTab>();
        TypedArray all = res.obtainTypedArray(R.array.face_groups);
        int page = 0;
        for (int g = 0; g < all.length(); g++) {
            TypedArray data = res.obtainTypedArray(all.getResourceId(g, 0));
            FaceGroup group = new FaceGroup();
            group.groupId = g;
            group.type = data.getInt(0, 0);
            group.columns = data.getInt(1, 1);
            FaceSet set = null;
            for (int i = 2; i + 2 < data.length(); i += 3) {
                if (set == null || set.faces.size() == group.columns) {
                    set = new FaceSet();
                    group.sets.add(set);
                }
                int icon = data.getResourceId(i + 1, 0);
                FaceInfo info = new FaceInfo(data.getString(i), res.getResourceEntryName(icon), icon,
                        group.type, data.getInt(i + 2, 0));
                set.level = set.faces.isEmpty() ? info.requiredLevel : Math.min(set.level, info.requiredLevel);
                set.faces.add(info);
                Bitmap bitmap = BitmapFactory.decodeResource(res, icon);
                FaceBitmapCache.putBitmap(info.text, Bitmap.createScaledBitmap(bitmap, faceSize, faceSize, true));
            }
            data.recycle();
            for (FaceSet s : group.sets) {
                // emoji pages end in a delete key after blank cells
                while (group.type == 0 && s.faces.size() < group.columns) {
                    s.faces.add(new FaceInfo("", "", 0, 0, 0));
                }
                if (group.type == 0) {
                    s.faces.add(new FaceInfo("", "hj_ui_delete_button", R.drawable.hj_ui_delete_button, 0, 0));
                }
            }
            FaceTab tab = new FaceTab();
            tab.groupIndex = g;
            tab.iconRes = group.sets.isEmpty() ? 0 : group.sets.get(0).faces.get(0).iconRes;
            tab.startPage = page;
            tab.pageCount = group.sets.size();
            page += tab.pageCount;
            tab.endPage = page - 1;
            newGroups.add(group);
            newTabs.add(tab);
        }
        all.recycle();
        groups = newGroups;
        tabs = newTabs;
    }

    /** The text with each known face code shown as its image. */
    public CharSequence parseEmoji(CharSequence text) {
        if (tabs.isEmpty() || tabs.get(0) == null) {
            reload();
        }
        SpannableString sb = null;
        Matcher m = CODE.matcher(text);
        while (m.find()) {
            Bitmap bitmap = FaceBitmapCache.getBitmap(m.group());
            if (bitmap != null) {
                if (sb == null) {
                    sb = new SpannableString(text);
                }
                sb.setSpan(new EmojiSpan(context, bitmap), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb == null ? text : sb;
    }

    /** The face code key shown as its image, for the editor. */
    public SpannableString getSpannable(String key, String value) {
        return (SpannableString) parseEmoji(new SpannableString(key));
    }
}
