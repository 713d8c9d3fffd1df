/*
 * Turns a paste from the context menu into a list of single digits for a CodesPastedListener,
 * instead of inserting the text. The clipboard text is trimmed and stripped of spaces, and
 * extractDigits then keeps only 0 to 9 and splits them one per entry.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VeificationCodeEdittextWidget extends EditText
{

    private final static int pasteMenuId = android.R.id.paste;

    private CodesPastedListener listener;

    public VeificationCodeEdittextWidget(Context context)
    {
        super(context);
    }

    public VeificationCodeEdittextWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VeificationCodeEdittextWidget(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public List<String> extractDigits(String code)
    {
        List<String> codes = new ArrayList<String>();
        // Only ASCII 0 to 9 survive, so "Code: 12-34" gives ["1","2","3","4"].
        Pattern p = Pattern.compile("[^0-9]"); // 排除所有非数字
        Matcher m = p.matcher(code.trim());
        code = m.replaceAll("");
        for (int i = 0; i < code.length(); i++)
        {
            codes.add(code.substring(i, i + 1));
        }
        return codes;
    }

    public void setListener(CodesPastedListener listener)
    {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTextContextMenuItem(int id)
    {
        switch (id)
        {
            case pasteMenuId:
                ClipboardManager clipboard = (ClipboardManager)getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                CharSequence clipText = clipboard.getText();
                // A null clip becomes an empty string, so the emptiness check below catches it.
                String code = clipText == null ? "" : clipText.toString().trim().replace(" ", "");
                if (!TextUtils.isEmpty(code))
                {
                    List<String> codes = extractDigits(code);
                    // With no listener, or with an empty clip, the paste falls through to the
                    // normal EditText behavior.
                    if (listener != null)
                    {
                        listener.onCodesPasted(codes);
                        // The paste is consumed even when no digits were found, so the listener
                        // can receive an empty list.
                        return true;
                    }
                }
                break;
        }
        return super.onTextContextMenuItem(id);
    }

    public static interface CodesPastedListener
    {
        void onCodesPasted(List<String> codes);
    }
}
