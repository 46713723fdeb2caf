// Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode.zxing): the ZXing-based scanner view,
// a c.a.a.a.f_2 (QRCodeView).
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import c.a.a.a.f_2;

public class ZXingView extends f_2 {

    public ZXingView(Context context) {
        super(context);
    }

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
