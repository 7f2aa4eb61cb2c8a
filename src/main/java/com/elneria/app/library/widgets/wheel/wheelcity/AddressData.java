/*
 * Static tables only, with no methods. A caller picks a province index p, then a city index c in
 * CITIES[p], then reads COUNTIES[p][c]. For example, p = 4 is Guangdong, CITIES[4] is Guangzhou,
 * Shenzhen and Zhuhai, and COUNTIES[4][1] is Shenzhen's four districts, from Futian to Bao'an.
 */
package com.elneria.app.library.widgets.wheel.wheelcity;

/**
 * Regions for the address wheels: PROVINCES[p], its cities CITIES[p][c] and their districts
 * COUNTIES[p][c][d]. The three tables run in parallel.
 */
public class AddressData {

    /**
     * Ten entries. Entries 0 to 3 each have a single city row holding the same name as the
     * province.
     */
    public static final String[] PROVINCES = {"Beijing", "Shanghai", "Tianjin", "Chongqing", "Guangdong",
            "Zhejiang", "Jiangsu", "Sichuan", "Hubei", "Shandong"};

    /**
     * Must have one row per province. Each row's length must equal COUNTIES[p].length, or indexing
     * the districts of a picked city throws ArrayIndexOutOfBoundsException.
     */
    public static final String[][] CITIES = {
            {"Beijing"},
            {"Shanghai"},
            {"Tianjin"},
            {"Chongqing"},
            {"Guangzhou", "Shenzhen", "Zhuhai"},
            {"Hangzhou", "Ningbo", "Wenzhou"},
            {"Nanjing", "Suzhou", "Wuxi"},
            {"Chengdu", "Mianyang"},
            {"Wuhan", "Yichang"},
            {"Jinan", "Qingdao", "Yantai"}};

    /**
     * One more nesting level than CITIES. For example, COUNTIES[7] holds two arrays because
     * CITIES[7] lists Chengdu and Mianyang.
     */
    public static final String[][][] COUNTIES = {
            {{"Dongcheng", "Xicheng", "Chaoyang", "Haidian", "Fengtai"}},
            {{"Huangpu", "Xuhui", "Changning", "Jing'an", "Pudong"}},
            {{"Heping", "Hexi", "Nankai", "Hebei", "Binhai"}},
            {{"Yuzhong", "Jiangbei", "Shapingba", "Jiulongpo", "Nan'an"}},
            {{"Yuexiu", "Tianhe", "Haizhu", "Liwan", "Baiyun"}, {"Futian", "Luohu", "Nanshan", "Bao'an"},
                    {"Xiangzhou", "Doumen", "Jinwan"}},
            {{"Shangcheng", "Gongshu", "Xihu", "Binjiang"}, {"Haishu", "Jiangbei", "Yinzhou"},
                    {"Lucheng", "Longwan", "Ouhai"}},
            {{"Xuanwu", "Qinhuai", "Jianye", "Gulou"}, {"Gusu", "Wuzhong", "Xiangcheng"},
                    {"Liangxi", "Binhu", "Xinwu"}},
            {{"Jinjiang", "Qingyang", "Jinniu", "Wuhou", "Chenghua"}, {"Fucheng", "Youxian"}},
            {{"Jiang'an", "Jianghan", "Wuchang", "Hongshan"}, {"Xiling", "Wujiagang", "Yiling"}},
            {{"Lixia", "Shizhong", "Huaiyin", "Licheng"}, {"Shinan", "Shibei", "Laoshan", "Licang"},
                    {"Zhifu", "Laishan", "Fushan"}}};
}
