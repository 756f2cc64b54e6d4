// Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode.core, not served by Maven
// Central). Only decoding a picture file is used: the file is read on a worker thread, decoded
// with the zxing core, and the text (null when nothing was found) goes to the delegate on the
// main thread.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);
    }

    private Delegate delegate;
    private volatile boolean destroyed;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Only passes the attributes to RelativeLayout; the library's QRCodeView also sets up a camera
     * preview and a scan box here, but this stub has no camera, so only decodeQRCode does
     * anything.
     */
    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Decodes the picture at this path; the result arrives at the delegate. */
    public void decodeQRCode(final String picturePath) {
        new Thread(() -> {
            String text = null;
            Bitmap bitmap = picturePath == null ? null : load(picturePath);
            if (bitmap != null) {
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                int[] pixels = new int[w * h];
                bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                text = decode(new RGBLuminanceSource(w, h, pixels));
            }
            final String result = text;
            main.post(() -> {
                if (!destroyed && delegate != null) delegate.onScanQRCodeSuccess(result);
            });
        }, "qrcode-decode").start();
    }

    /** Reads the file scaled down to at most about 1000 px on its longer side. */
    private static Bitmap load(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int longer = Math.max(o.outWidth, o.outHeight);
        o.inJustDecodeBounds = false;
        o.inSampleSize = longer > 1000 ? Integer.highestOneBit(longer / 1000) : 1;
        return BitmapFactory.decodeFile(path, o);
    }

    /** @return the decoded text, or null */
    protected abstract String decode(LuminanceSource source);

    public void onDestroy() {
        destroyed = true;
        delegate = null;
    }
}
