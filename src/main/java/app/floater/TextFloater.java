/*
 * Supplies a Floater whose marker is an ImageTextView. createMarker builds the marker as a 60-sp
 * square pinned to the top-left with white text and 10 sp of bottom padding, and adds it as a
 * child view. setMarkerText later replaces the text shown on that marker.
 */
package app.floater;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.utils.XUtils;
import com.xm.ui.widget.ImageTextView;
import com.xm.ui.widget.data.Floater;

public class TextFloater extends Floater<ImageTextView> {

    public TextFloater(Context context, AttributeSet attrs, int defStyleAttr, String layout) {
        super(context, attrs, defStyleAttr, layout);
    }

    /**
     * Writes to the marker that createMarker assigns, so createMarker must have run before this is
     * called.
     */
    public void setMarkerText(CharSequence s) {
        mMarker.setText(s);
    }

    @Override
    public void createMarker(Context context) {
        mMarker = new ImageTextView(context);
        mMarker.setTextColor(Color.WHITE);
        mMarker.setTextSize(XUtils.dp2px(getContext(),12));
        // The bottom padding lifts the text away from the marker's lower edge.
        mMarker.getTextView(). setPadding(0, 0,  0, XUtils.sp2px(getContext(),10));
        addView(mMarker, new FrameLayout.LayoutParams(XUtils.sp2px(getContext(),60), XUtils.sp2px(getContext(),60), Gravity.LEFT | Gravity.TOP));
    }
}
