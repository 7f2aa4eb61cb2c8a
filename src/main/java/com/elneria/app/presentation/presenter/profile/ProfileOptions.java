/*
 * Holds fixed option lists for profile pickers: two gender labels, years 2000 through 2016, three
 * school stages, and grade and class labels for each stage.
 */
package com.elneria.app.presentation.presenter.profile;

public class ProfileOptions {
    public static final String[] GENDERS = {"男", "女"};
    public static final String[] YEARS = {"2000", "2001", "2002", "2003", "2004", "2005", "2006", "2007", "2008",
            "2009", "2010", "2011", "2012", "2013", "2014", "2015", "2016"};
    public static final String[] SCHOOL_STAGES = {"小学", "初中", "高中"};

    /**
     * Rows follow SCHOOL_STAGES order, so GRADES[i] lists the grades of stage i: six for the first
     * stage and three for each of the others.
     */
    public static final String[][] GRADES = {{"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"},
            {"初一", "初二", "初三"},
            {"高一", "高二", "高三"}};

    /**
     * Indexed by stage like GRADES; every row holds the same twenty class labels.
     */
    public static final String[][] CLASSES = {{"一班", "二班", "三班", "四班", "五班", "六班", "七班", "八班", "九班", "十班"
        , "十一班", "十二班", "十三班", "十四班", "十五班", "十六班", "十七班", "十八班", "十九班", "二十班"},
        {"一班", "二班", "三班", "四班", "五班", "六班", "七班", "八班", "九班", "十班"
            , "十一班", "十二班", "十三班", "十四班", "十五班", "十六班", "十七班", "十八班", "十九班", "二十班"},
        {"一班", "二班", "三班", "四班", "五班", "六班", "七班", "八班", "九班", "十班"
            , "十一班", "十二班", "十三班", "十四班", "十五班", "十六班", "十七班", "十八班", "十九班", "二十班"}};

}
