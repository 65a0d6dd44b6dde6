/*
 * Drop-down grid with three fixed filter choices. The choice at index type is marked selected, and
 * a tap returns that choice's label and index to CallBack, then dismisses the popup.
 */
package com.kt.shuding.view.popup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kt.shuding.R;
import com.kt.shuding.ui.adapter.my.ExamListRetrieveAdapter;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public class DataDownloadPopup extends PartShadowPopupView {

    private RecyclerView mRecyclerView;
    private ExamListRetrieveAdapter mExamListRetrieveAdapter;

    private List<String> showList = new ArrayList<>();

    private Context context;
    private int type;
    private CallBack mCallBack;

    public DataDownloadPopup(@NonNull Context context, int type, CallBack mCallBack) {
        super(context);
        this.context = context;
        this.type = type;
        this.mCallBack = mCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_exam_list_class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Each entry is "label-flag", where flag 0 means unselected and 1 means selected. Clearing
        // first keeps the list at exactly three entries.
        showList.clear();
        showList.add("全部-0");
        showList.add("试卷-0");
        showList.add("专题-0");
        // type must be 0, 1 or 2, or this throws IndexOutOfBoundsException. replace swaps every
        // "0" in the entry, and the labels contain none, so only the flag changes; for example,
        // type 1 turns the second entry's flag into 1.
        showList.set(type, showList.get(type).replace("0", "1"));

        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mExamListRetrieveAdapter = new ExamListRetrieveAdapter(getContext(), showList);
        mRecyclerView.setAdapter(mExamListRetrieveAdapter);

        mExamListRetrieveAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Splitting at "-" strips the flag, so the callback gets the bare label and an index
            // on the same 0 to 2 scale as type.
            mCallBack.click(showList.get(position).split("-")[0], position);
            dismiss();
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the grid at 20% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .2f);
    }

    @Override
    protected void onDismiss() {

    }

    public interface CallBack {
        void click(String title, int position);
    }
}
