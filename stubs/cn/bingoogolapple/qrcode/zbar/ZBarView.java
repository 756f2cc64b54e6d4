// Stand-in for BGAQRCode's ZBarView (cn.bingoogolapple.qrcode.zbar, not served by Maven Central;
// the real one uses the native ZBar library). Second attempt on a picture: the zxing core's QR
// reader trying harder, on the picture and on its inverse, with a global-histogram binarizer.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        for (LuminanceSource s : new LuminanceSource[]{source, source.invert()}) {
            try {
                // Reads only QR codes, whereas the library's ZBarView, on native ZBar, also reads
                // other barcode formats.
                return new QRCodeReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(s)), hints).getText();
            } catch (ReaderException ignored) {
                // try the inverse
            }
        }
        return null;
    }
}
