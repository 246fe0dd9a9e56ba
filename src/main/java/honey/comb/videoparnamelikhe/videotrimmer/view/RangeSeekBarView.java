/*
 * Declares only the three standard View constructors, so the view can be built in code or inflated
 * from XML, with or without a default style attribute. It adds no drawing or touch handling to
 * View.
 */
package honey.comb.videoparnamelikhe.videotrimmer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The trimmer's range bar, named by OnRangeSeekBarListener.
 */
public class RangeSeekBarView extends View {

    public RangeSeekBarView(Context context) {
        super(context);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
