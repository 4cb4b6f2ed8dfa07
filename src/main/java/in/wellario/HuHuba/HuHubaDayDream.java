/*
 * Screensaver that shows the app logo and scrolls a user-set line of text across the screen. When
 * dreaming starts, the text is placed just past the left edge at a random height and slid to the
 * right edge. The end listener then starts the next pass, so the loop runs until onDreamingStopped
 * detaches that listener and cancels the running pass.
 */
package in.wellario.HuHuba;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.preference.PreferenceManager;
import android.service.dreams.DreamService;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class HuHubaDayDream extends DreamService {
    private static final TimeInterpolator sInterpolator = new LinearInterpolator();
    private ImageView mDayDreamImage;
    private TextView mDreamTextView;
    private ViewPropertyAnimator mAnimator;
    /**
     * Chains the passes: each finished animation starts a new one at a fresh random height.
     */
    private final Animator.AnimatorListener mAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            startTextViewScrollAnimation();
        }
    };
    private final Random mRandom = new Random();
    /**
     * Reused on every pass to receive the display size instead of allocating one each time.
     */
    private final Point mPointSize = new Point();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Exit dream upon user touch
        setInteractive(false);
        // Hide system UI
        setFullscreen(true);
        // Keep the screen bright
        setScreenBright(true);

        setContentView(R.layout.hu_huba_day_dream);
        mDayDreamImage = (ImageView)findViewById(R.id.day_dream_image);
        mDreamTextView = (TextView) findViewById(R.id.day_dream_text);
        // Read once per attach, so a changed preference shows only the next time the dream is
        // attached.
        mDreamTextView.setText(getTextFromPreferences());
        setupDayDreamImage();
    }
    void setupDayDreamImage(){
        mDayDreamImage.setImageResource(R.drawable.huhuba_logo);
    }

    @Override
    public void onDreamingStarted() {
        super.onDreamingStarted();
        startTextViewScrollAnimation();
    }

    @Override
    public void onDreamingStopped() {
        super.onDreamingStopped();
        // Without its listener the cancelled pass does not start the next one.
        mAnimator.setListener(null);
        mAnimator.cancel();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    private String getTextFromPreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to the default string resource when the user has set no text.
        return prefs.getString(getString(R.string.pref_dream_text_key),
                getString(R.string.pref_dream_text_default));
    }


    private void startTextViewScrollAnimation() {
        // Position the TextView just outside the left edge of the window.
        getWindowManager().getDefaultDisplay().getSize(mPointSize);
        int windowWidth = mPointSize.x;
        int windowHeight = mPointSize.y;
        // Shifting left by the view's own width puts its right edge at the window's left edge.
        mDreamTextView.setTranslationX(-mDreamTextView.getWidth());

        // Give the TextView a random vertical position on the screen.
        int yRange = windowHeight - mDreamTextView.getHeight();
        mDreamTextView.setTranslationY(mRandom.nextInt(yRange));

        // With a 1080-pixel window and a 400-pixel view, the text moves from -400 to 1080 over
        // 3000 ms after a 500 ms pause. The linear interpolator keeps its speed constant.
        mAnimator = mDreamTextView.animate()
                .translationX(windowWidth)
                .setDuration(3000)
                .setStartDelay(500)
                .setListener(mAnimListener)
                .setInterpolator(sInterpolator);
        mAnimator.start();
    }
}
