/*
 * Shows a picker list in item_release_select_class where each row has a "name" label and a radio
 * button. Both the label color and the radio state are driven by the item's "isChecked" flag. The
 * radio is set from the data on every bind, so on recycled rows the checked state follows the list
 * and not the view. Changing the selection means updating isChecked and binding the row again.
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

public class ReleaseSelectClassAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public ReleaseSelectClassAdapter(Context context, @Nullable List<ExtendMap<String, Object>> data) {
        super(R.layout.item_release_select_class, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getString("name"));
        // A checked row's text uses mainColor, and an unchecked row's uses font333.
        tv_title.setTextColor(item.getBoolean("isChecked") ? context.getResources().getColor(R.color.mainColor) : context.getResources().getColor(R.color.font333));
        AppCompatRadioButton radiobutton = helper.getView(R.id.radiobutton);
        // setChecked is called on every bind, which clears a check left on a recycled radio by an
        // earlier row.
        radiobutton.setChecked(item.getBoolean("isChecked"));
    }

}
