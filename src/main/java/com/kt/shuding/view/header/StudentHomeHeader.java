/*
 * Static header for a student's home page. Every constructor only keeps the context and inflates
 * view_student_home_head into this layout; it holds no data and sets no listeners.
 */
package com.kt.shuding.view.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.kt.shuding.R;

public class StudentHomeHeader extends RelativeLayout {

    Context context;

    public StudentHomeHeader(Context context) {
        super(context);
        init(context);
    }

    public StudentHomeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StudentHomeHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.view_student_home_head, this);
    }

}
