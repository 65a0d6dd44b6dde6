/*
 * Result callbacks for grade, subject, chapter and section lookups; each is a no-op default
 * receiving a string.
 */
package com.kt.shuding.mvp.view;

import com.kt.shuding.base.BaseView;

/**
 * Shares getGradesSuccess with CourseView, so a class implementing both must override that method
 * itself.
 */
public interface GradeToSubjectView extends BaseView{

    /**
     * 年级
     */
    default void getGradesSuccess(String result){
    }

    /**
     * 科目
     */
    default void getSubjectsSuccess(String result){
    }

    /**
     * 章
     */
    default void getChaptesSuccess(String result){
    }

    /**
     * 节
     */
    default void getSectionsSuccess(String result){
    }

    /**
     * 按年级获取二维码
     */
    default void getQrCodeByGradeSuccess(String result){
    }

    /**
     * 绑定年级和科目
     */
    default void bindGradeAndSubjectSuccess(String result){
    }
}
