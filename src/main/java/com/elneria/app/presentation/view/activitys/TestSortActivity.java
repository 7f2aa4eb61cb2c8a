/*
 * Demo screen for the sort view: it builds 100 text beans with random two-character names plus
 * five image beans, wraps them in an adapter that maps each item type to a row wrapper, and hands
 * the list to the sort view to add asynchronously. Even-indexed text beans fill name and odd ones
 * fill anotherName, so both fields named in @SortClass are exercised. Sort progress goes to
 * SortListListener, whose hooks are empty.
 */
package com.elneria.app.presentation.view.activitys;

import com.elneria.app.R;
import com.elneria.app.library.widgets.sort.SortView;
import com.elneria.app.library.widgets.sort.data_operate.BaseSortBean;
import com.elneria.app.library.widgets.sort.data_operate.SortClass;
import com.elneria.app.presentation.view.adapters.wrap.SortImageWrap;
import com.elneria.app.presentation.view.adapters.wrap.SortLetterWrap;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @Title: TestSortActivity
 */
public class TestSortActivity extends BaseActivity {

    /**
     * Assigned in initViews; initListeners and loadData both dereference it.
     */
    SortView sortView;

    /**
     * Item-type keys; each bean's itemType must equal one of these, matching the keys
     * createAdapter registers wraps under.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    @Override
    public int getLayoutId() {
        return R.layout.test_sort_view;
    }

    @Override
    public void initViews() {
        sortView = (SortView) findViewById(R.id.test_sort_view);
    }

    @Override
    public void initListeners() {
        // sortView is assigned in initViews(), so initViews() must have run before this.
        sortView.setOnAsyncSortListListener(new SortListListener(this));
    }

    @Override
    public void initData() {

    }

    /**
     * Pool of 70 single-character surnames; loadData joins two independent random picks, so a name
     * can repeat the same character.
     */
    String[] surnames = new String[]{"赵", "钱", "孙", "李", "周", "吴", "郑", "王", "冯", "陈",
            "褚", "卫", "蒋", "沈", "韩", "杨", "朱", "秦", "尤", "许",
            "何", "吕", "施", "张", "孔", "曹", "柏", "水", "鲁", "韦",
            "酆", "鲍", "滕", "殷", "皮", "卞", "和", "穆", "米", "贝",
            "熊", "纪", "席", "季", "梅", "盛", "樊", "胡", "凌", "霍",
            "虞", "万", "支", "柯", "昝", "管", "卢", "莫", "经", "房",
            "裘", "缪", "干", "解", "应", "宗", "丁", "宣", "贲", "邓"};

    /**
     * Registers a letter wrap under TYPE_TEXT and an image wrap under TYPE_IMAGE, so each bean's
     * itemType selects which wrap renders it.
     */
    private WrapAdapter createAdapter() {

        WrapAdapter adapter = new WrapAdapter(this);
        SortLetterWrap textWrap = new SortLetterWrap();
        SortImageWrap imageWrap = new SortImageWrap();
        adapter.addWrap(TYPE_TEXT, textWrap);
        adapter.addWrap(TYPE_IMAGE, imageWrap);
        return adapter;
    }

    @Override
    public void loadData() {

        List testList = new ArrayList();
        for (int i = 0; i < 100; i++) {
            TextSortBean textsortBean = new TextSortBean();
            if (i % 2 == 0) {
                // Each index draws two surnames using fresh Random instances; for example i=0 sets
                // only name and i=1 sets only anotherName, leaving the other field null.
                textsortBean.setName(surnames[new Random().nextInt(surnames.length)]
                        + surnames[new Random().nextInt(surnames.length)]);
            } else {
                textsortBean.setAnotherName(surnames[new Random().nextInt(surnames.length)]
                        + surnames[new Random().nextInt(surnames.length)]);
            }
            textsortBean.setItemType(TYPE_TEXT);
            testList.add(textsortBean);
        }
        // Five image beans carry the launcher icon and no title, and are appended after all 100
        // text beans.
        for (int i = 0; i < 5; i++) {
            ImageSortBean imagesortBean = new ImageSortBean();
            imagesortBean.setImageResId(R.drawable.ic_launcher);
            imagesortBean.setItemType(TYPE_IMAGE);
            testList.add(imagesortBean);
        }
        WrapAdapter wrapAdapter = createAdapter();

        sortView.setAdapter(wrapAdapter);
        sortView.asynAddData(testList);

    }

    /**
     * The annotation refers to the fields by their exact names, so renaming name or anotherName
     * means updating these strings too.
     */
    @SortClass(lowValue = "anotherName", value = "name")
    public static class TextSortBean extends BaseSortBean {

        private String name;

        private String anotherName;

        public String getAnotherName() {
            return anotherName;
        }

        public void setAnotherName(String anotherName) {
            this.anotherName = anotherName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class ImageSortBean extends BaseSortBean {

        private int imageResId;

        private String title;

        public int getImageResId() {
            return imageResId;
        }

        public void setImageResId(int imageResId) {
            this.imageResId = imageResId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
