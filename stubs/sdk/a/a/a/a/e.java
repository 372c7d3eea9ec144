// Stand-in for an obfuscated photo view helper ("e"): it attaches to an ImageView and reports a
// tap on the image to its listener with the tap's position relative to the shown image (0 to 1
// across and down). A tap outside the image is not reported; a click without a touch position
// (performClick) counts as a tap at the view's centre.
package a.a.a.a;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class e {

    public interface d {
        void a(View view, float x, float y);
    }

    private final ImageView imageView;
    private d photoTapListener;

    public e(ImageView imageView) {
        this.imageView = imageView;
        final int touchSlop = ViewConfiguration.get(imageView.getContext()).getScaledTouchSlop();
        imageView.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private boolean tap;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        tap = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(event.getX() - downX) > touchSlop
                                || Math.abs(event.getY() - downY) > touchSlop) {
                            tap = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (tap) {
                            onTap(event.getX(), event.getY());
                        }
                        tap = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        tap = false;
                        break;
                }
                return true;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap(v.getWidth() / 2f, v.getHeight() / 2f);
            }
        });
    }

    public void setOnPhotoTapListener(d listener) {
        photoTapListener = listener;
    }

    private void onTap(float x, float y) {
        if (photoTapListener == null) {
            return;
        }
        RectF shown = shownRect();
        if (shown == null || shown.width() <= 0 || shown.height() <= 0 || !shown.contains(x, y)) {
            return;
        }
        photoTapListener.a(imageView, (x - shown.left) / shown.width(), (y - shown.top) / shown.height());
    }

    /** Where the image is drawn in the view; the whole view while it shows no image. */
    private RectF shownRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageView.getImageMatrix().mapRect(rect);
        rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
        return rect;
    }
}
