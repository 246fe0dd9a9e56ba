/*
 * Shows a full-screen VideoView and plays the file named by the static
 * EditVideoActivity.videoOutput, read once at creation.
 */
package honey.comb.videoparnamelikhe.activity;

import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the video the editor has just exported.
 */
public class VideoPreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoPath(EditVideoActivity.videoOutput);
        videoView.start();
    }
}
