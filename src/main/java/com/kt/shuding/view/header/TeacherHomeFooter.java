/*
 * Footer for a teacher's home page with a contact button that opens ContactTeacherPopup. The popup
 * receives the context, the activity and the string last given to setPic. The lambda reads these
 * fields when tapped, not when created, so setPic may be called at any point before the tap.
 */
package com.kt.shuding.view.header;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.kt.shuding.R;
import com.kt.shuding.view.popup.ContactTeacherPopup;
import com.lxj.xpopup.XPopup;

public class TeacherHomeFooter extends RelativeLayout {

    Context context;
    Activity activity;
    String result;
    /**
     * Only this constructor sets activity; the two layout constructors leave it null for the
     * popup.
     */
    public TeacherHomeFooter(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        init(context);
    }

    public TeacherHomeFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TeacherHomeFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.view_teacher_home_foot, this);
        view.findViewById(R.id.tv_contact).setOnClickListener(v -> {
            new XPopup.Builder(context)
                    .asCustom(new ContactTeacherPopup(context, activity, result))
                    .show();
        });
    }

    /**
     * Stores the string that the next contact popup receives.
     */
    public void setPic(String result) {
        this.result = result;
    }
}
