/*
 * Each of the four callbacks receives the seek bar, an int index and a float value, covering
 * creation and the start, progress and end of a seek.
 */
package honey.comb.videoparnamelikhe.videotrimmer.interfaces;

import honey.comb.videoparnamelikhe.videotrimmer.view.RangeSeekBarView;

/**
 * Used to intercept user actions on {@link RangeSeekBarView}
 */
public interface OnRangeSeekBarListener {
    void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value);
}
