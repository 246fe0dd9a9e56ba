/*
 * Lets the user decorate a chosen video with a frame image, gallery pictures, bitmap stickers and
 * styled text stickers laid over a playing VideoView, then renders the result with an FFmpeg
 * binary and opens a preview screen. onCreate loads the main banner, the interstitial and the
 * FFmpeg binary, then bindView reads the input path from the launching intent, starts playback,
 * reads the size of the first frame and wires up the adapters and buttons. The adapter callbacks
 * for frame, font, sticker, sticker menu and color write into shared fields such as typefaceText,
 * colorText, arrayList and the static bitmaps. The text-done and Done handlers read those fields
 * later. Gallery picks go through ImageCutActivity, which returns its bitmap through
 * Constants.RESULT_BITMAP. Saving takes a snapshot of the sticker layer scaled to the video size,
 * runs the command built by FFmpegCmdUtil and, when the output file exists, starts
 * VideoPreviewActivity and finishes.
 */
package honey.comb.videoparnamelikhe.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import honey.comb.videoparnamelikhe.R;
import honey.comb.videoparnamelikhe.adapter.FontStyleAdapter;
import honey.comb.videoparnamelikhe.adapter.FrameAdapter;
import honey.comb.videoparnamelikhe.adapter.PickColorAdapter;
import honey.comb.videoparnamelikhe.adapter.StickerListAdapter;
import honey.comb.videoparnamelikhe.adapter.StickerThumbAdapter;
import honey.comb.videoparnamelikhe.color.ColorDataSet;
import honey.comb.videoparnamelikhe.sticker.DrawableSticker;
import honey.comb.videoparnamelikhe.sticker.Sticker;
import honey.comb.videoparnamelikhe.sticker.StickerView;
import honey.comb.videoparnamelikhe.sticker.TextSticker;
import honey.comb.videoparnamelikhe.util.BitmapUtil;
import honey.comb.videoparnamelikhe.util.Constants;
import honey.comb.videoparnamelikhe.util.DataBinder;
import honey.comb.videoparnamelikhe.util.FFmpegCmdUtil;
import honey.comb.videoparnamelikhe.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Implements the click callbacks of the five adapters it creates in bindView. Each adapter reports
 * a position or a color back here, and the public method passes it on to a private handler with
 * the same name in lower case.
 */
public class EditVideoActivity extends BaseActivity implements FrameAdapter.FrameCallback,
        FontStyleAdapter.FontCallback, StickerThumbAdapter.StickerCallback,
        StickerListAdapter.StickerMenuCallback, PickColorAdapter.ColorCallback {

    /**
     * Alias for this activity, used as the Context for adapters, stickers and toasts.
     */
    Activity activity = EditVideoActivity.this;

    ImageView mIvFrame, ic_play;
    FloatingActionsMenu floatingMenu;
    RecyclerView recyclerFrameEffect;
    RecyclerView recyclerViewSticker, recyclerViewStickerMenu;
    RecyclerView recyclerViewFont, recyclerViewColor;
    StickerListAdapter stickerListAdapter;
    FontStyleAdapter fontStyleAdapter;
    PickColorAdapter colorfulAdapter;

    /**
     * Local copy of the gallery pick. It is placed on external storage when that is mounted and in
     * app-private files otherwise, and ImageCutActivity reads it through Constants.IMAGE_PATH.
     */
    File mFileTemp;
    /**
     * Tag passed with the save command. onFailure shows its toast only when the finished command
     * carries this tag.
     */
    int KEY_CMD_ADD_FRAME_VIDEO = 2;
    /**
     * Set to 1 when Done starts a render. onResume then stops restarting playback while the
     * progress dialog or the preview handoff is under way.
     */
    int saveVideo = 0;

    VideoView videoView;
    /**
     * Playback position in milliseconds. onPause and a tap-to-pause store it, and resuming seeks
     * back to it, because a paused VideoView may not keep its position across the activity
     * lifecycle.
     */
    int stopPosition;

    ProgressDialog progressDialog;
    FFmpeg ffmpeg;
    /**
     * Source and destination paths are static, so they outlive this instance. The preview intent
     * carries no extras.
     */
    public static String videoOutput, videoInput;

    RelativeLayout layStickerTab, layTextTab, relColor;
    LinearLayout layFontType, layColor, layTextDone;
    StickerThumbAdapter stickerThumbAdapter;
    /**
     * Bitmaps of the sticker category now on show. StickerClick indexes into it, so it must stay
     * in step with the adapter given to recyclerViewSticker.
     */
    ArrayList<Bitmap> arrayList = new ArrayList<>();

    /**
     * This class only writes these two bitmaps, both scaled to the video's pixel size. They are
     * public static so that code outside this class can reach them. bitmapBorder is null when no
     * frame is chosen.
     */
    public static Bitmap bitmapBorder = null, bitmapSticker = null;
    RelativeLayout.LayoutParams layoutParams;

    StickerView stickerView;
    TextSticker textSticker;
    EditText editText;
    Typeface typefaceText = null;
    /**
     * Pixel size of the video's first frame, read in bindView. Both stay 0 when the retriever
     * fails.
     */
    int heightVideo, widthVideo;
    /**
     * 0 means no color has been picked, so the text sticker falls back to black. A picked color
     * whose int value is 0 is therefore also treated as unpicked.
     */
    int colorText = 0;
    private AdView adView, adViewSticker, adViewText;
    private InterstitialAd interstitialAd;


    /**
     * Text mode: 0 creates a new TextSticker on done, and 1 updates textStickerEdit, the sticker
     * that was double-tapped.
     */
    int textValue = 0;
    TextSticker textStickerEdit;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video);
        // Loads the main banner (case 0) before the views are bound. It only needs
        // banner_container from the inflated layout.
        loadFbBannerAd(0);
        loadFbInterstitialAd();

        // Starts loading the binary early so it is ready by the time the user presses Done.
        // Failure shows a dialog that closes the screen.
        loadFFMpegBinary();
        bindView();
    }

    private void bindView() {

        // Listeners are attached below before several of the views they use (layStickerTab,
        // stickerView, editText and others) are looked up. This works because the listeners only
        // run after bindView has returned and those fields are set.
        videoInput = getIntent().getStringExtra(Constants.videoPath);
        floatingMenu = findViewById(R.id.floatingMenu);
        ic_play = findViewById(R.id.ic_play);
        mIvFrame = findViewById(R.id.mIvFrame);
        recyclerFrameEffect = findViewById(R.id.recyclerFrameEffect);
        videoView = findViewById(R.id.videoView);
        // Logs the incoming path. A missing extra makes videoInput null, and Log.e throws on a
        // null message.
        Log.e("Data::", videoInput);
        videoView.setVideoPath(videoInput);
        videoView.start();
        ic_play.setVisibility(View.GONE);
        // When playback ends, the overlay views are sized to the video area and the play icon
        // comes back, so a tap restarts from stopPosition.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setImageSize();
                ic_play.setVisibility(View.VISIBLE);
            }
        });
        // On a playback error the player is asked to resume. Returning false lets the VideoView
        // take its default error handling as well.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                videoView.resume();
                return false;
            }
        });
        recyclerFrameEffect.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerFrameEffect.setAdapter(new FrameAdapter(this, DataBinder.borderArrayList(this)));
        recyclerFrameEffect.setItemAnimator(new DefaultItemAnimator());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(null);

        // Chooses where the temporary copy of a gallery image goes. External storage is used only
        // when its state is MEDIA_MOUNTED.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), Constants.TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), Constants.TEMP_PHOTO_FILE_NAME);
        }

        // Reads the first frame only to learn the video's pixel size, which the frame and sticker
        // bitmaps are scaled to. Any failure, including a null frame, is logged and leaves both
        // sizes at 0. The retriever is released in every case.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoInput);
            Bitmap bmp = retriever.getFrameAtTime();
            widthVideo = bmp.getWidth();
            heightVideo = bmp.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // A single-tap detector toggles play and pause. onSingleTapConfirmed waits until a double
        // tap is ruled out before firing.
        final GestureDetector gestureDetector = new GestureDetector(getApplicationContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        onClickVideoPlayPause();
                        return true;
                    }
                });

        // Sends every touch to the detector and returns true, so the VideoView's own touch
        // handling never sees these events.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, @NonNull MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.layDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the render as started before anything else, so a later onResume does not
                // restart playback underneath the progress dialog.
                saveVideo = 1;
                if (videoView.isPlaying()) {
                    videoView.pause();
                    ic_play.setVisibility(View.VISIBLE);
                }
                // Takes a snapshot of the sticker layer. It is locked while the drawing cache is
                // built and read, then unlocked, and the cache is turned off again. The bitmap is
                // scaled to the video's pixel size so the overlay matches the video frame rather
                // than the on-screen view.
                stickerView.setLocked(true);
                stickerView.buildDrawingCache();
                Bitmap stickerBitmap = stickerView.getDrawingCache();
                stickerView.setDrawingCacheEnabled(false);
                stickerView.setLocked(false);
                bitmapSticker = BitmapUtil.scaleBitmap(stickerBitmap, widthVideo, heightVideo);

                // Output name uses the current millisecond clock. For example, a clock of 123456
                // gives <my video dir>/video_123456.mp4, so each save gets its own file.
                videoOutput = FileUtil.getMyVideo() + "/video_" + System.currentTimeMillis() + ".mp4";
                execFFmpegBinary(FFmpegCmdUtil.cmdMakeVideo(videoInput, videoOutput), KEY_CMD_ADD_FRAME_VIDEO);
            }
        });

        findViewById(R.id.addImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the pick-then-crop flow. The interstitial is shown right after, but only
                // if one has finished loading.
                openGallery();
                showFbInterstitial();
            }
        });

        findViewById(R.id.addSticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStickerTab();
                showFbInterstitial();
            }

            // Sizes the overlays first so stickers are placed inside the video area, then shows
            // the sticker panel and loads the sticker-tab banner (case 1).
            private void openStickerTab() {
                setImageSize();
                layStickerTab.setVisibility(View.VISIBLE);
                floatingMenu.collapseImmediately();
                loadFbBannerAd(1);
            }
        });

        findViewById(R.id.addText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTextTab();
                showFbInterstitial();
            }

            // Resets the editor to a blank, black, normal-weight new text. Setting textValue to 0
            // means done adds a new sticker instead of editing one, and the font list is shown
            // ahead of the color grid.
            private void openTextTab() {
                setImageSize();
                layTextTab.setVisibility(View.VISIBLE);
                editText.setText("");
                editText.setTextColor(Color.BLACK);
                editText.setTypeface(null, Typeface.NORMAL);
                typefaceText = null;
                colorText = 0;
                textValue = 0;
                recyclerViewFont.setVisibility(View.VISIBLE);
                relColor.setVisibility(View.GONE);
                floatingMenu.collapseImmediately();
                loadFbBannerAd(2);
            }
        });

        layStickerTab = findViewById(R.id.layStickerTab);
        stickerView = findViewById(R.id.stickerView);
        recyclerViewStickerMenu = findViewById(R.id.recyclerViewStickerMenu);
        recyclerViewStickerMenu.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        stickerListAdapter = new StickerListAdapter(activity, DataBinder.stickerMenuArrayList());
        recyclerViewStickerMenu.setAdapter(stickerListAdapter);

        recyclerViewSticker = findViewById(R.id.recyclerViewSticker);
        recyclerViewSticker.setLayoutManager(new GridLayoutManager(activity, 3));

        arrayList.clear();
        // Fills the grid with the first sticker category so the panel is not empty before any menu
        // item is tapped.
        arrayList = DataBinder.bitmapArrayList(activity, DataBinder.stickerMenuArrayList().get(0).getName());
        stickerThumbAdapter = new StickerThumbAdapter(activity, arrayList);
        recyclerViewSticker.setAdapter(stickerThumbAdapter);


        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(false);
        // Unlocked and constrained, so stickers can be moved but stay inside the view's bounds.
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
            }

            // Only text stickers can be edited. The double-tapped sticker's text, color and
            // typeface are loaded into the editor, the cursor is put at the end of the text, and
            // textValue is set to 1 so done updates this sticker in place.
            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    textValue = 1;
                    textStickerEdit = (TextSticker) sticker;
                    layTextTab.setVisibility(View.VISIBLE);
                    recyclerViewFont.setVisibility(View.VISIBLE);
                    relColor.setVisibility(View.GONE);
                    colorText = textStickerEdit.getTextColor();
                    String text = textStickerEdit.getText();
                    typefaceText = textStickerEdit.getTypeface();
                    editText.setTextColor(colorText);
                    editText.setText(text);
                    editText.setSelection(text.length());
                    editText.setTypeface(typefaceText);

                }
            }
        });


        relColor = findViewById(R.id.relColor);
        layTextTab = findViewById(R.id.layTextTab);
        editText = findViewById(R.id.editText);
        layFontType = findViewById(R.id.layFontType);
        layColor = findViewById(R.id.layColor);
        layTextDone = findViewById(R.id.layTextDone);
        recyclerViewFont = findViewById(R.id.recyclerViewFont);
        // Fonts are listed vertically and colors in a six-column grid, and the layColor and
        // layFontType buttons switch between the two.
        recyclerViewFont.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        fontStyleAdapter = new FontStyleAdapter(activity, DataBinder.fontArrayList());
        recyclerViewFont.setAdapter(fontStyleAdapter);

        recyclerViewColor = findViewById(R.id.recyclerViewColor);
        recyclerViewColor.setLayoutManager(new GridLayoutManager(activity, 6));
        colorfulAdapter = new PickColorAdapter(activity, new ColorDataSet());
        recyclerViewColor.setAdapter(colorfulAdapter);

        layTextDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                addOrUpdateText();
                showFbInterstitial();
            }

            // Closes the text panel first, then acts only on non-empty text. Empty text adds or
            // changes nothing, even when a sticker was being edited.
            private void addOrUpdateText() {
                layTextTab.setVisibility(View.GONE);
                if (!editText.getText().toString().equals("")) {

                    // textValue decides whether a fresh TextSticker is built or the one that was
                    // double-tapped is reused. Both get the same background, text and center
                    // alignment.
                    if (textValue == 0) {
                        textSticker = new TextSticker(activity);
                    } else {
                        textSticker = textStickerEdit;
                    }
                    textSticker.setDrawable(ContextCompat.getDrawable(activity, R.drawable.xml_sticker_background));
                    textSticker.setText(editText.getText().toString());
                    textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);

                    // A null typeface keeps whatever the sticker already has, the default for a
                    // new one or its earlier font for an edited one.
                    if (typefaceText != null) {
                        textSticker.setTypeface(typefaceText);
                    }

                    if (colorText != 0) {
                        textSticker.setTextColor(colorText);
                    } else {
                        textSticker.setTextColor(Color.BLACK);
                    }

                    // Resizes the text to fit after text, typeface and color are set, so the final
                    // values decide the size.
                    textSticker.resizeText();
                    // New stickers are added to the view. Edited ones are passed to replace, and
                    // textValue goes back to 0 so the next done creates a new sticker.
                    if (textValue == 0) {
                        stickerView.addSticker(textSticker);
                    } else {
                        stickerView.replace(textStickerEdit);
                        textValue = 0;
                    }

                }
            }
        });
        // Shows fonts and hides colors. The keyboard is hidden so the list is not covered.
        layFontType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                recyclerViewFont.setVisibility(View.VISIBLE);
                relColor.setVisibility(View.GONE);
            }
        });
        // Shows the color grid and hides the font list.
        layColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                relColor.setVisibility(View.VISIBLE);
                recyclerViewFont.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The result comes back in onActivityResult under REQUEST_CODE_GALLERY.
     */
    private void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, Constants.REQUEST_CODE_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop returns without a RESULT_OK code and does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The gallery pick is copied into mFileTemp, and the crop screen reads that path. On
                // any failure the exception is logged and the crop screen does not open.
                case Constants.REQUEST_CODE_GALLERY:
                    try {
                        try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                             FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                            copyStream(inputStream, fileOutputStream);
                        }
                        startCropImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // The crop screen hands back its result through the static Constants.RESULT_BITMAP,
                // not through the Intent, and a null result adds nothing.
                case Constants.REQUEST_CODE_CROP_IMAGE:
                    if (Constants.RESULT_BITMAP != null) {
                        Bitmap bitmap = Constants.RESULT_BITMAP;
                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                        // The cropped bitmap becomes a movable drawable sticker on the overlay.
                        stickerView.addSticker(new DrawableSticker(drawable));
                    }

                    break;
            }
        }
    }

    /**
     * Copies in chunks of up to 1024 bytes until read returns -1. A 2500-byte stream is written as
     * 1024, 1024 and 452 bytes. The caller owns both streams and closes them.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        int bytesRead;
        byte[] buffer = new byte[1024];
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    private void startCropImage() {
        // Passes the temp file path through the static Constants.IMAGE_PATH rather than an intent
        // extra, so ImageCutActivity must read it from there.
        Constants.IMAGE_PATH = mFileTemp.getPath();
        Intent intent = new Intent(activity, ImageCutActivity.class);
        startActivityForResult(intent, Constants.REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Runs an FFmpeg command asynchronously. The handler shows a non-cancelable progress dialog on
     * start, puts each progress line into its message and dismisses it on finish. If another
     * command is still running, the exception is only logged and nothing is shown.
     */
    private void execFFmpegBinary(final String[] command, final int key) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    // Failure of the save command shows a short toast and logs FFmpeg's output.
                    // Failures of commands with any other key are silent.
                    if (key == KEY_CMD_ADD_FRAME_VIDEO) {
                        Toast.makeText(EditVideoActivity.this, "Select Any Frame", Toast.LENGTH_SHORT).show();
                        Log.e("DataFFm", s);
                    }
                }

                @Override
                public void onSuccess(String s) {
                    openPreview();
                }

                // Continues only if the output file exists. The file is added to the media store,
                // the preview opens, and this screen finishes so Back does not return to the
                // editor.
                private void openPreview() {
                    if (new File(videoOutput).exists()) {
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{videoOutput}, null, null);
                        Intent intent = new Intent(getApplicationContext(), VideoPreviewActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onProgress(String s) {
                    progressDialog.setMessage("Processing\n" + s);
                }

                @Override
                public void onStart() {
                    // Opens the dialog only if it is not already up, so a repeated onStart does
                    // not stack dialogs.
                    if (!progressDialog.isShowing()) {
                        progressDialog.setMessage("Processing...");
                        progressDialog.show();
                    }
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
    }

    private void loadFFMpegBinary() {
        // Gets the library's shared FFmpeg instance. Both the callback and the exception path for
        // an unsupported device show the same dialog.
        ffmpeg = FFmpeg.getInstance(getApplicationContext());
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    showUnsupportedExceptionDialog();
                }
            });
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedExceptionDialog();
        }
    }

    private void showUnsupportedExceptionDialog() {
        // The dialog cannot be cancelled, so the user has to press OK, and that finishes the
        // activity.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.device_not_supported))
                .setMessage(getString(R.string.device_not_supported_message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }


    /**
     * Frame adapter callback. Positions 0, 5, 10 and so on, where position % 5 == 0, also try to
     * show the interstitial.
     */
    @Override
    public void FrameClick(int position,Bitmap bitmap)
    {
        frameClick(position,bitmap);

        if (position % 5 == 0)
        {
            showFbInterstitial();
        }
    }

    /**
     * Position 0 clears the frame, and any other position applies the bitmap the adapter passed.
     */
    private void frameClick(int position,Bitmap bitmap) {
        setImageSize();
        if (position == 0) {
            setFrame(null);
        } else {
            setFrame(bitmap);
        }
    }

    /**
     * Shows the bitmap at view size in mIvFrame and keeps a copy scaled to the video's pixel size
     * in bitmapBorder. A null bitmap clears both.
     */
    private void setFrame(Bitmap bitmap) {
        if (bitmap == null) {
            mIvFrame.setImageBitmap(null);
            bitmapBorder = null;
        } else {
            mIvFrame.setImageBitmap(bitmap);
            bitmapBorder = BitmapUtil.scaleBitmap(bitmap, widthVideo, heightVideo);
        }
    }

    /**
     * Replaces MATCH_PARENT on the frame view with the VideoView's current size and gives the same
     * params to stickerView, so both cover exactly the video area. For example, a 1080x608 video
     * view makes both overlays 1080x608. After the first call the width is no longer MATCH_PARENT,
     * so later calls change nothing.
     */
    private void setImageSize() {

        layoutParams = (RelativeLayout.LayoutParams) mIvFrame.getLayoutParams();
        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.width = videoView.getWidth();
            layoutParams.height = videoView.getHeight();
            mIvFrame.setLayoutParams(layoutParams);
            stickerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void FontClick(int position) {
        fontClick(position);
    }

    /**
     * A font can only be picked once there is text. The typeface is loaded from assets at
     * font/<name> and kept in typefaceText for the sticker built on done.
     */
    private void fontClick(int position) {
        if (editText.getText().toString().equals("")) {
            Toast.makeText(activity, "Please enter text", Toast.LENGTH_SHORT).show();
        } else {
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "font" + File.separator + DataBinder.fontArrayList().get(position).getTypeFace());
            editText.setTypeface(typeface);
            typefaceText = typeface;

        }
    }

    @Override
    public void StickerClick(int position) {
        stickerClick(position);
    }

    /**
     * Takes the bitmap at this position from the category now on show, adds it as a drawable
     * sticker and closes the sticker panel.
     */
    private void stickerClick(int position) {
        Bitmap bitmap = arrayList.get(position);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        stickerView.addSticker(new DrawableSticker(drawable));
        layStickerTab.setVisibility(View.GONE);
    }

    @Override
    public void StickerMenuClick(int position) {
        stickerMenu(position);
    }

    /**
     * Loads the bitmaps of the chosen category, clears the old list and points arrayList at the
     * new one. A new thumbnail adapter is set so StickerClick indexes into the same list, and the
     * menu highlights the chosen item.
     */
    private void stickerMenu(int position) {
        String name = DataBinder.stickerMenuArrayList().get(position).getName();
        arrayList.clear();
        arrayList = DataBinder.bitmapArrayList(activity, name);
        stickerThumbAdapter = new StickerThumbAdapter(activity, arrayList);
        recyclerViewSticker.setAdapter(stickerThumbAdapter);

        stickerListAdapter.setSelection(position);

    }

    @Override
    public void ColorClick(int color) {
        colorClick(color);
    }

    private void colorClick(int color) {
        if (editText.getText().toString().equals("")) {
            Toast.makeText(activity, "Please enter text", Toast.LENGTH_SHORT).show();
        } else {
            // The color is stored so the text sticker gets the same color.
            editText.setTextColor(color);
            colorText = color;
        }
    }

    /**
     * Pausing stores the position and shows the play icon. Playing seeks back to the stored
     * position first, then starts and hides the icon.
     */
    private void onClickVideoPlayPause() {
        if (videoView.isPlaying()) {
            ic_play.setVisibility(View.VISIBLE);
            stopPosition = videoView.getCurrentPosition();
            videoView.pause();
        } else {
            ic_play.setVisibility(View.GONE);
            videoView.seekTo(stopPosition);
            videoView.start();
        }
    }

    /**
     * Posts the toggle to the main thread's queue so it runs after the current event. SHOW_FORCED
     * asks for the keyboard even without an explicit user request, and focus then moves to
     * editText.
     */
    public void showKeyboard() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mgr.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                editText.requestFocus();
            }
        });
    }

    /**
     * Posts the hide request so it runs after the current click has been handled, using editText's
     * window token.
     */
    public void hideKeyboard() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });
    }

    /**
     * Back closes an open sticker panel first, then an open text panel, and only then leaves the
     * screen. The sticker panel is checked first.
     */
    @Override
    public void onBackPressed() {
        if (layStickerTab.getVisibility() == View.VISIBLE) {
            layStickerTab.setVisibility(View.GONE);
        } else if (layTextTab.getVisibility() == View.VISIBLE) {
            layTextTab.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Stores the position even when already paused, so onResume seeks to where the user left off,
     * and shows the play icon.
     */
    @Override
    public void onPause() {
        stopPosition = videoView.getCurrentPosition();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        ic_play.setVisibility(View.VISIBLE);
        super.onPause();
    }

    /**
     * Also runs right after onCreate, when stopPosition is 0. Playback is restarted only when no
     * render has begun, because saveVideo stays 1 after Done.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (saveVideo != 1) {
            if (videoView != null) {
                videoView.seekTo(stopPosition);
                ic_play.setVisibility(View.INVISIBLE);
                videoView.start();
            }
        }
    }

    /*ads*/

    private void loadFbBannerAd(int pos) {

        // 0 is the main 90-pixel banner loaded in onCreate. 1 and 2 are 50-pixel banners for the
        // sticker and text tabs, each loaded when its tab opens and replacing the one before.
        switch (pos) {
            case 0:
                adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_90);
                LinearLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                adView.loadAd();
                break;

            case 1:
                // Destroys the previous sticker-tab banner and clears its container before adding
                // a new one, so opening the tab again never stacks banners.
                if (adViewSticker != null) {
                    adViewSticker.destroy();
                }
                adViewSticker = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
                LinearLayout adContainerSticker = findViewById(R.id.banner_containerSticker);
                adContainerSticker.removeAllViews();
                adContainerSticker.addView(adViewSticker);
                adViewSticker.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                adViewSticker.loadAd();
                break;
            case 2:
                // Same replacement pattern for the text-tab banner in banner_containerText.
                if (adViewText != null) {
                    adViewText.destroy();
                }
                adViewText = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
                LinearLayout adContainerText = findViewById(R.id.banner_containerText);
                adContainerText.removeAllViews();
                adContainerText.addView(adViewText);
                adViewText.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                adViewText.loadAd();
                break;

        }

    }

    /**
     * Does nothing until an interstitial has loaded, so the callers can call it on every action
     * without checking first.
     */
    private void showFbInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    private void loadFbInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            // Loads the next interstitial as soon as one is dismissed, so a later call to
            // showFbInterstitial has one ready.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Releases the main banner, any tab banners that were created and the interstitial before the
     * activity goes away. Each is checked for null first.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (adViewSticker != null) {
            adViewSticker.destroy();
        }
        if (adViewText != null) {
            adViewText.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
