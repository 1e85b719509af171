package android.support.graphics.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

public interface b extends Animatable  {
  void a(@NonNull a callback);
  boolean b(@NonNull a callback);
  void a();

  abstract class a {
    Animatable2.AnimationCallback a;
    public void a(Drawable drawable) {}
    public void b(Drawable drawable) {}

    /** Returns a platform callback forwarding to this one, created on first use. */
    @RequiresApi(23)
    Animatable2.AnimationCallback a() {
      // Built once and cached in field a, so repeated calls return the same platform object and it
      // can be matched by identity later.
      if (a == null) {
        // Start events go to a(Drawable) and end events go to b(Drawable) of the enclosing
        // callback.
        a = new Animatable2.AnimationCallback() {
          @Override
          public void onAnimationStart(Drawable drawable) {
            a.this.a(drawable);
          }

          @Override
          public void onAnimationEnd(Drawable drawable) {
            a.this.b(drawable);
          }
        };
      }
      return a;
    }
  }
}
