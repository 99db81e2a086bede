/*
 * A single loading overlay for a game, drawn over a RelativeLayout that Init supplies. fadeIn,
 * fadeOut and hide post their view work to the UI thread, and they share one static instance. The
 * game polls fadeInEnded, fadeOutEnded and hasEnded, which read the instance's status and move it
 * forward. Init must run first, because every static entry point uses sContext.
 */
package game.helper;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lansatix.nimble.console_official.R;

public class LoadingView {
    /**
     * Status moves from FadeIn to Dummy when fadeInEnded sees the fade-in animation finish. It
     * moves from FadeOut to Finished when fadeOutEnded sees the fade-out animation finish.
     */
    private enum LoadingStatus {
        LoadingStatus_None,
        LoadingStatus_FadeIn,
        LoadingStatus_Dummy,
        LoadingStatus_FadeOut,
        LoadingStatus_Finished,
    }

    native boolean nativeHasEnded();

    /**
     * The activity and parent layout are shared by all instances; each fadeIn replaces sInstance.
     */
    private static Activity sContext;
    private static LoadingView sInstance;

    private ImageView mBG;
    private ImageView mAnim;
    private Animation mFadeInAnim;
    private Animation mFadeOutAnim;
    private static RelativeLayout sParentLayout;

    private LoadingStatus mLoadingStatus = LoadingStatus.LoadingStatus_None;

    public void onClick(View v) {

    }

    /**
     * The centered ImageView's background must be a frame animation, because the cast to
     * AnimationDrawable throws otherwise. mFadeInAnim is kept so that fadeInEnded can poll its
     * hasEnded().
     */
    public void myInflate() {
        //set anim
        mAnim = new ImageView(sContext);
        mAnim.setBackgroundResource(R.drawable.loadinganim);
        RelativeLayout.LayoutParams lpAnim = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpAnim.addRule(RelativeLayout.CENTER_IN_PARENT);
        sParentLayout.addView(mAnim, lpAnim);
        AnimationDrawable ad = (AnimationDrawable) mAnim.getBackground();
        ad.start();
        mFadeInAnim = AnimationUtils.loadAnimation(sContext, android.R.anim.fade_in);
        mAnim.startAnimation(mFadeInAnim);
    }

    public void removeFromParent() {
        // The frame animation is stopped before the view leaves the layout. The references are
        // then cleared, so the instance holds no views afterwards.
        AnimationDrawable ad = (AnimationDrawable) mAnim.getBackground();
        ad.stop();
        sParentLayout.removeView(mAnim);
        mAnim = null;

        sParentLayout.removeView(mBG);
        mBG = null;
        mFadeInAnim = null;
        mFadeOutAnim = null;
    }

    private LoadingView() {

    }

    public static void Init(Activity context, RelativeLayout layout) {
        sContext = context;
        sParentLayout = layout;
    }

    public static void fadeIn() {
        gameLog.d("game", "LoadingView FadeIn~~~");
        // The log lines are written on the calling thread, and the view work runs later on the UI
        // thread.
        sContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameLog.d("game", "LoadingView FadeIn   Run");
                hide();
                // The new instance is marked FadeIn only after inflating, so polling sees FadeIn
                // once the views exist.
                sInstance = new LoadingView();

                sInstance.myInflate();
                sInstance.mLoadingStatus = LoadingStatus.LoadingStatus_FadeIn;
            }
        });
    }

    public static void fadeOut() {
        gameLog.d("game", "LoadingView FadeOut~~~");
        sContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameLog.d("game", "LoadingView FadeOut  Run");
                // The views are removed at once and sInstance becomes null. After that,
                // fadeOutEnded and hasEnded return true through their null branch.
                if (sInstance != null) {
                    sInstance.removeFromParent();
                    sInstance.mLoadingStatus = LoadingStatus.LoadingStatus_FadeOut;
                    sInstance = null;
                }
            }
        });
    }

    public static void hide() {
        // The outer check skips posting when nothing is shown. The inner check repeats it because
        // sInstance may change before the runnable runs.
        if (sInstance != null) {
            sContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sInstance != null) {
                        sInstance.removeFromParent();
                        sInstance = null;
                    }
                }
            });
        }
    }

    public static boolean hasEnded() {
        // This returns true when no overlay exists, and also when the overlay is in the Finished
        // status.
        return sInstance == null || sInstance.mLoadingStatus == LoadingStatus.LoadingStatus_Finished;
    }

    public static boolean fadeInEnded() {
        if (sInstance != null) {
            // For example, if the status is FadeIn and the fade-in animation has finished, the
            // status becomes Dummy and the method returns true. If no instance exists, the method
            // also returns true.
            if (sInstance.mLoadingStatus == LoadingStatus.LoadingStatus_FadeIn && sInstance.mFadeInAnim != null && sInstance.mFadeInAnim.hasEnded()) {
                sInstance.mLoadingStatus = LoadingStatus.LoadingStatus_Dummy;
            }
            if (sInstance.mLoadingStatus == LoadingStatus.LoadingStatus_Dummy) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean fadeOutEnded() {
        if (sInstance != null) {
            // This mirrors fadeInEnded, but moves FadeOut to Finished when mFadeOutAnim has ended.
            if (sInstance.mLoadingStatus == LoadingStatus.LoadingStatus_FadeOut && sInstance.mFadeOutAnim != null && sInstance.mFadeOutAnim.hasEnded()) {
                sInstance.mLoadingStatus = LoadingStatus.LoadingStatus_Finished;
            }
            if (sInstance.mLoadingStatus == LoadingStatus.LoadingStatus_Finished) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isShowing() {
        return sInstance != null;
    }
}
