/*
 * Drives two UiPlayer instances, one for playback and one for editing, and moves a single
 * SurfaceHolder between them. Callers create both players with initCtrls, register a
 * TransformCallback, then call configure, which builds JSON sources and starts asynchronous
 * preparation on each. Each player reports back through its own ControlListener, which records the
 * video size, counts prepared players and forwards layout, view and error events to the callback.
 * activeIndex (0 play, 1 edit) decides which player owns the surface. switchToEdit, switchToPlay
 * and setSurface detach one player and attach the other, or ask the UI to show another view when
 * the two styles differ.
 */
package com.alvotec;

import android.view.SurfaceHolder;

import com.ralrito.log.Logger2;

import java.lang.ref.WeakReference;

public class TransformController
{
 
    
	private static final String TAG = "transformctrl";
	

    /*播放控制器*/
	private UiPlayer playCtrl = null;
	/*编辑控制器*/
	private UiPlayer editCtrl = null;

	/*UI播放回调*/
	private com.interf.CtrlListener playListener = null;

	/*UI编辑回调*/
	private com.interf.CtrlListener editListener = null;
	
	private SurfaceHolder surfaceHolder = null;
	
	private com.interf.TransformCallback callback = null;
	
	/**
	 * Last edit position given to switchToEdit; openCtrl seeks the edit player to it.
	 */
	private int mode = 0;
	/**
	 * Whatever the names suggest, playWidth and playHeight hold the two values that openCtrl and
	 * onCtrlCompletion pass to seekExact on the play player.
	 */
	private int playWidth = 0;
	private int playHeight = 0;
	
	/**
	 * 0 selects playCtrl and 1 selects editCtrl; configure seeds it from TransformParams.getType.
	 */
	private int activeIndex = 0;
	private int videoWidth = 0;
	private int videoHeight = 0;
	private int videoRotation = 0;	
	/**
	 * Counts onCtrlPrepared events; onPrepared fires only when the count reaches exactly 2, and
	 * resetState clears it.
	 */
	private int preparedCount = 0;
	
	private int playStyle = 0;
	private int editStyle = 0;

	/**
	 * 0 after resetState, 1 after configure, 2 once both players are prepared, 5 after any player
	 * error.
	 */
	private int state = 0;
	
	/**
	 * Passed to both create calls in prepareCtrl; all its callbacks do nothing.
	 */
	com.interf.MediaProcListener mediaListener = new NoopMediaListener(this);
	
	/**
	 * One listener per player. style is 0 for the play player and the initCtrls argument for the
	 * edit player, and codecStyleOf maps it to playStyle or editStyle before it is reported to the
	 * callback.
	 */
	private class ControlListener implements com.interf.CtrlListener
	{
		/**
		 * Weak references keep the listener from holding the controller or player alive; get()
		 * returns null once they are collected.
		 */
		WeakReference<TransformController> controllerRef = null;
		
		WeakReference<UiPlayer>            ctrlRef = null;
		
		private int style = 0;
		 
        public ControlListener(TransformController controller , UiPlayer ctrl ,int style)
		{
			
			controllerRef = new WeakReference<TransformController>(controller);
			ctrlRef = new WeakReference<UiPlayer>(ctrl);
			this.style = style;
		 
		}	

		@Override
		public boolean onCtrlIsCanStart() {
			
			TransformController controller = controllerRef.get();
			
			int ctrlStyle = controller.codecStyleOf(style);
			
			return callback.isCanStart(ctrlStyle);
		}

		@Override
		public void onCtrlBufferingUpdate(int position) {
			
		}

		@Override
		public void onCtrlCompletion() {
			
			TransformController controller = controllerRef.get();
			
			UiPlayer ctrl = ctrlRef.get();
			
			// Only the play listener loops: on completion it seeks back to the stored seekExact
			// values and starts again.
			if(0 == style)
			{
				ctrl.seekExact(controller.getPlayWidth(), controller.getPlayHeight());
			
				ctrl.start();
				
				Logger2.log(TAG,"20160330  onCtrlCompletion");
				
			}
			
		}

		@Override
		public boolean onCtrlError(int what, int extra) {
            
			// The error state is recorded even when no callback is registered.
			setState(5);
			if (callback != null)
			{
				callback.onError(what, extra);
			}
		
			return true;
		}

		@Override
		public boolean onCtrlInfo(int what, int extra) {
			
			return true;
		}


		
		@Override
		public void onCtrlPlayerOpen(SurfaceHolder sh) {
			
		}

		@Override
		public void onCtrlPrepared() {
			
          TransformController controller = controllerRef.get();
			
          UiPlayer ctrl = ctrlRef.get();
			
          int activeState = controller.getActiveIndex();
			
          int width = ctrl.getVideoWidth();
          
          int height = ctrl.getVideoHeight();
          
          // Without a callback nothing is recorded here, not even the prepared count, so
          // setCallback must come before preparation finishes or onPrepared never fires.
          if (callback != null) 
          {
				
        	if(style == 2)   
			{
			    // For style 2 the rotation is taken from getBufferedTime.
			    controller.setVideoRotation(ctrl.getBufferedTime());
			}
				
			if((controller.getVideoWidth() != width)  ||
			  (controller.getVideoHeight() != height))
			{
				controller.setVideoWidth(width);
				
				controller.setVideoHeight(height);
				
			}
				
			// Example: play prepares first (count 1, no event), then edit prepares (count 2), and
			// onPrepared fires once with the edit player's codec style.
			controller.incrementPreparedCount();
				
			if (controller.isBothPrepared())
			{
				setState(2);
				callback.onPrepared(controller.codecStyleOf(style));
				
			}
			        
				 
				/*初始播放状态*/
		        if((0 == activeState) &&
		        		(0 == style))
		        {
		        	callback.onShowView(controller.codecStyleOf(style));
		        }
		        if ((1 == activeState) &&
		        	(2 == style || 1 == style))
		        {
		        	callback.onShowView(controller.codecStyleOf(style));
		        }
		        
			    int ctrlStyle = controller.codecStyleOf(style);
			    
		        Logger2.log(TAG,"20160523 layout codecStyle " + ctrlStyle +
						" width " + width + 
						" height " + height);
		        
			    callback.onLayout(ctrlStyle,width,height);	
			    
			    
          }
			
		}

		@Override
		public void onCtrlSubtileInfo(int moduleHandle, int text, int x, int y) {
			
		}

		@Override
		public void onCtrlVideoSizeChanged(int width, int height) {
            
            TransformController controller = controllerRef.get();
			
            int ctrlStyle = controller.codecStyleOf(style);
            
			if((controller.getVideoWidth() != width)  ||
			  (controller.getVideoHeight() != height))
			{
				controller.setVideoWidth(width);
				
				controller.setVideoHeight(height);
				
			}
              
			if (callback != null)
			{
				callback.onVideoSizeChanged(ctrlStyle, width, height);
			}
			
			// onLayout is skipped for zero or negative sizes, while onVideoSizeChanged is still
			// reported.
			if(callback != null && width > 0 && height > 0)
			{
				callback.onLayout(ctrlStyle,width,height);
			}
			
			Logger2.log(TAG,"20160330 video size changed width " + width + " height " + height);
		}

		@Override
		public void onCtrlSeekComplete()
		{
			
		}

		@Override
		public void onCtrlMp4EditInfo(int left, int lValue, long currReadPos, long fileLen) 
		{
			
			if (callback != null)
			{
				callback.onMp4EditInfo(left, lValue, currReadPos, fileLen);
			}
		}
		
	}

	
	
	/**
	 * Any player other than playCtrl, null included, maps to editStyle.
	 */
	private int styleOf(UiPlayer ctrl) {
		
		 if(ctrl == playCtrl)
		    {
		    	return playStyle;
		    	
		    }else
		    {
		    	return editStyle;
		    }
		
	}
	
	
	/**
	 * Style 2 passes the raw play URL; every other style wraps it in a JSON object under the key
	 * PLAYURL.
	 */
	private String buildSourceJson(int style,TransformParams sources)
	{
	    String url = "{\"PLAYURL\":\"" + sources.getPlayUrl() + "\"}";
		
		if(style == 2)
		{
			url = sources.getPlayUrl();
		}
		
		return url;
		
	}
	
	/**
	 * Builds the edit JSON by concatenation, with every value quoted as a string. For example,
	 * style 0 appends LOOPPLAYER "1" before the closing brace, so the text ends
	 * "TRSHEIGHT":"90","LOOPPLAYER":"1"}, while other styles end at TRSHEIGHT.
	 */
	private String buildEditJson(int style,TransformParams sources){
        
        String src = "{\"MEDIASTYLE\":\""+style+
        		"\",\"TRSSRCURL\":\""+sources.getSrcUrl()+
        		"\",\"TRSPICPATH\":\""+sources.getPicPath()+
        		"\",\"STARTTIME\":\""+sources.getStartTime()+
        		"\",\"ENDTIME\":\""+sources.getEndTime()+
        		"\",\"IMGGAP\":\""+sources.getImgGap()+
        		"\",\"CACHELEVEL\":\""+sources.getCacheLevel()+        		
        		"\",\"TRSWIDTH\":\""+sources.getWidth()+
        		"\",\"TRSHEIGHT\":\""+sources.getHeight();
        
         if(style == 0){
           src += "\",\"LOOPPLAYER\":\""+1;
        }
         
        src += "\"}";
        return src;
    }

	/**
	 * style is 0 for the play player and the slice count for the edit player; it goes both to
	 * create and to MEDIASTYLE in the edit JSON. Always returns 0; the result arrives later in
	 * onCtrlPrepared.
	 */
	private int prepareCtrl(UiPlayer ctrl,int codecStyle, TransformParams sources,int style)
	{
	
		    ctrl.create(mediaListener, style, codecStyle);
		    
		    String json = buildSourceJson(codecStyle,sources);
		    
		    String editJson = buildEditJson(style,sources);
		    
		    ctrl.setDataSource(json,editJson,0);
		  
		    ctrl.prepareAsync();
		    
		    return 0;
	}
	

	private void setPlayWidth(int width)
	{
		playWidth = width;   
			       
	}
	
	/**
	 * Starts the player and enables I/O, then attaches the shared surface at the current video
	 * size. The play player resumes from the seekExact values and the edit player seeks to mode.
	 */
	private void openCtrl(UiPlayer ctrl)
	{
	    
		ctrl.start();
		
		ctrl.setIoProc(1);
		
		ctrl.setHolderDisplay(styleOf(ctrl), surfaceHolder, 0, getVideoWidth(), getVideoHeight());
		
		if(ctrl == playCtrl)
		{
			ctrl.seekExact(getPlayWidth(),getPlayHeight());
		}else
		{
			ctrl.seekTo(getMode());
		}

		
	}
	
/**
 * The seek values are stored first because openCtrl reads them. When both styles match, the one
 * surface moves from the edit player to the play player; otherwise the UI is told to show the play
 * view.
 */
private int switchEditToPlay(int w ,int h)
	{
		Logger2.log(TAG,"20160519 trans edit--->play bengin");
		
		setPlayWidth(w);
		
		setPlayHeight(h);
		
		if(isSameStyle())
		{
		   resetCtrl(editCtrl);
		   
		   openCtrl(playCtrl);
		   
		}else
		{
			callback.onShowView(playStyle);
		}
		
		setActiveIndex(0);
		
		Logger2.log(TAG,"20160519 trans edit--->play end");
		
		return 0;

	}
	
    private void setPlayHeight(int h)
    {
    	playHeight = h;
    }
    
    /*暂停控制器并解除surface*/
    private void resetCtrl(UiPlayer ctrl)
    {
    	    ctrl.pause();
 
        	ctrl.setIoProc(0);

			ctrl.setHolderDisplay(styleOf(ctrl), null, 0,0,0);
    	
    }
    
    
    
	private int switchPlayToEdit(int mode,int style)
	{
		Logger2.log(TAG,"20160519 trans play--->edit begin======");
		
		// Stored before openCtrl so that the edit player seeks to this position.
		setMode(mode);
       
		if(isSameStyle())
		{
			resetCtrl(playCtrl);
			openCtrl(editCtrl);
			
		}else
		{
			callback.onShowView(editStyle);
		}
		
		setActiveIndex(1);
		Logger2.log(TAG,"20160519 trans play--->edit end==========");
		return 0;

	}

	
	private void setMode(int mode)
	{
		this.mode = mode;
	}
	
	private void setState(int st)
	{
		state  = st;
	}
	
	private void setActiveIndex(int value)
	{
    	activeIndex = value;
	}
	
    public TransformController()
	{
	}
	


	/**
	 * Index 0 gives playStyle; any other index gives editStyle.
	 */
	private int codecStyleOf(int ctrlIndex)
    {
    	
    	return ctrlIndex == 0? playStyle:editStyle;
    
    }
    
    /**
     * Compares the index with playStyle, so a value equal to playStyle selects playCtrl and
     * anything else selects editCtrl; setSurface passes its type here.
     */
    private UiPlayer ctrlAt(int ctrlIndex)
    {
    	UiPlayer ctrl = null;
    	
    	if(ctrlIndex == playStyle)
	    {
		  ctrl = playCtrl; 
	    	
		  Logger2.log(TAG,"20160519 unmath active ctrl is play");
	    
	    }else
	    {
	    
	    	ctrl = editCtrl;
	    	Logger2.log(TAG,"20160519 unmath active ctrl is edit");
	    }
    	
    	return ctrl;
    
    }
    
    /**
     * Returns whichever player ctrlAt did not choose.
     */
    private UiPlayer otherCtrl(int ctrlIndex)
    {
    	return ctrlAt(ctrlIndex) == playCtrl?editCtrl:playCtrl;
    }
    
	/**
	 * Returns 0 after attaching a ControlListener built with the given style to a new edit player.
	 */
	private int createEditCtrl(int style)
	{
		int ret = -1;
		editCtrl = new UiPlayer();    
		
		if(editCtrl != null)
		{
			editListener = new ControlListener(this,editCtrl,style);
			if(editListener != null)
			{
				editCtrl.setListener(editListener);
				ret = 0;
			}
		}
		
		return ret;
	}
	
	private int createPlayCtrl(int style)
	{
		int ret = -1;
		playCtrl = new UiPlayer();
		
		if(playCtrl != null)
		{
			playListener = new ControlListener(this,playCtrl,style);
			if(playListener != null)
			{
				playCtrl.setListener(playListener);
				ret = 0;
			}
		}
		
		return ret;
	}
	
	
	private int getPlayWidth()
	{
		return playWidth;
	}
	
	private void setVideoWidth(int w)
	{
		videoWidth = w; 
	}
	
	private int getPlayHeight()
	{
		return playHeight;
	}
	
	private void setVideoHeight(int h)
	{
		videoHeight = h;
	}
	
	private int getMode()
	{
		return mode;
	}
	
	private void setVideoRotation(int r)
	{
		videoRotation = r;
	}
	
	private boolean isSameStyle()
	{
		return playStyle == editStyle;
    			
	}
	
	/**
	 * Clears the size, the prepared count and the state, but keeps the styles, the active index
	 * and the stored seek values.
	 */
	private void resetState()
	{
		videoWidth = 0;
		videoHeight = 0;
		preparedCount = 0;
		setState(0);
	}
	
	private UiPlayer currentCtrl()
    {
    	return getActiveIndex() == 0?playCtrl:editCtrl;
    }
	
	private void incrementPreparedCount()
	{
		preparedCount++;
	}
	
	/*播放端和编辑端都已准备好*/
	private boolean isBothPrepared()
	{
		return preparedCount == 2;
	}
	
	private int getActiveIndex()
    {
    	return activeIndex;
    }
	
	/**
	 * Makes the same choice as currentCtrl and also writes a log line.
	 */
	private UiPlayer activeCtrl()
	{
	    
	    UiPlayer ctrl = null;
	    
	    if(getActiveIndex() == 0)
	    {
		  ctrl = playCtrl; 
	    	
		  Logger2.log(TAG,"20160519 math active ctrl is play");
	    
	    }else
	    {
	    
	    	ctrl = editCtrl;
	    	Logger2.log(TAG,"20160519 math active ctrl is edit");
	    }

		return ctrl;
	}
	
	private UiPlayer inactiveCtrl()
    {

	    UiPlayer ctrl = null;
	    
	    ctrl = activeCtrl() == playCtrl? editCtrl:playCtrl;

		return ctrl;
	}
	
	
	public int getState()
	{
	    return state;	
	}
	
	/**
	 * The edit player is created first with style p; the play player is created only if that
	 * succeeds, always with listener style 0. Must run before configure, which prepares both
	 * players.
	 */
	public int initCtrls(int p)
	{
		int ret = createEditCtrl(p);
		
		if(ret >= 0)
		{
			ret = createPlayCtrl(0);
		}
		
		return ret;
	}
	
	public int switchToPlay(int width, int height)
	{
		return 1 == getActiveIndex() ? switchEditToPlay(width, height) : 0;
	}
	
	/**
	 * type becomes the active index directly. Any value other than 0 makes edit active for
	 * activeCtrl and currentCtrl, while switchToPlay and switchToEdit test for exactly 1.
	 */
	public int configure(TransformParams playparams)
    {
		
		int type = playparams.getType();
		
		/*当前控制器0：playCtrl 默认*/
		activeIndex = type;
		
		playStyle = playparams.getPlayStyle();
		
		editStyle = playparams.getEditStyle();
		
	    prepareCtrl(playCtrl,playStyle, playparams, 0);
        
	    prepareCtrl(editCtrl,editStyle,playparams,playparams.getSliceCount());
		
	    setState(1); //configure
		
	    return 0;
    	
    }
	
	/**
	 * A null callback is rejected with -1 and leaves the previous callback in place.
	 */
	public int setCallback(com.interf.TransformCallback codecCallback)
	{
		if (codecCallback == null)
			return -1;

		callback = codecCallback;
		
		return 0;
	}

	/**
	 * When both styles match, the players share one surface: a null holder stops the active
	 * player, otherwise the inactive player is detached before the active one is attached. With
	 * differing styles, type picks the player through ctrlAt.
	 */
	public void setSurface(int type,SurfaceHolder holder,int p0,int p1,int p2)
	{
		surfaceHolder = holder; 
       
		if(isSameStyle())
		{
	     	if(holder == null)
    		{
    		
    			/*holder null,正在显示的面，整体停止*/
    			resetCtrl(activeCtrl());
    		
    		}else
    		{
    			UiPlayer ctrl = activeCtrl();
    		
    			resetCtrl(inactiveCtrl());
    		
    			openCtrl(ctrl);
	
    		}			
		}else
		{
		    /*给当前渲染surface设置holder*/
    		if(holder == null)
    		{
    		
    			/*holder null,正在显示的面，整体停止*/
    			resetCtrl(ctrlAt(type));
    		
    		}else
    		{
    			UiPlayer ctrl = ctrlAt(type);
    		
    			resetCtrl(otherCtrl(type));
    		
    			openCtrl(ctrl);
		
    		}
		}
	   
	}
	
	public int startCurrent()
	{
		UiPlayer ctrl = currentCtrl();
		
		if(ctrl != null)
		{	
			ctrl.start();
			
		}
		
		return 0;	
	} 
	
	/**
	 * In edit mode only the seek position changes; from play mode the full switch runs, with width
	 * passed as switchPlayToEdit's style argument.
	 */
	public int  switchToEdit(int mode,int width)
    {
    	int ret = 0;
		
	    if(1 == getActiveIndex())
	    {
		    editCtrl.seekTo(mode);
	    }else
	    {
	    	ret = switchPlayToEdit(mode,width);
	    }
    	
    	return ret;
    }
	
	/**
	 * Does nothing while edit is active.
	 */
	public int startPlay()
	{
		int ret = 0;
		
		if(getActiveIndex() == 0)
		{
		    if(playCtrl != null)
		    {
			    playCtrl.start();
		    }
		    
		}
		
		return ret;
	}
	
	public int pausePlay()
	{
		int ret = 0;
		
		if(getActiveIndex() == 0)
		{
		    if(playCtrl != null)
		    {
			    playCtrl.pause();
		    }
		    
		}
		
		return ret;
	}
	
	/**
	 * Returns 0 when the current player is null, for example after release.
	 */
	public int getCurrentWidth()
	{
		UiPlayer  ctrl = currentCtrl();
	
	    return	ctrl == null ? 0: ctrl.getKtvIndex();
	}
	
	public int getCurrentHeight()
	{
		UiPlayer  ctrl = currentCtrl();
		
		return	ctrl == null ? 0: ctrl.getProgress();
	}
	
	/**
	 * Clears controller state before resetting each player; the players stay allocated.
	 */
	public int reset()
	{
		resetState();
		
		if(playCtrl != null)
		{
			playCtrl.reset();
		}
		
		if(editCtrl != null)
		{
		    editCtrl.reset();
		}
		
    	return 0;
	}
	
	/**
	 * Each player is nulled after release, so the later null-checked calls do nothing.
	 */
	public int release()
	{
		
		if(playCtrl != null)
		{
		   playCtrl.release();
		   playCtrl = null;
		}
		
		if(editCtrl != null)
		{
		   editCtrl.release();
		   editCtrl = null;
		}
		
    	return 0;
	}
	
	public int getVideoWidth()
	{
		return videoWidth;
	}
	
	public int getVideoHeight()
	{
		return videoHeight;
	}
	
	public int getVideoRotation()
	{
		return videoRotation;
	}
	
}
