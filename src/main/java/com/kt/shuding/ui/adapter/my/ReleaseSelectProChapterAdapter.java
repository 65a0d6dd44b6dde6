/*
 * Works like ReleaseSelectExamChapterAdapter on the same item_release_select_chapter layout. The
 * difference is that the group header joins "subjectName" and "stateName" with two spaces. The
 * header is shown only when "headShow" is true, and the chapter text color and radio both follow
 * "isChecked". The file declares its own CallBack interface, which this class does not use.
 */
package com.kt.shuding.ui.adapter.my;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;

import java.util.List;

public class ReleaseSelectProChapterAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public ReleaseSelectProChapterAdapter(Context context, @Nullable List<ExtendMap<String, Object>> data) {
        super(R.layout.item_release_select_chapter, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        // The two values are joined with two spaces; for example "数学" and "高一" show as "数学  高一".
        helper.setText(R.id.tv_title, item.getString("subjectName") + "  " + item.getString("stateName"));
        helper.setGone(R.id.tv_title, !item.getBoolean("headShow"));
        TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(item.getString("name"));
        // Checked rows color the chapter name mainColor and unchecked rows font333, matching the
        // radio set just below.
        tv_content.setTextColor(item.getBoolean("isChecked") ? context.getResources().getColor(R.color.mainColor) : context.getResources().getColor(R.color.font333));
        AppCompatRadioButton radiobutton = helper.getView(R.id.radiobutton);
        radiobutton.setChecked(item.getBoolean("isChecked"));
    }

    /**
     * This interface has the same method as ReleaseSelectExamChapterAdapter.CallBack but is a
     * separate type, so code implementing one does not implement the other.
     */
    public interface CallBack {
        void click(int catalogId, int isPro, String content, String boxContent, String mutiControl);
    }


}
