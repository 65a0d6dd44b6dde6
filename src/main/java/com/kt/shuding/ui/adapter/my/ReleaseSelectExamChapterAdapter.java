/*
 * Renders chapter choices grouped under subject headers in item_release_select_chapter. Each row
 * has the chapter "name" and a radio bound to "isChecked". The "subjectName" header is visible
 * only where the item's "headShow" is true, so the order of the data and that flag decide where
 * each group starts. The file also declares a CallBack interface that this class neither stores
 * nor calls.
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

public class ReleaseSelectExamChapterAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public ReleaseSelectExamChapterAdapter(Context context, @Nullable List<ExtendMap<String, Object>> data) {
        super(R.layout.item_release_select_chapter, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        helper.setText(R.id.tv_title, item.getString("subjectName"));
        // setGone with true hides the view. So headShow false removes the header, while headShow
        // true shows it above this row's chapter.
        helper.setGone(R.id.tv_title, !item.getBoolean("headShow"));
        TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(item.getString("name"));
        // The text color and the radio below both read isChecked, which keeps them in step:
        // checked rows use mainColor, unchecked rows font333.
        tv_content.setTextColor(item.getBoolean("isChecked") ? context.getResources().getColor(R.color.mainColor) : context.getResources().getColor(R.color.font333));
        AppCompatRadioButton radiobutton = helper.getView(R.id.radiobutton);
        radiobutton.setChecked(item.getBoolean("isChecked"));
    }

    /**
     * A callback taking a catalog id, an isPro int and three strings. No code in this adapter
     * invokes it.
     */
    public interface CallBack {
        void click(int catalogId, int isPro, String content, String boxContent, String mutiControl);
    }


}
