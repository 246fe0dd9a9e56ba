/*
 * Creates the app's folders as soon as the launcher is created, then shows a single button that
 * opens the system picker over the media store's external videos. When the picker returns a Uri,
 * getPath turns it into a file path, and EditVideoActivity is started with that path under the
 * Constants.videoPath extra.
 */
package honey.comb.videoparnamelikhe.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import honey.comb.videoparnamelikhe.R;
import honey.comb.videoparnamelikhe.util.Constants;
import honey.comb.videoparnamelikhe.util.FileUtil;

/**
 * The launcher: makes the app's folders and opens the editor on a video picked by the user.
 */
public class MainActivity extends BaseActivity {

    /**
     * Tags the picker request so that onActivityResult can recognise its answer; results carrying
     * any other request code are ignored.
     */
    private static final int REQUEST_CODE_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileUtil.createVideoFolders();
        Button button = new Button(this);
        button.setText(R.string.pick_video);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_VIDEO);
            }
        });
        setContentView(button);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns without a Uri, opens nothing.
        if (requestCode == REQUEST_CODE_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, EditVideoActivity.class);
            intent.putExtra(Constants.videoPath, getPath(data.getData()));
            startActivity(intent);
        }
    }

    /**
     * A file: Uri gives its path, a content: Uri the media store's DATA column.
     */
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // try-with-resources closes the cursor. A null cursor or an empty one yields a null path,
        // which is still passed on as the extra.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
