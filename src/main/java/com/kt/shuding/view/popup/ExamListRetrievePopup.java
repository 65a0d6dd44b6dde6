/*
 * Builds one of two fixed option lists for a dropdown and reports the tapped option. type 0 yields
 * three semester options, with subState picking the selected one. Any other type yields two sort
 * options, with order picking it. Each option is stored as "label-flag", where flag 1 marks the
 * current choice for the adapter. A tap sends the label before the dash and the tapped position,
 * then dismisses.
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

/**
 * @describe:全部 对应数据库类型（所有与全部相关其他筛选条件，数据类型均为0）
 */
public class ExamListRetrievePopup extends PartShadowPopupView {
    private Context context;
    private int type;
    private List<String> showList = new ArrayList<>();
    private int subState;
    private ExamListRetrieveAdapter mExamListRetrieveAdapter;
    private RecyclerView mRecyclerView;
    private int order;

    public ExamListRetrievePopup(@NonNull Context context, int type, int subState, int order, CallBack callBack) {
        super(context);
        this.context = context;
        this.type = type;
        this.subState = subState;
        this.order = order;
        mCallBack = callBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // subState is a 0-based index and must be 0, 1 or 2, or set throws
        // IndexOutOfBoundsException; subState 2 turns the third entry into "下学期-1".
        if (type == 0) {
            showList.clear();
            showList.add("全部-0");
            showList.add("上学期-0");
            showList.add("下学期-0");
            // replace swaps every "0" in the string, which works here because each label holds
            // exactly one, in its flag.
            showList.set(subState, showList.get(subState).replace("0", "1"));
        } else {
            showList.clear();
            showList.add("时间排序-0");
            showList.add("销量排序-0");
            // order is 1-based and must be 1 or 2; order 2 marks index 1, giving "销量排序-1".
            showList.set(order - 1, showList.get(order - 1).replace("0", "1"));
        }
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mExamListRetrieveAdapter = new ExamListRetrieveAdapter(getContext(), showList);
        mRecyclerView.setAdapter(mExamListRetrieveAdapter);
        mExamListRetrieveAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The reported id is the 0-based position for both lists, so the sort list reports 0
            // or 1 even though order came in as 1 or 2; split("-")[0] drops the flag, e.g.
            // "时间排序-1" gives "时间排序".
            mCallBack.click(showList.get(position).split("-")[0], position);
            dismiss();
        });
    }


    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.2f);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_exam_list_class;
    }


    private CallBack mCallBack;

    public interface CallBack {
        void click(String name, int id);
    }

}
