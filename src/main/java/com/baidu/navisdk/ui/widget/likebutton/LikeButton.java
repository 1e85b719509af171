package com.baidu.navisdk.ui.widget.likebutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The favourite button of a route: liked or not, in colours that tell them apart. */
public class LikeButton extends ImageView {
    private boolean liked;
    private String extra;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        show();
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        show();
    }

    public boolean isLiked() {
        return liked;
    }

    /** Liked state as saved, with what was saved (its key). */
    public void updateLikeState(boolean liked, String extra) {
        this.extra = extra;
        setLiked(liked);
    }

    public String getExtra() {
        return extra;
    }

    private void show() {
        setBackgroundColor(liked ? Color.rgb(0xF5, 0xA6, 0x23) : Color.rgb(0x7A, 0x85, 0x99));
    }
}
