/*
 * Drives search screens by wrapping a SearchResultBiz for label or friend searches, keeping a
 * local search history per kind in the app database, and starting follow or unfollow requests for
 * friend results. initBiz must run before onExecute or updateData, since both switch on the search
 * type it stores. Biz results come back through dataResult and errerResult and are handed to the
 * listener given to setListener or registerListener. History saves keep at most MAX_RECORDS
 * entries, and each attention request gets its own OperateFunctionPresenter and a listener that
 * updates the given AttentionView.
 */
package com.elneria.app.presentation.presenter.search;

import android.content.Context;

import com.elneria.app.library.widgets.AttentionView;
import com.elneria.app.module.database.impl.ZEZEDatabaseProvider;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.attention.OperateFunctionBiz;
import com.elneria.app.presentation.model.business.search.SearchResultBiz;
import com.elneria.app.presentation.model.dto.AttentionPersionDto;
import com.elneria.app.presentation.model.dto.search.SearchFriendRecordDto;
import com.elneria.app.presentation.model.dto.search.SearchFrindResultDto;
import com.elneria.app.presentation.model.dto.search.SearchLabelRecordDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.Presenter;
import com.elneria.app.presentation.presenter.attention.OperateFunctionPresenter;
import com.elneria.app.presentation.presenter.tag.ExtendedResultListener;

import java.util.Collections;
import java.util.List;

public class SearchPresenter implements BaseBizListener, Presenter {

    /**
     * Kept from the constructor and used only to build the OperateFunctionPresenter for attention
     * requests; initBiz takes its own context for the search biz.
     */
    private Context context;
    private SearchResultBiz resultBiz;

    private PresenterResultListener listener;

    private SearchResultBiz.SearchResultType searchType;

    /**最大的历史纪录条数*/
    private final static int MAX_RECORDS = 10;
    /**
     * There is no null check here, so a listener must be registered before the biz delivers any
     * result, or this throws NullPointerException.
     */
    @Override
    public void dataResult(Object o, Page page, int dataType) {
        //通知UI层，更新UI
        listener.dataResult(o, page, dataType);
    }

    @Override
    public void errerResult(int errerCode, String msg) {
        //通知UI层，更新UI
        listener.errerResult(errerCode, msg);
    }

    public SearchPresenter(Context context) {
        super();
        this.context = context;
        database = AppInitializer.getDatabaseProvider();
    }

    /**
     * Creates a fresh biz on each call and registers this presenter as its listener, so a second
     * call replaces the previous biz and search type.
     */
    public void initBiz(Context context, SearchResultBiz.SearchResultType searchType) {
        this.searchType = searchType;
        resultBiz = new SearchResultBiz();
        resultBiz.initBiz(context, searchType);
        resultBiz.registerListener(this);
    }

    public void onExecute(Object... object) {
        // A null searchType, meaning initBiz was never called, makes this switch throw
        // NullPointerException; any type other than LABEL or FRIND starts nothing.
        switch (searchType) {
            case LABEL:
                resultBiz.startData(object);
                break;

            case FRIND:
                resultBiz.startData(object);
                break;
        }

    }

    /**
     * Has the same precondition as onExecute, but asks for the next page through onNextUpdate
     * instead of starting a new search.
     */
    public void updateData(Object... object) {
        switch (searchType) {
            case LABEL:
                resultBiz.onNextUpdate(object);
                break;

            case FRIND:
                resultBiz.onNextUpdate(object);
                break;
        }
    }

    public void setListener(PresenterResultListener listener) {
        this.listener = listener;
    }


    private ZEZEDatabaseProvider database;

    public List<SearchFriendRecordDto> getSearchFriendHistory() {
        List<SearchFriendRecordDto> searchFriendRecordDtos = database.queryAll(SearchFriendRecordDto.class);
        // Reverses the queried list in place, so callers get the rows in the opposite of the
        // database query order.
        Collections.reverse(searchFriendRecordDtos);
        return searchFriendRecordDtos;
    }

    public void saveFriendRecord(String content){

        List<SearchFriendRecordDto> searchFriendRecordDtos = database.queryAll(SearchFriendRecordDto.class);
        boolean repeated = false;
        // Every stored record with the same content is deleted, so a repeated search is saved
        // again below as the newest entry instead of appearing twice. For example, searching an
        // existing term with 10 records stored deletes one and saves one, leaving 10.
        for (int i = 0; i < searchFriendRecordDtos.size(); i++) {
            if (content.equals(searchFriendRecordDtos.get(i).getContent())) {
                database.delete(searchFriendRecordDtos.get(i));
                repeated = true;
            }
        }

        //删除最早一条记录
        //NOTE 小于十的时候最早就是第一条
        if (!repeated && searchFriendRecordDtos.size() >= MAX_RECORDS) {
            // With ten or more records and no repeated content, the first (oldest) one is deleted,
            // so the new save keeps the count at MAX_RECORDS.
            database.delete(searchFriendRecordDtos.get(0));
        }
        SearchFriendRecordDto record = new SearchFriendRecordDto();
        record.setContent(content);
        // The id and the time string both come from the clock in milliseconds.
        record.setId(System.currentTimeMillis());
        record.setTime(String.valueOf(System.currentTimeMillis()));
        database.save(record);
    }

    public List<SearchLabelRecordDto> getSearchLabelHistory() {
        List<SearchLabelRecordDto> searchLabelRecordDtos = database.queryAll(SearchLabelRecordDto.class);
        Collections.reverse(searchLabelRecordDtos);
        return searchLabelRecordDtos;
    }

    /**
     * Follows the same steps as saveFriendRecord for label records: drop matching entries, drop
     * the first record when nothing matched and the list already holds MAX_RECORDS or more, then
     * save the new one.
     */
    public void saveLabelRecord(String content){
        //获取历史记录的Item数目
        List<SearchLabelRecordDto> searchLabelRecordDtos = database.queryAll(SearchLabelRecordDto.class);
        boolean repeated = false;
        for (int i = 0; i < searchLabelRecordDtos.size(); i++) {
            if (content.equals(searchLabelRecordDtos.get(i).getContent())) {
                database.delete(searchLabelRecordDtos.get(i));
                repeated = true;
            }
        }

        //删除最早一条记录
        //NOTE 小于十的时候最早就是第一条
        if (!repeated && searchLabelRecordDtos.size() >= MAX_RECORDS) {
            database.delete(searchLabelRecordDtos.get(0));
        }
        SearchLabelRecordDto record = new SearchLabelRecordDto();
        record.setContent(content);
        record.setId(System.currentTimeMillis());
        record.setTime(String.valueOf(System.currentTimeMillis()));
        database.save(record);
    }

    /**
     * Deletes only the given record; the rest of the label history is untouched.
     */
    public void deleteLabelRecord(SearchLabelRecordDto recordDto){
        database.delete(recordDto);
    }


    public void deleteFriendRecord(SearchFriendRecordDto recordDto){
        database.delete(recordDto);
    }

    @Override
    public void registerListener(Object object) {
          // Any object that does not implement PresenterResultListener makes this cast throw
          // ClassCastException.
          setListener((PresenterResultListener) object);
    }

    @Override
    public void initPresenter(Context context) {

    }

    /**
     * Requests a follow for the result's uid; AttentionResultListener, which keeps both the view
     * and the dto, applies the outcome to attentionView.
     */
    public void addAttention(SearchFrindResultDto dto, AttentionView attentionView){
        OperateFunctionPresenter mOperatePresenter = new OperateFunctionPresenter(context);
        mOperatePresenter.registerListener(new AttentionResultListener(attentionView, dto));
        String uid = dto.getUid();
        mOperatePresenter.onExecute(OperateFunctionBiz.FunctionType.add_attention, uid);
    }
    public void removeAttention(SearchFrindResultDto dto, AttentionView attentionView){
        OperateFunctionPresenter mOperatePresenter = new OperateFunctionPresenter(context);
        mOperatePresenter.registerListener(new AttentionResultListener(attentionView, dto));
        String uid = dto.getUid();
        mOperatePresenter.onExecute(OperateFunctionBiz.FunctionType.delete_attention, uid);
    }
    /**
     * Only dataResultWithExtra acts; the other callbacks are empty, so an error leaves the
     * AttentionView in whatever state it already shows.
     */
    class AttentionResultListener implements ExtendedResultListener {

        public AttentionResultListener(AttentionView attentionView, SearchFrindResultDto resultDto) {
            this.attentionView = attentionView;
            this.resultDto = resultDto;
        }

        AttentionView attentionView;
        SearchFrindResultDto resultDto;

        @Override
        public void dataResultWithExtra(Object t, Page page, int dataType, Object extra) {
            // The cast assumes extra is a FunctionType; anything else throws ClassCastException.
            OperateFunctionBiz.FunctionType functionType = (OperateFunctionBiz.FunctionType) extra;
            // On success with an AttentionPersionDto, the view takes the follow state the server
            // returned. On any other result it falls back to the is_follow value stored in the
            // search result dto.
            if (dataType == 1 && t instanceof AttentionPersionDto) {
                AttentionPersionDto dto = (AttentionPersionDto) t;
                switch (functionType) {
                    case add_attention:
                    case delete_attention:
                        attentionView.operateAddViewState(dto.getIs_follow());
                        break;
                }
            } else {
                switch (functionType) {
                    case add_attention:
                    case delete_attention:
                        // Integer.parseInt throws NumberFormatException if the stored is_follow is
                        // null or not numeric.
                        attentionView.operateAddViewState(Integer.parseInt(resultDto.getIs_follow()));
                        break;
                }

            }
        }

        @Override
        public void errerResultWithExtra(int errerCode, String msg, Object extra) {

        }

        @Override
        public void dataResult(Object t, Page page, int dataType) {

        }

        @Override
        public void errerResult(int errerCode, String msg) {

        }
    }

}
