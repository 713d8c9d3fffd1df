/*
 * A Glide bitmap transformation that rounds the avatar shown by Fragment_QrCode. transform ignores
 * the requested output size and passes the source to circleCrop, which keeps the centred square
 * and paints it through a shader onto a bitmap taken from Glide's pool, or onto a newly allocated
 * one when the pool has none.
 */
package cn.drarara.hce.supwisdom.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

class QrCodeCircleCropTransformation extends BitmapTransformation {

    private final Fragment_QrCode fragment;

    public QrCodeCircleCropTransformation(Fragment_QrCode fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    // Crops the centre square of the source and draws it as a circle.
    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Example: a 300 x 200 source gives size 200, x = (300 - 200) / 2 = 50 and y = 0, so the
        // middle 200 x 200 is kept and drawn with radius 100.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // A pooled bitmap of this size and config is reused when one exists; a null from the pool
        // falls back to createBitmap.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP edges never show, since the circle fits wholly inside the square the shader
        // covers.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    /**
     * Glide puts this id into its cache keys, so every instance of this class shares one key.
     */
    @Override public String getId() {
        return getClass().getName();
    }

    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }
}
