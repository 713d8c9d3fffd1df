/*
 * Wraps a native playback engine whose work is mostly done in native methods. The Java side builds
 * the initialisation JSON, registers a play listener, and can also create a hardware decoder. It
 * then routes display surfaces to that decoder. RegListener records the media style and creates
 * the hardware codec, and setSurface and setDisplay forward only when that style is 0 and a codec
 * exists.
 */
package com.ralrito.core;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.player.control.HwCodec;
import com.player.control.HwCodecFactory;
import com.interf.PlayListener;
import com.ralrito.log.Logger2;

import java.nio.ByteBuffer;

public class EngineCon {
	private static final String TAG = "EngineCon";

    /**
     * Item index passed to HwCodecFactory.create when a hardware codec is made.
     */
    public int mItemIdx = 0;

	/**
	 * Stream type codes passed to native IsStream.
	 */
	public static final int video_type=1;
	public static final int audio_type=2;
	public int get_item_idx()
	{
		return mItemIdx;
	}

    /**
     * Returns false only when native GetVidInfo fails; a missing video or audio stream is logged
     * but still gives true.
     */
    public boolean GetMediaInfo()
    {
    	int nRet=GetVidInfo();
    	if (nRet!=0)
    	{
    		return false;    		
    	}
    	

    	if (!IsStream(video_type)){
    		Logger2.error(TAG, "no Video");
		}
    		
    	if (!IsStream(audio_type)){
			Logger2.error(TAG, "no Audio");
		}


		return true;
    }

	private static final String JSonInit = "{";
	private static final String JSonStop = "}";
    /**
     * Sends a one-key object to native SetInit; gTypeid 1 yields {"CODECTYPE":"1"}. Gives true
     * only when SetInit returns 0.
     */
    public boolean InternalplayInit( int gTypeid)
    {
    	int nRet;
		String temp_paths = "";
		try
        {
			String nCodecStyle= "\"CODECTYPE\":\""+gTypeid+"\"";
            temp_paths = "" + JSonInit + nCodecStyle + JSonStop;
        } catch (Exception e) {}

        nRet=SetInit(temp_paths);
    	
    	if (nRet!=0) return false;   		
    	return true;
    }

    /**
     * Set by RegListener when enableHw is 1; stays null otherwise or when the factory returns
     * null.
     */
    private HwCodec m_hw = null;

    /**
     * The native listener is registered first; only on success with enableHw 1 is the hardware
     * codec created, then its release and registerListener called in that order. Returns the
     * native code, -1 for a null codec, or the codec's result, where a negative release result
     * skips registration.
     */
    public int RegListener(PlayListener playListener, int gMediaStyle, int enableHw){
    	m_nMediaStyle = gMediaStyle;
		
    	int ret = SetPlayListener(playListener);
    	if (ret!=0){
    		Logger2.error(TAG, "RegPlayerListener fail");
	    }else if(enableHw == 1){
	    	m_hw = HwCodecFactory.create(gMediaStyle, mItemIdx);
	    	if( m_hw == null){
	    		ret = -1;
	    	}else{
    			ret = m_hw.release();
    			if(ret >= 0){
    				ret = m_hw.registerListener();
    				if(ret != 0){
    					Logger2.error(TAG, "hw set listener fail");
    				}
    			}
	    		
	    	}
	    }
    	return ret;
    } 
    
     
    /**
     * Forwards only for media style 0 with a hardware codec present; otherwise returns 0 and the
     * surface is ignored.
     */
    public int setSurface(Surface surface){
    	if(  m_nMediaStyle == 0 ){
	    	if(m_hw != null){
	    		return m_hw.setSurface(surface);
	    	}
    	}
    	return 0; 
    	 
    }

    public int setDisplay(SurfaceHolder holder) {
    	int ret = 0;
    	if(  m_nMediaStyle == 0 ){
	    	if(m_hw != null){
	    		// A null holder is forwarded as a null surface instead of being dereferenced.
	    		Surface s= holder==null?null:holder.getSurface();
	    		ret = m_hw.setSurface(s);
	    	}
    	}
    	 
        return ret;
   
    } 
    public native int SetSurface(Surface sur,int dw,int dh,int format);
    public native int SetInit(String temp_paths);
    public native int LoadUrl(String file_path,String options);
    public native int LoadPre(String begin_pts,String options);
    public native int updateParam(String options);
    public native int SetPlayListener(PlayListener playListener);
    
    public native int Play();
    public native int Pause();
    public native boolean IsPlaying();
    public native int Stop();
    public native int SetDone();
    public native void DetachSurface();
    public native int GetVidInfo();
    public native boolean IsStream(int type);
    public native String GetAVInfo();
    public native int width();
    public native int height();
    public native void SeekTo(int pts);
    public native void SeekToEx(int pts,int div);
    public native int RecVideo(String paths);
    public native int ScreenShot(String paths);
    
    public native int ThumbNum();
    
    public native long QueryVidPts();

	public native int getpos();
	public native int getdur();

	/**
	 * Set by RegListener; 0 is the only style for which surfaces reach m_hw.
	 */
	private int m_nMediaStyle = 0;

	public native int ioproc(int ioctrl);
	public native int audSetTone(float fTone);
	public native int audSetFlag(int flag);
	public native int audSetScale(float leftScale, float rightScale);
	public native int GetSoundIdx();
	public native long audGetDur();
	public native long audGetCurrent();
	
	public native int setLogo(ByteBuffer buf,int len,int type,int width,int height);
	
	public native int capYUV(byte[] yuv,int len,int type,int was_last,long pts);
	public native int beginKTV(String name,int mode,long appendpts);
	public native int capH264(ByteBuffer buf,int flags,long capstamp,long pts,int is_last);
    public native int capAAC (ByteBuffer buf,int nLen,int nActLen,long nPts,int trackidx);
	public native int capRGB (ByteBuffer buf,int nlen, int nActLen,long nPts,int ntrackidx);
	public native int endKTV();
	public native int firstCap(int frames,long nStartPts);
	public native int capEOF();

	
	
	
}
