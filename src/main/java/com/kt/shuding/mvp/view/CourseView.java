/*
 * Course result callbacks for a screen. Each is a no-op default taking the result string, so
 * adding a method here breaks no existing implementer, and a screen overrides only what it uses.
 */
package com.kt.shuding.mvp.view;

import com.kt.shuding.base.BaseView;

/**
 * getGradesSuccess matches the default in GradeToSubjectView, so a class implementing both
 * interfaces has to declare its own override; Java will not pick between two inherited defaults.
 */
public interface CourseView extends BaseView {

    /**
     * 更新最近学习
     */
    default void updateLatelyStudySuccess(String result) {
    }

    /**
     * 最近学习
     */
    default void getLatelyCourseSuccess(String result) {
    }

    /**
     * 年级
     */
    default void getGradesSuccess(String result) {
    }

    /**
     * 课列表
     */
    default void coursesSuccess(String result) {
    }

    /**
     * 获取老师
     */
    default void teachersSuccess(String result) {
    }

    /**
     * 我的购买课程
     */
    default void myBuycoursesSuccess(String result) {
    }

    /**
     * 添加课程
     */
    default void addCourseSuccess(String result) {
    }

    /**
     * 课程详情
     */
    default void courseDetailSuccess(String result) {
    }

    /**
     * 我的课程
     */
    default void myCoursesSuccess(String result) {
    }

    /**
     * 更新课程
     */
    default void updateCourseSuccess(String result) {
    }

    /**
     * 获取课程评价
     */
    default void getCoursePjSuccess(String result) {
    }

    /**
     * 课程评价
     */
    default void setCoursePjSuccess(String result) {
    }

    /**
     * 添加期次到课程
     */
    default void addPeriodToCourseSuccess(String result) {
    }

    /**
     * 获取期次
     */
    default void myPeriodByCoursesSuccess(String result) {
    }

    /**
     * 更新单个期次学习进度
     */
    default void updatePeriodTimesSuccess(String result) {
    }

}
