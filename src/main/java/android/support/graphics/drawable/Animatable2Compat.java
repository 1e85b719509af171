package android.support.graphics.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

public interface Animatable2Compat extends Animatable  {
  void registerAnimationCallback(@NonNull AnimationCallback callback);
  boolean unregisterAnimationCallback(@NonNull AnimationCallback callback);
  void clearAnimationCallbacks();

  abstract class AnimationCallback {
    Animatable2.AnimationCallback mPlatformCallback;
    public void onAnimationStart(Drawable drawable) {}
    public void onAnimationEnd(Drawable drawable) {}

    /** Returns a platform callback forwarding to this one, created on first use. */
    @RequiresApi(23)
    Animatable2.AnimationCallback getPlatformCallback() {
      // Built once and cached in field mPlatformCallback, so repeated calls return the same
      // platform object and it can be matched by identity later.
      if (mPlatformCallback == null) {
        // Start events go to onAnimationStart(Drawable) and end events go to
        // onAnimationEnd(Drawable) of the enclosing callback.
        mPlatformCallback = new Animatable2.AnimationCallback() {
          @Override
          public void onAnimationStart(Drawable drawable) {
            AnimationCallback.this.onAnimationStart(drawable);
          }

          @Override
          public void onAnimationEnd(Drawable drawable) {
            AnimationCallback.this.onAnimationEnd(drawable);
          }
        };
      }
      return mPlatformCallback;
    }
  }
}
