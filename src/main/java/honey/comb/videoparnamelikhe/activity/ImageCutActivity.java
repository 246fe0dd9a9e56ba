package honey.comb.videoparnamelikhe.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import honey.comb.videoparnamelikhe.util.Constants;

/**
 * The crop screen: shows the image at Constants.IMAGE_PATH, the user drags over the part to keep,
 * and Done hands that part back through Constants.RESULT_BITMAP (the whole image when nothing is
 * marked). Back hands back nothing.
 */
public class ImageCutActivity extends BaseActivity {

    Bitmap bitmap;
    ImageView imageView;
    /**
     * The marked part in view coordinates; empty while nothing is marked.
     */
    final RectF mark = new RectF();
    float downX, downY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = BitmapFactory.decodeFile(Constants.IMAGE_PATH);
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.YELLOW);
        imageView = new ImageView(this) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                canvas.drawRect(mark, paint);
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                }
                mark.set(Math.min(downX, event.getX()), Math.min(downY, event.getY()),
                        Math.max(downX, event.getX()), Math.max(downY, event.getY()));
                invalidate();
                return true;
            }
        };
        imageView.setImageBitmap(bitmap);

        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.RESULT_BITMAP = cut();
                setResult(RESULT_OK);
                finish();
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(done);
        setContentView(layout);
    }

    /**
     * Maps the mark from the view onto the image and cuts that part out of it.
     */
    Bitmap cut() {
        RectF part = new RectF();
        Matrix toImage = new Matrix();
        imageView.getImageMatrix().invert(toImage);
        toImage.mapRect(part, mark);
        if (!part.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || part.width() < 1 || part.height() < 1) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (int) part.left, (int) part.top, (int) part.width(), (int) part.height());
    }
}
