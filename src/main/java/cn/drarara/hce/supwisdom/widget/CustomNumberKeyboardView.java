/*
 * Builds a numeric keypad from an inflated layout and reports presses to a single
 * KeyboardListener. initView looks up every key by resource name through ResourceHelper and gives
 * each key a pressed-state background chosen by its place in the grid. It then registers this view
 * itself as the click handler. onClick turns a tap into either onDeleteKey or onKeyInput with the
 * button's label, so the text set in the layout is the value delivered.
 */
package cn.drarara.hce.supwisdom.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.drarara.hce.supwisdom.util.DensityUtil2;
import cn.drarara.hce.supwisdom.util.ResourceHelper;

public class CustomNumberKeyboardView extends LinearLayout implements View.OnClickListener {
	
	/** 键盘项目 */
	private Button button1,button2,button3,button4,button5,button6,button7,button8,button9,buttonNone,button0;
	/** 删除项目 */
	private ImageButton buttonDel;
	
	/**
	 * The single receiver for key events. It stays null until setKeyboardListener is called, and
	 * until then clicks are ignored.
	 */
	private KeyboardListener keyboardListener;
	
	/**
	 * Only these two constructors exist, both taking an AttributeSet. Each sets vertical
	 * orientation before initView adds the children.
	 */
	public CustomNumberKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(VERTICAL);
		initView();
	}
	
	public CustomNumberKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOrientation(VERTICAL);
		initView();
	}
	
	/**
	 * Called from both constructors. The order is inflate, find, style, then wire listeners,
	 * because each later step needs the views found earlier.
	 */
	private void initView() {
		
		// Passing this as root with attachToRoot true adds the layout's children directly into
		// this LinearLayout.
		LayoutInflater.from(getContext()).inflate(ResourceHelper.getIdentifier
				(getContext(),"layout","hce_layout_supwisdom_number_keyboard"),this,true);
		
		// The layout must contain every id looked up here. A missing id makes findViewById return
		// null, and the calls below then throw NullPointerException.
		this.button1 = (Button) findViewById(ResourceHelper.getIdentifier(getContext(),"id","btnNum1"));
		this.button2 = (Button) findViewById(ResourceHelper.getIdentifier(getContext(),"id","btnNum2"));
		this.button3 = (Button) findViewById(ResourceHelper.getIdentifier(getContext(),"id","btnNum3"));
		this.button4 = (Button) findViewById(ResourceHelper.getIdentifier(getContext(),"id","btnNum4"));
		this.button5 = (Button) findViewById(ResourceHelper.getIdentifier(getContext(),"id","btnNum5"));
		this.button6 = (Button) findViewById(ResourceHelper.getIdentifier(getContext(),"id","btnNum6"));
		this.button7 = (Button) findViewById(ResourceHelper.getIdentifier(getContext(),"id","btnNum7"));
		this.button8 = (Button) findViewById(ResourceHelper.getIdentifier(getContext(),"id","btnNum8"));
		this.button9 = (Button) findViewById(ResourceHelper.getIdentifier(getContext(),"id","btnNum9"));
		this.buttonNone = (Button) findViewById(ResourceHelper.getIdentifier(getContext(),"id","btnNumNone"));
		this.button0 = (Button) findViewById(ResourceHelper.getIdentifier(getContext(),"id","btnNum0"));
		this.buttonDel = (ImageButton) findViewById(ResourceHelper.getIdentifier(getContext(),"id","btnNumDel"));
		
		// Backgrounds follow a three-column grid. The left and middle keys get bottom and right
		// divider lines, the right column (3, 6, 9) gets only a bottom line, and buttonNone and 0
		// in the last row get only a right line.
		setBottomRightLineBackground(this.button1);
		setBottomRightLineBackground(this.button2);
		setBottomLineBackground(this.button3);
		setBottomRightLineBackground(this.button4);
		setBottomRightLineBackground(this.button5);
		setBottomLineBackground(this.button6);
		setBottomRightLineBackground(this.button7);
		setBottomRightLineBackground(this.button8);
		setBottomLineBackground(this.button9);
		setRightLineBackground(this.buttonNone);
		setRightLineBackground(this.button0);
		// The delete key uses color resources instead of line shapes for its normal and pressed
		// looks.
		setDelKeyBackground(this.buttonDel);
		
		// buttonNone gets no listener, so tapping it produces no input.
		this.button1.setOnClickListener(this);
		this.button2.setOnClickListener(this);
		this.button3.setOnClickListener(this);
		this.button4.setOnClickListener(this);
		this.button5.setOnClickListener(this);
		this.button6.setOnClickListener(this);
		this.button7.setOnClickListener(this);
		this.button8.setOnClickListener(this);
		this.button9.setOnClickListener(this);
		this.button0.setOnClickListener(this);
		this.buttonDel.setOnClickListener(this);

	}
	
	private void setBottomRightLineBackground(View view) {
		// setBackground exists only from API 16. Older releases fall back to setBackgroundDrawable
		// with the same selector.
		if(Build.VERSION.SDK_INT>=16) {
			// newSelector receives the normal drawable id, the pressed id, Color.WHITE and the
			// pressed id again.
			view.setBackground(DensityUtil2.newSelector(getContext(),
					ResourceHelper.getIdentifier(getContext(), 
							"drawable", 
							"hce_shape_keyboard_bottom_right_line_gray"), 
					ResourceHelper.getIdentifier(getContext(), 
							"drawable", 
							"hce_shape_keyboard_bottom_right_line_gray_pressed"), 
					Color.WHITE, 
					ResourceHelper.getIdentifier(getContext(), 
							"drawable", 
							"hce_shape_keyboard_bottom_right_line_gray_pressed")));
		} else {
			view.setBackgroundDrawable(DensityUtil2.newSelector(getContext(), 
					ResourceHelper.getIdentifier(getContext(), 
							"drawable", 
							"hce_shape_keyboard_bottom_right_line_gray"), 
					ResourceHelper.getIdentifier(getContext(), 
							"drawable", 
							"hce_shape_keyboard_bottom_right_line_gray_pressed"), 
					Color.WHITE, 
					ResourceHelper.getIdentifier(getContext(), 
							"drawable", 
							"hce_shape_keyboard_bottom_right_line_gray_pressed")));
		}
	}
	
	/**
	 * Uses the same selector scheme as setBottomRightLineBackground but with bottom-only line
	 * shapes, and serves the right-hand column.
	 */
	private void setBottomLineBackground(View view) {
		if(Build.VERSION.SDK_INT>=16) {
			view.setBackground(DensityUtil2.newSelector(getContext(),
					ResourceHelper.getIdentifier(getContext(), 
							"drawable", 
							"hce_shape_keyboard_bottom_line_gray"), 
					ResourceHelper.getIdentifier(getContext(), 
							"drawable", 
							"hce_shape_keyboard_bottom_line_gray_pressed"), 
					Color.WHITE, 
					ResourceHelper.getIdentifier(getContext(), 
							"drawable", 
							"hce_shape_keyboard_bottom_line_gray_pressed")));
		} else {
			view.setBackgroundDrawable(DensityUtil2.newSelector(getContext(), 
					ResourceHelper.getIdentifier(getContext(), 
							"drawable", 
							"hce_shape_keyboard_bottom_line_gray"), 
					ResourceHelper.getIdentifier(getContext(), 
							"drawable", 
							"hce_shape_keyboard_bottom_line_gray_pressed"), 
					Color.WHITE, 
					ResourceHelper.getIdentifier(getContext(), 
							"drawable", 
							"hce_shape_keyboard_bottom_line_gray_pressed")));
		}
	}
	
	/**
	 * Uses right-only line shapes for the last row, which draws no line beneath it.
	 */
	private void setRightLineBackground(View view) {
		if(Build.VERSION.SDK_INT>=16) {
			view.setBackground(DensityUtil2.newSelector(getContext(),
					ResourceHelper.getIdentifier(getContext(), 
							"drawable", 
							"hce_shape_keyboard_right_line_gray"), 
					ResourceHelper.getIdentifier(getContext(), 
							"drawable", 
							"hce_shape_keyboard_right_line_gray_pressed"), 
					Color.WHITE, 
					ResourceHelper.getIdentifier(getContext(), 
							"drawable", 
							"hce_shape_keyboard_right_line_gray_pressed")));
		} else {
			view.setBackgroundDrawable(DensityUtil2.newSelector(getContext(), 
					ResourceHelper.getIdentifier(getContext(), 
							"drawable", 
							"hce_shape_keyboard_right_line_gray"), 
					ResourceHelper.getIdentifier(getContext(), 
							"drawable", 
							"hce_shape_keyboard_right_line_gray_pressed"), 
					Color.WHITE, 
					ResourceHelper.getIdentifier(getContext(), 
							"drawable", 
							"hce_shape_keyboard_right_line_gray_pressed")));
		}
	}
	
	/**
	 * Unlike the other helpers this passes color resource ids, and its fourth id repeats the
	 * normal background rather than the pressed one.
	 */
	private void setDelKeyBackground(View view) {
		if(Build.VERSION.SDK_INT>=16) {
			view.setBackground(DensityUtil2.newSelector(getContext(),
					ResourceHelper.getIdentifier(getContext(), 
							"color", 
							"hce_color_supwisdom_keyboard_del_bg"), 
					ResourceHelper.getIdentifier(getContext(), 
							"color", 
							"hce_color_supwisdom_keyboard_del_pressed_bg"), 
					Color.WHITE, 
					ResourceHelper.getIdentifier(getContext(), 
							"color", 
							"hce_color_supwisdom_keyboard_del_bg")));
		} else {
			view.setBackgroundDrawable(DensityUtil2.newSelector(getContext(), 
					ResourceHelper.getIdentifier(getContext(), 
							"color", 
							"hce_color_supwisdom_keyboard_del_bg"), 
					ResourceHelper.getIdentifier(getContext(), 
							"color", 
							"hce_color_supwisdom_keyboard_del_pressed_bg"), 
					Color.WHITE, 
					ResourceHelper.getIdentifier(getContext(), 
							"color", 
							"hce_color_supwisdom_keyboard_del_bg")));
		}
	}

	/**
	 * Replaces any earlier listener. Passing null silences the keyboard.
	 */
	public void setKeyboardListener(KeyboardListener keyboardListener) {
		this.keyboardListener = keyboardListener;
	}

	@Override
	public void onClick(View v) {
		// The delete id is resolved by name on every click and checked first. buttonDel is an
		// ImageButton, not a Button, so it would not pass the instanceof test below.
		if(v.getId()==ResourceHelper.getIdentifier(getContext(),"id","btnNumDel")) {
			if(keyboardListener!=null) keyboardListener.onDeleteKey();
		}	else if(v instanceof Button){
			// The button's label is forwarded as is, e.g. a key labelled "7" delivers "7".
			CharSequence in = ((Button)v).getText();
			if(keyboardListener!=null) keyboardListener.onKeyInput(in);
		}
	}

}
