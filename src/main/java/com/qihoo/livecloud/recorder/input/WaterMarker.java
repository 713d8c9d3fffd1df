/*
 * Blends a translucent bitmap into NV21 frames using shared static state. setMediaSetting records
 * the frame rotation and size. enableWaterMark then rotates the bitmap to that orientation, maps x
 * and y into frame coordinates, checks that the mark fits, and converts it once into NV21 and
 * alpha planes. addWaterMark alpha-blends those planes into each frame in place, so the three
 * calls must come in that order.
 */
package com.qihoo.livecloud.recorder.input;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.tools.Logger;

public class WaterMarker {
  private static final String TAG = "WaterMark";

  /**
   * All state is static, so every instance and the static addWaterMark share one watermark.
   */
  static int _x = 0;
  static int _y = 0;
  static int _w = 0;
  static int _h = 0;
  static float _alpha = 0.0f;
  static boolean _doWatermark = false;
  static byte[] _nv21Array;
  static byte[] _alphaArray;
  
  /**
   * Defaults used until setMediaSetting runs: a 90-degree rotation on a 1280x720 source.
   */
  static int _rotate = 90;

  static int _bgw = 1280;
  static int _bgh = 720;

  @Deprecated
  public void setMediaSetting(MediaSettings mSetting) {
    _rotate = mSetting.getRotate();
    _bgw = mSetting.getSourceWidth();
    _bgh = mSetting.getSourceHeight();
  }
  
  @Deprecated
  public void enableWaterMark(boolean enable, Bitmap wmBmp, int x, int y, float alpha) {
    // Cleared first so that every early return below leaves watermarking disabled.
    _doWatermark = false;
    if (!enable) {
      _doWatermark = false;
    } else if (! wmBmp.hasAlpha()) {
      // 当素材图片没有alpha信息时，禁用 水印
      _doWatermark = false;
    } else if (wmBmp.getWidth() % 2 == 0 && wmBmp.getHeight() % 2 == 0){
      // Reached only for bitmaps with alpha and even width and height, which the 2x2 chroma
      // subsampling in transformARGB2NV21 relies on.
      Bitmap bmp = wmBmp;
      
      switch (_rotate) {
      case 0:
        // With no rotation, a private copy is taken because getNV21fromBitmap recycles the bitmap
        // it converts.
        bmp = wmBmp.copy(Bitmap.Config.ARGB_8888, false);
        if (bmp == null) {
          return;
        }
        _w = bmp.getWidth(); 
        _h = bmp.getHeight(); 
        _x = x; 
        _y = y;
        
        // The mark must lie strictly inside the frame, so touching the right or bottom edge also
        // disables it.
        if ((_x + _w >= _bgw) || (_y + _h >= _bgh) || (_x < 0) || (_y < 0)) {
          _doWatermark = false;
          if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "enableWaterMark " + "_x:" + _x + "_w:" + _w + "_y:" + _y + "_h:" + _h + "_bgw:" + _bgw + "_bgh:" + _bgh);
          }
          return;
        }
        break;
      case 90:
        Matrix mtx3 = new Matrix();
        mtx3.setRotate(270, bmp.getWidth() / 2.0f, bmp.getHeight() / 2.0f);
        
        try {
          bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth() , bmp.getHeight(), mtx3, true);
        } catch (OutOfMemoryError e) {
          return;
        }
        _w = bmp.getWidth(); 
        _h = bmp.getHeight(); 
        // Example on 1280x720: a 100x50 bitmap rotates to 50x100, and x=20, y=30 give _x=30 and
        // _y=720-20-100=600. That passes the check, since 80<1280 and 700<720.
        _x = y; 
        _y = _bgh - x - _h;
        
        if ((_x + _w >= _bgw) || (_y + _h >= _bgh || (_x < 0) || (_y < 0))) {
          _doWatermark = false;
          if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "enableWaterMark " + "_x:" + _x + "_w:" + _w + "_y:" + _y + "_h:" + _h + "_bgw:" + _bgw + "_bgh:" + _bgh);
          }
          return;
        }
        break;
      case 180:
        Matrix mtx5 = new Matrix();
        mtx5.setRotate(180, bmp.getWidth() / 2.0f, bmp.getHeight() / 2.0f);

        try {
          bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth() , bmp.getHeight(), mtx5, true);
        } catch (OutOfMemoryError e) {
          return;
        }
        _w = bmp.getWidth(); 
        _h = bmp.getHeight(); 
        _x = _bgw - x - _w; 
        _y = _bgh - y - _h;
        
        if ((_x + _w >= _bgw) || (_y + _h >= _bgh || (_x < 0) || (_y < 0))) {
          _doWatermark = false;
          if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "enableWaterMark " + "_x:" + _x + "_w:" + _w + "_y:" + _y + "_h:" + _h + "_bgw:" + _bgw + "_bgh:" + _bgh);
          }
          return;
        }
        break;
      case 270:
        Matrix mtx7 = new Matrix();
        mtx7.setRotate(90, bmp.getWidth() / 2.0f, bmp.getHeight() / 2.0f);

        try {
          bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth() , bmp.getHeight(), mtx7, true);
        } catch (OutOfMemoryError e) {
          return;
        }
        _w = bmp.getWidth(); 
        _h = bmp.getHeight(); 
        _x = _bgw - y - _h; 
        _y = x;
        
        if ((_x + _w >= _bgw) || (_y + _h >= _bgh || (_x < 0) || (_y < 0))) {
          _doWatermark = false;
          if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "enableWaterMark " + "_x:" + _x + "_w:" + _w + "_y:" + _y + "_h:" + _h + "_bgw:" + _bgw + "_bgh:" + _bgh);
          }
          return;
        }
        break;
      default:
        _doWatermark = false;
        return;
      }
      
      // Enabled only after placement is valid. The rotated bitmap is then converted into the
      // shared planes.
      _doWatermark = true;
      _alpha = alpha;
      
      getNV21fromBitmap(_w, _h, bmp);
    } else {
      _doWatermark = false;
    }
  }
 
  @Deprecated
  void getNV21fromBitmap(int width, int height, Bitmap bitmap) {
    int argb[] = new int[width * height];
    bitmap.getPixels(argb, 0, width, 0, 0, width, height);
    // NV21 needs width*height luma bytes plus half that again for interleaved chroma, so 50x100
    // gives 5000+2500=7500 bytes. The alpha plane keeps one byte per pixel.
    _nv21Array = new byte[width * height * 3 / 2];
    _alphaArray = new byte[width * height];
    transformARGB2NV21(_nv21Array, _alphaArray, argb, width, height);

    // The rotated copy, or a private copy when rotation is 0, is recycled after conversion
    // and must not be used again.
    bitmap.recycle();
  }
  
  /**
   * Converts packed ARGB to NV21 with integer BT.601 formulas. Y fills the first width*height
   * bytes in order. One V,U pair, taken from the top-left pixel of each 2x2 block, is appended
   * from offset frameSize, and alpha is copied per pixel.
   */
  public static void transformARGB2NV21(byte[] nv21_buffer, byte[] alpha, int[] argb, int width, int height) {
	int frameSize = width * height;
	
	int Y, U, V;
	
	int startIndex = 0;
	int index = 0;
	
	for (int j = 0; j < height; j++) {
	  for (int i = 0; i < width; i++) {
		int r, g, b, a;
		
		a = (argb[index] >> 24) & 0xFF;
		r = (argb[index] >> 16) & 0xFF;
		g = (argb[index] >> 8) & 0xFF;
		b = (argb[index]) & 0xFF;
		
        // Example: white (255,255,255) gives Y=((220*255+128)>>>8)+16=235 and U=V=128.
        Y = ((66 * r + 129 * g + 25 * b + 128) >>> 8) + 16;
        U = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128; // Cb
        V = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;  // Cr
                            
        nv21_buffer[startIndex++] = (byte)((Y < 0) ? 0 : ((Y > 255) ? 255 : Y)); 
        
		if ( j%2==0 && index%2 ==0 )  { 
		  nv21_buffer[frameSize++] = (byte)((V<0) ? 0 : ((V > 255) ? 255 : V));
		  nv21_buffer[frameSize++] = (byte)((U<0) ? 0 : ((U > 255) ? 255 : U));
		}
		
		alpha[width * j + i] = (byte)a;
		
		 index ++;
	  }
	}	
	  
  }
  
  @Deprecated
  public static void addWaterMark(byte[] data, int width, int height) {
    if (_doWatermark) {
      int x = _x;
      int y = _y;
      int w = _w;
      int h = _h;
      byte[] nv21 = _nv21Array;
      byte[] alpha = _alphaArray;
      int iYStart = y * width + x;
      int ySize = w * h;
      // The VU plane starts after width*height luma bytes, and each of its rows covers two luma
      // rows, hence y/2. For 1280x720 with x=30 and y=600, this gives 300*1280+921600+30.
      int iUStart = (y / 2) * width + width * height + x;

      int index = 0;
      int pixel = 0;
      int hex = 0;
      // nv21 原图中的 Y 分量
      for (int j = 0; j < h; j++) {
        for (int i = 0; i < w; i++) {
          // Mixes the two values around the luma floor of 16: alpha 255 gives nearly the mark's
          // value and alpha 0 nearly the frame's, and the result is then clamped to a byte.
          pixel = ((((nv21[index] & 0xFF) - 16) * (alpha[index] & 0xFF)) >> 8)
                  + ((((data[width * j + i + iYStart] & 0xFF) - 16) * (255 - (alpha[index] & 0xFF))) >> 8) + 16;
          hex =  width * j + i + iYStart;
          pixel = pixel < 0 ? 0 : pixel > 255 ? 255 : pixel;
          data[hex] = (byte)pixel;
          index ++;
        }
      }

      // img yuv420 ，nv21，仅有一个 UV 分量
      int uvIndex = 0;
      int alphaOffset = 0;
      // Chroma has h/2 rows of w bytes (w/2 VU pairs). Because uvIndex and alphaOffset each grow
      // by w per row, chroma row j is weighted by row 2j of the alpha plane.
      for (int j = 0; j < h / 2; j++) {
        for (int i = 0; i < w; i++) {
          int a = alpha[uvIndex + alphaOffset] & 0xFF;
          pixel = (nv21[ySize + uvIndex] & 0xFF) * a + 
                  (data[width * j + i + iUStart] & 0xFF) * (255 - a) >>> 8;
          hex = width * j + i + iUStart;
          pixel = pixel < 0 ? 0 : pixel > 255 ? 255 : pixel;
          data[hex] = (byte)pixel;
          uvIndex ++;
        }
        alphaOffset += w;
      }
    }
  }
}
