/*
 * Shows the saved search history for the search type passed under SEARCH_RECORD_TYPE_KEY.
 * SEARCH_CONTACT and FRIEND_SEARCH share the friend history, LABEL_SEARCH uses the label history,
 * and any other type leaves the list empty. Tapping a row hands its content to the
 * OnRecordClickListener. Each delete button routes to onClick, which deletes through the presenter
 * and reloads the history. records is created in initView and filled in initData, so initView has
 * to run first.
 */
package com.elneria.app.presentation.view.fragements.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elneria.app.R;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.presentation.model.dto.search.SearchFriendRecordDto;
import com.elneria.app.presentation.model.dto.search.SearchLabelRecordDto;
import com.elneria.app.presentation.model.dto.search.SearchRecordDto;
import com.elneria.app.presentation.presenter.search.SearchPresenter;
import com.elneria.app.presentation.view.activitys.search.MainSearchActivity;
import com.elneria.app.presentation.view.adapters.search.SearchRecordAdapter;
import com.elneria.app.presentation.view.fragements.BaseFragement;

import java.util.ArrayList;
import java.util.List;

public class SearchRecordFragment extends BaseFragement implements View.OnClickListener, AdapterView.OnItemClickListener {

    public final static String SEARCH_RECORD_TYPE_KEY = "search_record_type";

    @ViewInject(id = R.id.search_record_list)
    private ListView recordList;

    private SearchRecordAdapter recordAdapter;

    private SearchPresenter searchPresenter;

    private List<SearchRecordDto> records;

    private OnRecordClickListener recordClickListener;

    private MainSearchActivity.SearchType searchType;

    @Override
    public void initView() {
        records = new ArrayList<SearchRecordDto>();
        recordAdapter = new SearchRecordAdapter(getActivity());
        recordList = (ListView) findViewById(R.id.search_record_list);
        recordList.setAdapter(recordAdapter);
    }

    @Override
    public void initData() {
        searchPresenter = new SearchPresenter(getActivity());
        searchType = (MainSearchActivity.SearchType) getArguments().getSerializable(SEARCH_RECORD_TYPE_KEY);
        switch (searchType) {

            case SEARCH_CONTACT:    //好友人脉搜索的默认使用好友记录
            case FRIEND_SEARCH:
                records.clear();
                records.addAll(searchPresenter.getSearchFriendHistory());
                break;
            case LABEL_SEARCH:
                records.clear();
                records.addAll(searchPresenter.getSearchLabelHistory());
                break;
            default:
                break;
        }
    }

    public void setRecordClickListener(OnRecordClickListener listener) {
        this.recordClickListener = listener;
    }

    @Override
    public void setListener() {
        recordList.setOnItemClickListener(this);
        // The adapter is given this fragment as its delete click listener, which is why onClick
        // switches on the search_record_delete id.
        recordAdapter.setOnDeleteClickListener(this);
    }

    @Override
    public void loadData() {
        // The list is made visible only when history exists; with none, it keeps the visibility
        // set in the layout.
        if (records.size() != 0) {
            recordAdapter.setRecords(records);
            recordAdapter.notifyDataSetChanged();
            recordList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zeze_search_record_layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes records directly, the list passed to setRecords.
        SearchRecordDto dto = records.get(position);
        // recordClickListener must have been set through setRecordClickListener before a row is
        // tapped.
        recordClickListener.onRecordSelected(dto.getContent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The delete view's tag holds the record to remove, cast to the friend or label record
            // DTO according to searchType.
            case R.id.search_record_delete:
                switch (searchType) {
                    case SEARCH_CONTACT:   //好友人脉搜索的默认使用好友记录
                    case FRIEND_SEARCH:
                        searchPresenter.deleteFriendRecord((SearchFriendRecordDto) v.getTag());
                        records.clear();
                        records.addAll(searchPresenter.getSearchFriendHistory());
                        break;
                    case LABEL_SEARCH:
                        searchPresenter.deleteLabelRecord((SearchLabelRecordDto) v.getTag());
                        records.clear();
                        records.addAll(searchPresenter.getSearchLabelHistory());
                        break;
                    default:
                        break;
                }
                //更新列表
                if (records.size() != 0) {
                    recordAdapter.setRecords(records);
                    recordAdapter.notifyDataSetChanged();
                    recordList.setVisibility(View.VISIBLE);
                } else {
                    recordAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Receives the content string of the tapped history record.
     */
    public interface OnRecordClickListener {
        void onRecordSelected(String content);
    }


}
