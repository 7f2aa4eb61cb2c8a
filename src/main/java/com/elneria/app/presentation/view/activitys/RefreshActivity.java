package com.elneria.app.presentation.view.activitys;

import android.widget.ArrayAdapter;

import com.elneria.app.R;
import com.elneria.app.library.widgets.CommonalityListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Test screen for the pull-to-refresh list, opened from TestActivity's list_test button. A pull
 * shows the refreshing state for one second (RefreshListener), and loading more shows the
 * "no more" footer.
 */
public class RefreshActivity extends BaseActivity {

    /** Number of rows the test list shows. */
    private static final int ROW_COUNT = 30;

    CommonalityListView refreshView;

    @Override
    public int getLayoutId() {
        return R.layout.test_refresh_list;
    }

    @Override
    public void initViews() {
        refreshView = (CommonalityListView) findViewById(R.id.pull_to_refresh);
    }

    @Override
    public void initListeners() {
        refreshView.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    public void initData() {
        List<String> rows = new ArrayList<>();
        for (int i = 1; i <= ROW_COUNT; i++) {
            rows.add("item " + i);
        }
        refreshView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void loadData() {

    }
}
