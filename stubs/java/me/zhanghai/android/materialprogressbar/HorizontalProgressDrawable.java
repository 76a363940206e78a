// Stand-in for me.zhanghai.android.materialprogressbar (not served), which material-dialogs uses
// for its progress dialogs: a plain bar in the tint colour.
package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

public class HorizontalProgressDrawable extends ColorDrawable {
    public HorizontalProgressDrawable(Context context) {
    }
}
