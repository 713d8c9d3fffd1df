/*
 * Transcodes video on the GPU: a decoder writes frames into a SurfaceTexture, each frame is drawn
 * by an OES shader and then by the scaler stage into an EGL surface that feeds an encoder, and
 * after decoding ends blurFilter adds further frames before the encoder is told the stream has
 * ended. Setup runs in a fixed order inside prepare: EGL context, encoder and its surface, shader
 * and texture, a worker looper thread that owns the SurfaceTexture, the decoder bound to that
 * texture's Surface, then the blur stages. The worker thread only raises a lock-guarded flag when
 * a frame arrives. The calling thread does all GL work in process, one step per call, and release
 * tears everything down in dependency order.
 */
package com.hw.ctrl;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.task.worker.Task;
import com.task.worker.WorkerThread;
import com.tellevio.BaseShader;
import com.hw.egl.EglCore;
import com.hw.egl.EglSurface;
import com.hw.filter.CodecBase;
import com.hw.filter.CodecFactory;
import com.hw.filter.Encoder;
import com.hw.watermark.BaseBlurImg;
import com.hw.watermark.BlendImgGroup;
import com.hw.watermark.CycleBlurRenderer;
import com.interf.FrameCallback;
import com.ralrito.log.Logger2;
import com.player.control.HwCodec;

import java.lang.ref.WeakReference;

/**
 * 硬解硬编 调用相关类
 */

@SuppressLint("NewApi")
public class HwTrasCtrl extends HwCodec
{

	private static final String TAG = "HwTrasCtrl";
	/**
	 * Created by init; prepare, process and release call it without a null check, so init must
	 * come first.
	 */
	private FrameListener listener = null;
	/**
	 * Window surface over the encoder's input Surface; it is made current before each draw so GL
	 * output goes to the encoder.
	 */
	private EglSurface eglSurface = null; 
	/**
	 * Set and cleared by RenderHandler on the worker thread, and read by the drawing code on the
	 * calling thread.
	 */
	private SurfaceTexture surfaceTexture = null;
	/**
	 * Wraps surfaceTexture and is handed to the decoder as its output target.
	 */
	private Surface surface = null;

	private static final int MSG_CREATE_TEXTURE = 1;
	private static final int MSG_RELEASE_TEXTURE = 2;
	private int mode = 0;
	private EglCore eglCore = null;
	private BaseShader oesRenderer = null;
	private CodecBase filterChain = null;
	private Encoder filter = null;
	/**
	 * Guards frameAvailable, which the worker thread writes and the processing thread reads.
	 */
	private Object frameLock = new Object();
	
	private boolean frameAvailable = false;

	
	WorkerThread workerThread = null;

	/**
	 * Counts frames swapped by renderFrame; process starts draining the encoder only once this is
	 * above zero.
	 */
	private int frameCount = 0;
	private int srcWidth = 0;		// 源图像宽度
	private int srcHeight = 0;	// 源图像高度
	private int cropX = 0;		// 源图像 裁剪区域 起始x坐标
	private int cropY = 0;		// 源图像 裁剪区域 起始y坐标
	private int cropWidth = 0;	// 源图像 裁剪区域 宽度
	private int cropHeight = 0;	// 源图像 裁剪区域 高度
	private int rotation = 0;

	private int width = 0;
	private int height = 0;
	private int dstWidth = 0;
	private int dstHeight = 0;
	private int orientation = 0;

	private int texId = 0;

    private int blurRadius = 0;
    private int blurPasses = 0;

	private RenderHandler renderHandler = null;

	private SetupTask setupTask = null;
    private BaseBlurImg blurImg = null;
    private BlendImgGroup scaler =null;
    private CycleBlurRenderer blurFilter = null;

    /**
     * OES texture id from oesRenderer; it backs the SurfaceTexture and is passed to every drawing
     * stage.
     */
    private int outputTexture = 0;
	
	/**
	 * Creates, configures and starts the encoder, then builds eglSurface on its input surface and
	 * makes it current. Returns -1 if the factory gives null, otherwise the first negative status
	 * from open or makeCurrent. It needs eglCore, so createEglCore must run first.
	 */
	private int initFilter(int encodeMode)
	{
	    int ret = 0; 
		filter = CodecFactory.createEncoder(encodeMode, mode);
		if(filter == null)
		{
			ret = -1;
		}
		else
		{
			filter.configure(width, height, dstWidth, dstHeight, orientation);
			ret = filter.open();
			if(ret < 0)
			{
			}
			else
			{
				filter.start();
				eglSurface = new EglSurface(eglCore, filter.getInputSurface(), false);
				if(eglSurface == null)
				{
					ret = -1;
				}
				else
				{
				    ret = eglSurface.makeCurrent();
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Makes eglSurface current, latches the newest decoded frame, draws it with the OES shader and
	 * then the scaler, stamps the frame and swaps it into the encoder. Returns the first negative
	 * status, otherwise the scaler's result.
	 */
	private int renderFrame(long pts)
	{
		int ret = 0;

		ret = eglSurface.makeCurrent();
		if(ret < 0)
		{
		}
		else
		{
			long tick1 = System.currentTimeMillis();
			// updateTexImage needs the owning GL context current on this thread, which is why it
			// runs here after makeCurrent and not in the worker's callback.
			surfaceTexture.updateTexImage();
			long tick2 = System.currentTimeMillis();
			// The viewport matches the encoder's size, so the draw fills the encoded frame.
			GLES20.glViewport(0, 0, filter.getWidth(), filter.getHeight());
            ret = oesRenderer.draw(surfaceTexture,0, outputTexture, true, 1.0f, 1.0f);
            if(ret < 0)
            {
                return ret;
            }
            long tick3 = System.currentTimeMillis();
            {
                ret = scaler.draw(surfaceTexture,0,outputTexture,pts);
            }
            if(ret < 0)
            {
                return ret;
            }
			long tick4 = System.currentTimeMillis();
			Logger2.info(TAG,"20160628 scale or blur total "+(tick4-tick2)+" first "+(tick3-tick2)+" second "+(tick4-tick3));
			// Scaling by 1000 gives the nanosecond value, so a pts of 40000 becomes 40000000.
			long nanoTimestamp = pts*1000L;
			eglSurface.setPresentationTime(nanoTimestamp);
			eglSurface.swapBuffers();
			long tick5 = System.currentTimeMillis();
			Logger2.info(TAG,"20160628 totaltime "+(tick5-tick1)+" swap time "+(tick5-tick4)+" updateTexImage "+(tick2-tick1));
			frameCount++;
		}
		
		return ret;
	}

	/**
	 * Creates the decoder, configures it with the source size, crop and rotation, and opens it on
	 * surface. initSurface must run first or surface is still null.
	 */
	private int initFilterChain(int decoderMode)
	{
	    int ret = 0;
		
	    filterChain = CodecFactory.createDecoder(decoderMode, mode);
		if(filterChain == null)
		{
			ret = -1;
		}
		else
		{
			filterChain.configure(srcWidth, srcHeight, cropX, cropY, cropWidth, cropHeight, rotation);
			ret = filterChain.open(surface);
		}
		
		return ret;
	}
	
	/**
	 * Test-and-clear under frameLock. Several onFrameAvailable calls before one consume collapse
	 * into a single true.
	 */
	private boolean consumeFrameAvailable()
	{
		boolean retval = false;
		
		synchronized(frameLock)
		{
			if(frameAvailable)
			{
				retval = true;
				frameAvailable = false;
			}
		}
		
		return retval;
	}
	
	/**
	 * Builds the EGL context that every later GL object depends on; prepare calls this first.
	 */
	private int createEglCore()
	{
	    int ret = 0;
	    
        eglCore = new EglCore(null, 1);
        if(eglCore == null)
        {
        	ret = -1;
        }
        
        return ret;
	}
    /**
     * Sets up blurImg, then scaler with outputTexture and the size from prepare, then blurFilter,
     * which is given oesRenderer and scaler. It stops at the first negative status and needs
     * initSurface done so outputTexture and oesRenderer exist.
     */
    private int initBlurPipeline()
    {
        int ret = 0;
        ret = blurImg.setBlur(mode, texId);
        if(ret<0)
        {
            return ret;
        }
        ret = scaler.init(mode,outputTexture,blurRadius,blurPasses,width,height);
        if(ret<0)
        {
            return ret;
        }
        ret = blurFilter.init(texId,oesRenderer,scaler,width,height);
        if(ret<0)
        {
            return ret;
        }
        return ret;
    }

	/**
	 * Creates and sets up the OES shader, then the decoder's input Surface. Returns -1 if no
	 * Surface results, otherwise setup's status.
	 */
	private int initSurface()
	{
	    int ret = 0;

        this.oesRenderer = new BaseShader();
        if(this.oesRenderer == null)
        {
            ret = -1;
        }
        else
        {
            ret = this.oesRenderer.setup(0);
            if(ret < 0)
            {
            }
            else
            {
                surface = this.createInputSurface();
                if(surface == null)
                {
                    ret = -1;
                }
            }
        }
		
		return ret;
	}

	/*
	a) spawn a second thread with a message loop.
	b) warp textureID in a SurfaceTexture and use setOnFrameAvailableListener() to receive notifications
	on the thread in (a).
	*/

	private int startWorkerThread()
	{
	    // ret changes only on a null check or from post, so a wait that is interrupted still
	    // returns post's status.
	    int ret = -1;

	    this.workerThread = new WorkerThread();
	    if(this.workerThread == null)
	    {
	    	ret = -1;
	    }
	    else
	    {
	    	this.workerThread.start();
	    	// Busy-waits in 1 ms sleeps until the worker reports ready; an interrupt ends the wait
	    	// and setup goes on anyway.
	    	while(true)
	    	{
		    	if(this.workerThread.isReady())
		    	{
		    		break;
		    	}
		    	else
		    	{
		    		try
					{
		    			Thread.sleep(1);
				    }
		    		catch(InterruptedException e)
				    {
					    e.printStackTrace();
					    break;
				    }
		    	}
	    	}

	    	// RenderHandler is built inside a task on the worker thread because Handler's
	    	// no-argument constructor binds to the looper of the thread that constructs it. Its
	    	// messages are then handled on that thread.
	    	this.setupTask = new SetupTask();
	    	if(setupTask == null)
	    	{
	    		ret = -1;
	    	}
	    	else
	    	{
	    		ret = this.workerThread.post(setupTask);
	    		if(ret < 0)
	    		{
	    		}
	    		else
	    		{
	    	    	// Waits until the task has assigned renderHandler, since createInputSurface
	    	    	// uses it right after this returns.
	    	    	while(true)
	    	    	{
	    		    	if(setupTask.isCreated())
	    		    	{
	    		    		break;
	    		    	}
	    		    	else
	    		    	{
	    		    		try
	    					{
	    		    			Thread.sleep(1);
	    				    }
	    		    		catch(InterruptedException e)
	    				    {
	    					    e.printStackTrace();
	    					    break;
	    				    }
	    		    	}
	    	    	}
	    		}
	    	}
	    }
        
        return ret;
	}
	
	/**
	 * Creates outputTexture, starts the worker thread, has the handler build a SurfaceTexture over
	 * it on that thread, and wraps the result in a Surface. Returns null on any failure. The local
	 * surfaceTexture shadows the field; getTexture returns the field that the handler set.
	 */
	private Surface createInputSurface()
	{
	    Surface ret = null;
        SurfaceTexture surfaceTexture = null;

        outputTexture = this.oesRenderer.createTexture();
        if(outputTexture < 0)
        {
        }
        else
        {
            // A looper thread is needed to receive the frame callbacks.
            if(startWorkerThread() < 0)
            {
            }
            else
            {
         	   // SurfaceTexture should be created in the loop thread
                renderHandler.createTexture(outputTexture);
                surfaceTexture = renderHandler.getTexture();
                if(surfaceTexture == null)
                {
                }
                else
                {
                    ret = new Surface(surfaceTexture);
                }
            }
        }
        return ret;
	}
	
	/**
	 * Runs once on the worker thread. created tells startWorkerThread that renderHandler is
	 * assigned.
	 */
	private class SetupTask implements Task
	{
		private boolean created = false;

		public boolean isCreated()
		{
			return created;
		}

		@Override
		public int execute()
		{
		    int ret = 0;
		    
		    renderHandler = new RenderHandler();
		    if(renderHandler == null)
		    {
		    	ret = -1;
		    }
		    else
		    {
		    	created = true;
		    }
		    
		    return ret;
		}
		
	}

	/**
	 * Moves through stages with three flags: decode until the decoder reports 1, then render blur
	 * frames while blurPending until blurFilter reports 1 and the encoder gets end of stream, then
	 * drain until the encoder reports 1, after which process returns 1 on every call. The
	 * controller is held weakly, and prepare returns -1 once it has been collected.
	 */
	@SuppressLint("NewApi") private class FrameListener implements FrameCallback
	{
		boolean decodeEof = false;
		boolean blurPending = false;
		boolean filterEof = false;

		WeakReference<HwTrasCtrl> ctrlRef = null;
		
		public FrameListener(HwTrasCtrl ctrl)
		{
			ctrlRef = new WeakReference<HwTrasCtrl>(ctrl);
		}
		private long blurStartTime = 0;
		/**
		 * Renders one frame from blurFilter. 1 means no more frames and a negative value is an
		 * error. Any other value sends the frame to the encoder, with blurFilter's time scaled by
		 * 1000 as in renderFrame.
		 */
		private int blurStep()
		{
			int ret = 0;
			ret = blurFilter.render(surfaceTexture,outputTexture);

			if(ret == 1)
			{

			}
			else if(ret<0)
			{

			}
			else
			{
				eglSurface.setPresentationTime(blurFilter.getPresentationTime()*1000L);
				eglSurface.swapBuffers();
			}
			return ret;
		}
		
		/**
		 * Each call drains the encoder once a frame has been rendered, advances blur if pending,
		 * then steps the decoder. Decoder code 3 does nothing. Code 1 ends decoding and starts
		 * blurFilter from the last decoded time and dstHeight. Code 6 waits for the frame, renders
		 * it and returns at once. Other non-negative codes are returned as they are.
		 */
		@Override
		public int process(int type)
		{
	        int ret = 0;
        
	        if(filterEof)
	        {
            	ret = 1;
	        }
	        else
	        {
            	if(frameCount > 0)
            	{
					ret = filter.drain();
					if(ret < 0)
					{
                    	return ret;
					}
					
					// The end flag is set, but this call still runs the remaining stages; the next
					// call returns 1.
					if(ret == 1)
					{
						// eof
						filterEof = true;
					}
            	}
            	
                if(blurPending)
                {
                	ret = blurStep();
                    if(ret == 1)
                    {
                        // eof
                        filter.signalEndOfStream();
                        // ret goes back to 0 so the end of blur is not reported as the end of the
                        // pipeline, because the encoder still has to drain.
                        blurPending = false;
                        ret = 0;
                        long nanotime = System.currentTimeMillis()-blurStartTime;
                        Logger2.info(TAG,"20160531 blur eof diff "+nanotime);
                    }
                    else if(ret < 0)
                    {
                        return ret;
                    }
                    else
                    {

                    }
                }
                
                if(!decodeEof)
                {
                	ret = filterChain.processFrame();
                	if(ret < 0)
                	{
                    	return ret;
                	}
                	else if(ret == 3)
                	{
                		
                	}
                	else if(ret == 1)
                	{
 	               
                		decodeEof = true;
                		blurPending = true;
                        blurFilter.start(filterChain.getPresentationTime(), dstHeight);
						blurStartTime = System.currentTimeMillis();
						Logger2.info(TAG,"20160531 hw tras decode proc eof");
                		ret = 0;
                	}
                	else
                	{
                		if(ret == 6)
                		{
                			long tick1 = System.currentTimeMillis();
                			// wait for video frame available.
                			while(!consumeFrameAvailable())
                			{       
                				try
                				{
                					Thread.currentThread();
                					Thread.sleep(1);
                				}
                				catch(InterruptedException e)
                				{
                					e.printStackTrace(); 
                					break;
                				}
                			}
                			
                			long tick2 = System.currentTimeMillis();
        	                ret = renderFrame(filterChain.getPresentationTime());
        	                if(ret < 0)
        	                {
        	                }
        	                else
        	                {
        	                	long tick3 = System.currentTimeMillis();
        	                	ret = 0;
        	                }
        	                return ret;
                		}
                	}
                }
	        }
			
			return ret;
		}

		/**
		 * Builds the pipeline in dependency order, with param2 as the encoder mode and param1 as
		 * the decoder mode, and stops at the first negative status. Objects already built stay in
		 * their fields, and release null-checks each one.
		 */
		@Override
		public int prepare(int param1, int param2)
		{
	        int ret = 0;
	        
	        HwTrasCtrl ctrl = ctrlRef.get();
	        if(ctrl == null)
	        {
	        	ret = -1;
	        }
	        else
	        {
		        ret = ctrl.createEglCore();
		        if(ret < 0)
		        {
		        }
		        else
		        {
		            ret = ctrl.initFilter(param2);
		            if(ret < 0)
		            {
		            }
		            else
		            {
	    				ret = ctrl.initSurface();

	    				if(ret < 0)
	    				{
	    				}
	    				else
	    				{
	    					ret = ctrl.initFilterChain(param1);
	    					if(ret < 0)
	    					{
	    					}
	    					else
	    					{
	    		                ret = ctrl.initBlurPipeline();
	    					}
	    				}
		            }
		        }
	        }
	        
	        return ret;
		}

		/**
		 * Resets the decoder before its output texture goes away. The SurfaceTexture is released
		 * on its looper thread before that thread quits and is joined. The encoder and GL objects
		 * follow, with eglSurface and then eglCore last, since the surface was built on that core.
		 */
		@Override
		public int release()
		{
		    if(filterChain != null)
		    {
		        filterChain.reset();
		        filterChain = null;
		    }
		    
		    if(renderHandler != null)
		    {
		    	// Blocks until the worker thread has released the texture.
		    	renderHandler.releaseTexture();
		    }

    	    if(workerThread != null)
    	    {
    	    	
    	    	if(renderHandler != null)
    	    	{
    	    		workerThread.removeHandler(renderHandler);
    	    		renderHandler = null;
    	    	}
    	    	    
        	    try
        	    {
        		    // quit is followed by join so the worker thread has exited before the GL
        		    // objects are freed. An interrupt is only logged, and the reference is dropped
        		    // anyway.
        		    workerThread.quit();
                    workerThread.join();
        	    }
        	    catch (InterruptedException e)
        	    {
                	e.printStackTrace();
	        	}
    		    workerThread = null;
    	    }
		    
		    if(filter != null)
		    {
		    	filter.release();
		    	filter = null;
		    }
		    if(blurImg != null)
		    {
		    	blurImg.getStatus();
		    	blurImg = null;
		    }
		    if(scaler != null)
		    {
				scaler.release();
				scaler = null;
		    }
		    if(oesRenderer != null)
		    {
		    	oesRenderer.release();
		    	oesRenderer = null;
		    }
		    if(blurFilter != null)
		    {
		    	blurFilter.release();
		    	blurFilter = null;
		    }
		    if(eglSurface != null)
		    {
		    	eglSurface.release();
		    	eglSurface = null;
		    }
		    if(eglCore != null)
		    {
		    	eglCore.release();
		    	eglCore = null;
		    }
		    
		    return 0;
		}
		
	}

	/**
	 * Runs on the worker thread: it creates and releases the SurfaceTexture there and, as its
	 * frame listener, raises frameAvailable. createTexture and releaseTexture are called from
	 * another thread and sleep-poll until handleMessage sets their flag. Both flags are only ever
	 * set, so each wait serves one request per handler.
	 */
	@SuppressLint("HandlerLeak") private class RenderHandler extends Handler implements SurfaceTexture.OnFrameAvailableListener
	{
		private boolean textureReady = false;
		private boolean releaseDone = false;
		
		public void releaseTexture()
		{
			Message msg = this.obtainMessage();
			msg.what = MSG_RELEASE_TEXTURE;
			
			renderHandler.sendMessage(msg);

			while(true)
			{
				if(releaseDone)
				{
					break;
				}
				else
				{
					try
					{
						Thread.sleep(1);
					}
					catch(InterruptedException e)
					{
						e.printStackTrace();
						break;
					}
				}
			}
		}

		public void createTexture(int texId)
		{
		    // Cleared before the request so getTexture returns null until the handler has created
		    // the texture.
		    surfaceTexture = null;
    	    Message msg = this.obtainMessage();
    	    msg.what = MSG_CREATE_TEXTURE;
    	    msg.arg1 = texId;
    	
    	    renderHandler.sendMessage(msg);
    	    
    	    // wait until the texture has been created on the loop thread
    	    while(true)
    	    {
    	    	if(textureReady)
    	    	{
    	    		break;
    	    	}
    	    	else
    	    	{
    	    		try
    	    		{
    	    			Thread.sleep(1);
    	    		}
    	    		catch(InterruptedException e)
    	    		{
    	    			e.printStackTrace();
    	    			break;
    	    		}
    	    	}
    	    }
		}
		
		public SurfaceTexture getTexture()
		{
			return surfaceTexture;
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			Logger2.info(TAG,"handlemessage msg "+msg.what);
			switch(msg.what)
			{
				case MSG_CREATE_TEXTURE:
					int texId = msg.arg1;
					surfaceTexture = new SurfaceTexture(texId);
					if(surfaceTexture == null)
					{
					}
					else
					{
						// Registering this handler routes each new decoded frame to
						// onFrameAvailable.
						surfaceTexture.setOnFrameAvailableListener(this);
						textureReady = true;
					}
					break;
				case MSG_RELEASE_TEXTURE:
					if(surfaceTexture == null)
					{
					}
					else
					{
						surfaceTexture.release();
						surfaceTexture = null;
					}

					releaseDone = true;
					break;
			}
			
			return;
		}

		@Override
		public void onFrameAvailable(SurfaceTexture surfaceTexture)
		{
			// Only raises the flag; the frame itself is latched and drawn by process on the
			// calling thread.
			synchronized(frameLock)
			{
				frameAvailable = true;
			}
		}
		
	}
	
	private native int SetHWTrasListen(FrameListener frameListener);

	public HwTrasCtrl(int param1)
	{
	    mode = param1;
	}
	
	/**
	 * Returns -1 until init has created the listener, otherwise the native call's result.
	 */
	@Override
	public int registerListener()
	{
	    return (this.listener == null)?-1:SetHWTrasListen(this.listener);
	}

	/**
	 * Ignores the argument and reports success; output always goes to the encoder's surface.
	 */
	@Override
	public int setSurface(Surface surface)
	{
	    return 0;
	}
	
	/**
	 * Fixes the width and height used by the encoder and blur stages at 1280x720, then builds the
	 * pipeline. init must have run.
	 */
	public int prepare(int decodeMode, int encodeMode)
	{
		width = 1280;
	    height = 720;
	    
	    return listener.prepare(decodeMode,encodeMode);
	}


	/**
	 * Creates the listener and the three blur-stage objects; their GL setup happens later, in
	 * prepare through initBlurPipeline.
	 */
	@Override
	public int init() {
        int ret = 0;
        
        this.listener = new FrameListener(this);
        if(this.listener == null)
        {
            ret = -1;
        }
        else
        {
            this.blurImg = new BaseBlurImg();
            if(this.blurImg == null)
            {
                ret = -1;
            }
            else
            {
                this.scaler = new BlendImgGroup();
                if(this.scaler == null)
                {
                    ret = -1;
                }
                else
                {
                    this.blurFilter = new CycleBlurRenderer();
                    if(this.blurFilter == null)
                    {
                        ret = -1;
                    }
                }
            }
        }
        
        return ret;
	}

	/**
	 * Drops the listener and lock. release must already have run, since it reaches the pipeline
	 * only through the listener.
	 */
	@Override
	public int uninit()
	{
		this.listener = null;
		this.frameLock = null;

	    return 0;
	}

    /**
     * Returns 1 once the encoder has drained to end of stream and a negative value on error. Any
     * other value means more calls are needed.
     */
    public int process()
    {
    	return listener.process(0);
    }
    
    @Override
    public int release()
    {
    	return listener.release();
    }
}
