/*
 * A list built on RefreshListView that paints a copy of the current section's header over the top
 * of the rows, and reports clicks, long clicks and selections as section and item positions. The
 * adapter must implement PinnedHeader. It maps each adapter position, counted after the list's
 * header views, to a section, a section view type and a place within that section, and it supplies
 * the floating view. On each scroll, the internal listener finds the section of the first visible
 * row, fetches or reuses the floating view, measures it, and works out a vertical offset so the
 * next section header pushes it up. dispatchDraw then paints the floating view over the children
 * at that offset, and a touch that goes down and comes back up inside it is reported as a section
 * click.
 */
package com.bralefen.views.listview.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.bralefen.views.listview.RefreshListView;

public class PinnedHeaderRefreshListView extends RefreshListView {

	//判断是否展示悬浮区
	boolean mPinned = true;
	
    /**
     * 当前展示的悬浮视图
     */
    View mFloatLayer = null;
    
    /**
     * 悬浮视图Y轴偏移值
     */
    float mLayerOffset = 0.0f;
    
    /**
     * 当前section
     */
    private int mCurrentSection = -1;
    
    /**
     * 当前section类型
     */
    private int mCurrentLayerType = 0;
    
    /**
     * 适配器
     */
    PinnedHeader mPinnedHeader = null;

    /**
     * 其他滚动监听
     */
    OnScrollListener mExterOnScrollListener = null;
    
    /**
     * group点击事件
     */
    private OnPinnedItemClickListener mOnPinnedItemClickListener = null;
    
    /**
     * group长按事件
     */
    private OnPinnedItemLongClickListener mPinnedItemLongClickListener = null;

    /**
     * group选中事件
     */
    private OnPinnedItemSelectedListener mOnItemSelectedListener = null;    
    
    /**
     * header是否透明
     */
    boolean mHeaderIsTranslucent = true;
    
    /**
     * 是否点击在可以展示的section
     */
    private boolean mIsClickInFloatArea = false;
    
    /**
     * Each constructor calls initView after super, and mPinnedScrollListener is already set by
     * then because field initialisers run as soon as the superclass constructor returns.
     */
    public PinnedHeaderRefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public PinnedHeaderRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PinnedHeaderRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    private void ensurePinnedHeaderLayout(View child){
        // Measures and lays out the floating view only when it has asked for layout, so a reused
        // view is not remeasured on every scroll. The width follows the list's measured width with
        // the mode saved in onMeasure. The height is exact when the layout params give a positive
        // height, and unspecified otherwise so the view takes its natural height.
        if (child.isLayoutRequested()){
            final int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),mWidthMode);
            final ViewGroup.LayoutParams lp = child.getLayoutParams();
            int heightSpec;
            if (lp != null && lp.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(lp.height,MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
            }
            child.measure(widthSpec, heightSpec);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    private void initView(Context context) {
        // Hooks the pinning listener in through setOnMyScrollListener, and outside code adds its
        // own listener with setExterOnScorllListener, which this listener forwards to.
        setOnMyScrollListener(mPinnedScrollListener);
    }
    
    //滚动监听
    private OnScrollListener mPinnedScrollListener = new OnScrollListener() {
        
        // Forwards to the outside listener first, then decides whether a floating view is shown
        // and where it sits.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            if (mExterOnScrollListener != null) {
            	mExterOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            
            // There is no floating view when there is no adapter, the adapter is empty, pinning is
            // off, or a list header view is still the first visible row. In that case the floating
            // view is dropped, the offset is reset, and with translucent headers every visible row
            // hidden by an earlier pass is shown again.
            if(mPinnedHeader == null || mPinnedHeader.getCount() == 0 || !mPinned
                    || firstVisibleItem < getHeaderViewsCount()){
                mFloatLayer = null;
                mLayerOffset = 0.0f;
                if(mHeaderIsTranslucent){
                    for(int i = firstVisibleItem; i < firstVisibleItem+visibleItemCount; i++){
                    	View header = getChildAt(i - firstVisibleItem);
                    	if(header != null){
                    		header.setVisibility(View.VISIBLE);
                    	}
                    }
                }                
                return;
            }
            
            // 排除header占位
            firstVisibleItem = firstVisibleItem - getHeaderViewsCount();
            //得到该view所对应的section
            int section = mPinnedHeader.getSectionPosition(firstVisibleItem);
            //得到该sctionView类型
            int sectionLayerType = mPinnedHeader.getSectionViewType(firstVisibleItem);
            //创建sectioView
            updateFloatLayer(sectionLayerType, section);
            
            // From here firstVisibleItem is an adapter position, and i - firstVisibleItem is still
            // the child index because child 0 is the first visible row. The offset starts at 0 on
            // each pass and changes only when a section header is partly covered.
            mLayerOffset = 0;
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                if(mPinnedHeader.isSectionHeader(i)){
                    View header = getChildAt(i - firstVisibleItem);
                    float headerTop = header.getTop();
                    float pinnedHeaderHeight = mFloatLayer.getMeasuredHeight();
                    
                    // A header at or above the top edge lies under its floating copy, so with
                    // translucent headers the real row is hidden to avoid drawing it twice, and it
                    // is shown again once it drops below the top.
                    if(headerTop <= 0){
                        if(mHeaderIsTranslucent){
                            header.setVisibility(View.INVISIBLE);
                        }
                        invalidate();                        
                    }else if(mHeaderIsTranslucent){
                        header.setVisibility(View.VISIBLE);
                    }
                    // When the next header's top falls within the floating view's height, the
                    // offset turns negative and pushes the floating view up. For example, a header
                    // top of 25 and a header height of 40 give an offset of -15, so a 40-pixel
                    // floating view ends at 25, right where the incoming header begins.
                    if(pinnedHeaderHeight >= headerTop && headerTop > 0){
                        mLayerOffset = headerTop - header.getHeight();
                        invalidate();
                    }
                }
            }

        }
        
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only forwarded, since scroll state changes do not move the floating view.
            if (mExterOnScrollListener != null) {
            	mExterOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }
    };
    
    /**
     * 创建或着更换悬浮和section
     * @param layerType
     * @param position
     */
    final void updateFloatLayer(int layerType, int position){
        // The current view is passed back as the convert view only when the section changed and
        // the view type stayed the same. A new type gets null so the adapter builds a fresh view,
        // and the same section keeps the view as it is. After setAdapter clears mFloatLayer, the
        // first fetch always passes null.
        if(mFloatLayer == null){
            mFloatLayer = mPinnedHeader.getSectionViewCache(position, null, this);
            
        }
        else if(mCurrentSection != position){
           
            if(mCurrentLayerType == layerType){
                mFloatLayer = mPinnedHeader.getSectionViewCache(position, mFloatLayer, this);
                
            }
            else {
                mFloatLayer = mPinnedHeader.getSectionViewCache(position, null, this);
            }
            
        }
        
        // The section and type are recorded after the fetch so the next call compares against
        // them.
        mCurrentSection = position;
        mCurrentLayerType = layerType;
        ensurePinnedHeaderLayout(mFloatLayer);
    }
    
    /**
     * 判断该点是否在悬浮区内
     * @param y
     * @return
     */
    private boolean isInFloatArea(int y){
        // Checks only the Y coordinate against the view's laid-out bounds, which
        // ensurePinnedHeaderLayout places from top 0, and callers must make sure mFloatLayer is
        // non-null.
        return y >= mFloatLayer.getTop() && y <= mFloatLayer.getBottom();
    }
    
    /**
     * 进行绘制
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so the floating view lands on top of them.
        super.dispatchDraw(canvas);
        if(mFloatLayer != null && mPinned && mPinnedHeader != null){
            final int saveCount = canvas.save();
            // mLayerOffset is 0 or negative, which shifts the view up. The clip keeps the drawing
            // to the view's measured height, and the saved count puts the canvas back for later
            // drawing.
            canvas.translate(0 , mLayerOffset);
            canvas.clipRect(0, 0, getWidth(), mFloatLayer.getMeasuredHeight());
            mFloatLayer.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Touches are watched only while a floating view is shown, and ACTION_DOWN and ACTION_MOVE
        // always go on to the list as well.
        if (mFloatLayer != null && mPinned) {
            boolean back = false;
            final int Y = (int) ev.getY();
            switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (isInFloatArea(Y)) {
                    mIsClickInFloatArea = true;
                } else {
                    mIsClickInFloatArea = false;
                }
                break;
                
            case MotionEvent.ACTION_MOVE:
                if (!isInFloatArea(Y)) { // 如果移出非可点击区域移除
                    mIsClickInFloatArea = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                // A click needs the press to start inside, never leave, and end inside. It is then
                // reported with the current section and an id of -1, and the up event is consumed
                // only when a listener is set.
                if (mIsClickInFloatArea) {
                    mIsClickInFloatArea = false;
                    if (isInFloatArea(Y)) {
                        if (mOnPinnedItemClickListener != null) {
                            mOnPinnedItemClickListener.onSectionClick(this, mFloatLayer, mCurrentSection, -1);
                            back = true;
                        }
                    }
                }
                break;

            default:
                break;
            }
            if (back) {
                return true;
            }
        }
        
        return super.dispatchTouchEvent(ev);
    }
    
    private int mWidthMode;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Saved for ensurePinnedHeaderLayout. Before the first measure it is 0, the value of
        // MeasureSpec.UNSPECIFIED.
        mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
    }
    
    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter throws, and an adapter that does not implement PinnedHeader fails the
        // cast below with ClassCastException.
        if(adapter == null){
            throw new NullPointerException();
        }     
        // The old floating view came from the previous adapter, so it is dropped and rebuilt from
        // the new adapter on the next scroll.
        mFloatLayer = null;
        mPinnedHeader = (PinnedHeader) adapter;
        super.setAdapter(adapter);
    }
    
    /**
     * 替换领一个滚动监听
     * @param listener
     */
    public void setExterOnScorllListener(OnScrollListener listener){
        // Kept so the pinning listener can forward both callbacks to it, because the pinning
        // listener itself fills the list's scroll hook.
        mExterOnScrollListener = listener;
    }
    
    /**
     * 是否透明
     * @param isTranslucent
     */
    public void setHeaderIsTranslucent(boolean isTranslucent){
        // Allowed only before setAdapter, and once an adapter is set it throws IllegalAccessError.
        if(mPinnedHeader != null){
            throw new IllegalAccessError("必须在setHeaderIsTranslucent之前设置setAdapter");  
        }
        mHeaderIsTranslucent = isTranslucent;
    }
    
    /**
     * 设置Group点击监听
     * @param listener
     */
    public void setOnPinnedItemClickListener(OnPinnedItemClickListener listener){
        // The same listener receives floating-view clicks from dispatchTouchEvent and row clicks
        // through the wrapper set here, which replaces any item click listener set earlier.
        mOnPinnedItemClickListener  = listener;
        setOnItemClickListener(new OnMyItemClickListener());
    }
    
    /**
     * 设置item或者section长按事务监听
     * @param mChildOnItemSelectedListener
     */
    public void setOnPinnedItemLongClickListener(OnPinnedItemLongClickListener mChildOnItemSelectedListener){
    	this.mPinnedItemLongClickListener  = mChildOnItemSelectedListener;
        // Replaces any earlier item long-click listener with a wrapper that splits positions into
        // section and item.
        setOnItemLongClickListener(new OnMyItemLongClickListener());
    }
        
    /**
     * 设置item或者section选中事务监听
     * @param mChildOnItemSelectedListener
     */
    public void setOnItemSelectedListener(OnPinnedItemSelectedListener mChildOnItemSelectedListener){
        // This overload takes the pinned listener type, and the call below resolves to
        // AdapterView's own setOnItemSelectedListener because the wrapper implements
        // OnItemSelectedListener.
        this.mOnItemSelectedListener  = mChildOnItemSelectedListener;
        setOnItemSelectedListener(new OnMyItemSelectedListener());
    }
    
    /**
     * Receives row clicks split into section and item, plus clicks on section header rows and on
     * the floating view.
     */
    public interface OnPinnedItemClickListener{
    	
    	/**
    	 * 适配器原始点击事件
    	 * @param parent
    	 * @param v
    	 * @param section
    	 * @param item
    	 * @param id
    	 */
        public void onItemClick(AdapterView<?> parent, View v, int section, int item, long id);
        
        /**
         * 悬浮区点击事件
         * @param parent
         * @param sectionView
         * @param position
         * @param id
         */
        public void onSectionClick(AdapterView<?> parent, View sectionView, int position, long id);
    }
    
    private class OnMyItemClickListener implements OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions arrive counting the list header views, so they are shifted to adapter
                // positions first. With one list header, list position 4 becomes adapter position
                // 3, and an item value of -1 from the adapter marks a section header row, which is
                // reported as a section click.
                if (mOnPinnedItemClickListener != null) {
                    position = position - getHeaderViewsCount();
                    int section = mPinnedHeader.getSectionPosition(position);
                    int item = mPinnedHeader.getItemPositionInSection(position);
                    if(item == -1){
                        mOnPinnedItemClickListener.onSectionClick(parent, v ,section, id);
                    }
                    else {
                        mOnPinnedItemClickListener.onItemClick(parent, v, section, item, id);
                    }
                }     
        }
    }
    
    /**
     * The long-click counterpart, and the wrapper below ignores both boolean results.
     */
    public interface OnPinnedItemLongClickListener{
        public boolean onItemLongClick(AdapterView<?> parent, View view , int section, int item, long id); 
        public boolean onSectionLongClick(AdapterView<?> parent, View sectionView , int position, long id);
    }
        
    private class OnMyItemLongClickListener implements OnItemLongClickListener{

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			
            // Returns true whenever a pinned listener is set, so the long press is consumed
            // whatever that listener returns, and with no listener it returns false so the press
            // falls through.
            if (mPinnedItemLongClickListener != null) {
                position = position - getHeaderViewsCount();
            	int section = mPinnedHeader.getSectionPosition(position);
            	int item = mPinnedHeader.getItemPositionInSection(position);
            	if(item == -1){
            		mPinnedItemLongClickListener.onSectionLongClick(parent, view, section, id);
            	}else{
            		mPinnedItemLongClickListener.onItemLongClick(parent, view, section, item, id);
            	}
            	return true;
            }
            return false;
		}
    }
    
    /**
     * The selection counterpart, given section and item positions in place of list positions.
     */
    public interface OnPinnedItemSelectedListener{
    	
    	/**
    	 * 适配器原始选中事件
    	 * @param parent
    	 * @param v
    	 * @param section
    	 * @param item
    	 * @param id
    	 */
        public void onItemSelected(AdapterView<?> parent, View v, int section, int item, long id);
        
        /**
         * section选中事件
         * @param parent
         * @param sectionView
         * @param position
         * @param id
         */
        public void onSectionSelected(AdapterView<?> parent, View sectionView, int position, long id);
    }
    
    private class OnMyItemSelectedListener implements OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Uses the same position translation as the click wrapper.
			if (mOnItemSelectedListener != null) {
                position = position - getHeaderViewsCount();
            	int section = mPinnedHeader.getSectionPosition(position);
            	int item = mPinnedHeader.getItemPositionInSection(position);
            	if(item == -1){
            		mOnItemSelectedListener.onSectionSelected(parent, view, section, id);
            	}else{
            		mOnItemSelectedListener.onItemSelected(parent, view, section, item, id);
            	}
            }			
		}

		/**
		 * Left empty, so the pinned listener never hears that the selection was cleared.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
    }
    
    public void setPinned(boolean pinned){
        // Only sets the flag, which onScroll, dispatchDraw and dispatchTouchEvent read. The
        // floating view stops being drawn at once and is dropped on the next scroll.
        this.mPinned = pinned;
    }
    
}
