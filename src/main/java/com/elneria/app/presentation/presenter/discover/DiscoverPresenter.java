/*
 * Loads the discover page through a DiscoverBiz whose item type is fixed by the mode chosen at
 * construction. Network results and cached data take the same path: the item DTO is split into one
 * banner entry and one label entry, which replace the contents of bannerList and labelList. In old
 * mode each third-list person is also flagged for header display before the result is passed on.
 * Network results go to the registered listener and cache results to the listener given to
 * loadCache. initPresenter must run before onExecute or loadCache, since it creates the biz and
 * both lists.
 */
package com.elneria.app.presentation.presenter.discover;

import android.content.Context;

import com.elneria.app.R;
import com.elneria.app.library.widgets.TagJoinButton;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.attention.OperateFunctionBiz;
import com.elneria.app.presentation.model.business.discover.DiscoverBiz;
import com.elneria.app.presentation.model.dto.AttentionPersionDto;
import com.elneria.app.presentation.model.dto.BaseDto;
import com.elneria.app.presentation.model.dto.discover.DiscoverBannerBaseDto;
import com.elneria.app.presentation.model.dto.discover.DiscoverBaseItemDto;
import com.elneria.app.presentation.model.dto.discover.DiscoverLabelBaseDto;
import com.elneria.app.presentation.model.dto.discover.DiscoverTagDto;
import com.elneria.app.presentation.model.dto.discover.NewDiscoverBaseItemDto;
import com.elneria.app.presentation.presenter.Presenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.attention.OperateFunctionPresenter;
import com.elneria.app.presentation.presenter.tag.ExtendedResultListener;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.ArrayList;
import java.util.List;

/** Discover Presenter */
public class DiscoverPresenter implements BaseBizListener, Presenter {
    private DiscoverBiz biz;
    private PresenterResultListener listener;
    /**
     * After any single-DTO result, bannerList and labelList each hold exactly one entry built from
     * the latest data; the getters return these same lists.
     */
    private List<DiscoverBannerBaseDto> bannerList;
    private List<DiscoverLabelBaseDto> labelList;
    private Context context;
    private CacheDataListener<BaseDto> cacheListener;
    /**
     * Set once in the constructor, and every switch below branches on it, so an instance handles
     * only one item DTO class.
     */
    private DiscoverMode mode;

    public enum DiscoverMode {
        // default old discover
        OLD_DISCOVER,
        // new discover
        NEW_DISCOVER;
    }

    public DiscoverPresenter() {
        this(DiscoverMode.OLD_DISCOVER);
    }

    public DiscoverPresenter(DiscoverMode mode) {
        super();
        this.mode = mode;
    }

    @Override
    public void registerListener(Object listener) {
        setListener((PresenterResultListener) listener);
    }

    @Override
    public void initPresenter(Context context) {
        this.context = context;
        // The DiscoverBiz type argument must match the cast made on results: DiscoverBaseItemDto
        // for old mode, NewDiscoverBaseItemDto for new.
        switch (mode) {
            case OLD_DISCOVER:
                biz = new DiscoverBiz<DiscoverBaseItemDto>(
                        DiscoverBaseItemDto.class);
                break;
            case NEW_DISCOVER:
                biz = new DiscoverBiz<NewDiscoverBaseItemDto>(
                        NewDiscoverBaseItemDto.class);
                break;
            default:
                break;
        }
        // Fresh lists are made on each call, so a later initPresenter call detaches any lists the
        // getters returned earlier.
        bannerList = new ArrayList<DiscoverBannerBaseDto>();
        labelList = new ArrayList<DiscoverLabelBaseDto>();
        biz.initBiz(context);
        biz.registerListener(this);
    }

    @Override
    public void onExecute(Object... objs) {
        // Arguments go straight to DiscoverBiz.startData; biz stays null until initPresenter has
        // run.
        biz.startData(objs);
    }

    /** 加载缓存数据 */
    public void loadCache(CacheDataListener<BaseDto> listener) {
        // Both cache listener classes read this field when they are called back, so a later
        // loadCache call sends any pending cache result to the newer listener.
        cacheListener = listener;
        switch (mode) {
            case OLD_DISCOVER:
                biz.startCacheData(new OldDiscoverCacheListener());
                break;
            case NEW_DISCOVER:
                biz.startCacheData(new NewDiscoverCacheListener());
                break;
            default:
                break;
        }
    }

    public void setListener(PresenterResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void dataResult(Object data, Page page, int RequestCode) {
        // The data must be of the current mode's item DTO class, or the cast in the handler throws
        // ClassCastException.
        switch (mode) {
            case OLD_DISCOVER:
                handleOldResult(data, page, RequestCode);
                break;
            case NEW_DISCOVER:
                handleNewResult(data, page, RequestCode);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the banner entry from data_1 and the label entry from data_2, titling the label with
     * the recommended-tags string. It clears both lists, adds one entry to each, then reports the
     * original data object rather than the built entries.
     */
    private void handleOldResult(Object data, Page page, int requestCode) {
        DiscoverBaseItemDto dto = (DiscoverBaseItemDto) data;
        DiscoverBannerBaseDto bannerDto = new DiscoverBannerBaseDto();
        bannerDto.setList(dto.getData_1());
        if (bannerList.size() > 0) {
            bannerList.clear();
        }
        DiscoverLabelBaseDto labelDto = new DiscoverLabelBaseDto();
        // The header text is read from resources on every result, so context must already be set
        // by initPresenter.
        labelDto.setHeaderTitle(context
                .getString(R.string.recommended_tags));
        labelDto.setList(dto.getData_2());
        if (labelList.size() > 0) {
            labelList.clear();
        }
        // if data 3 exist
        if (dto.getData_3() != null && dto.getData_3().size() > 0) {
            // Every data_3 item is cast to AttentionPersionDto and flagged to show a divider, a
            // header and content under the interested-people title. The items are changed inside
            // dto, which the listener then receives.
            for (int i = 0; i < dto.getData_3().size(); i++) {
                final AttentionPersionDto bean = (AttentionPersionDto) dto
                        .getData_3().get(i);
                bean.setShowDivide(true);
                bean.setHeaderTitle(context
                        .getString(R.string.string_attention_interst_persion));
                bean.setShowHeader(true);
                bean.setShowContent(true);
            }
        }
        bannerList.add(bannerDto);
        labelList.add(labelDto);
        // A listener must be registered before results arrive, since it is called here without a
        // null check.
        listener.dataResult(data, page, requestCode);
    }

    /**
     * Same as handleOldResult, except that data_3 is left untouched.
     */
    private void handleNewResult(Object data, Page page, int requestCode) {
        NewDiscoverBaseItemDto dto = (NewDiscoverBaseItemDto) data;
        DiscoverBannerBaseDto bannerDto = new DiscoverBannerBaseDto();
        bannerDto.setList(dto.getData_1());
        if (bannerList.size() > 0) {
            bannerList.clear();
        }
        DiscoverLabelBaseDto labelDto = new DiscoverLabelBaseDto();
        labelDto.setHeaderTitle(context
                .getString(R.string.recommended_tags));
        labelDto.setList(dto.getData_2());
        if (labelList.size() > 0) {
            labelList.clear();
        }
        bannerList.add(bannerDto);
        labelList.add(labelDto);
        listener.dataResult(data, page, requestCode);
    }

    @Override
    public void errerResult(int code, String msg) {
        listener.errerResult(code, msg);
    }

    public List<DiscoverBannerBaseDto> getBannerList() {
        return bannerList;
    }

    public List<DiscoverLabelBaseDto> getLabelList() {
        return labelList;
    }

    /**
     * Each call makes a new OperateFunctionPresenter and registers a TagJoinListener that carries
     * this call's listener, tag and button. It then sends add_attention_tag with the tag id.
     */
    public void addAttentionTag(PresenterResultListener listener,
            DiscoverTagDto tag, TagJoinButton button) {
        OperateFunctionPresenter presenter = new OperateFunctionPresenter(
                context);
        presenter.registerListener(new TagJoinListener(listener, tag, button));
        presenter.onExecute(OperateFunctionBiz.FunctionType.add_attention_tag, tag.getId());
    }

    /** tag join listener */
    class TagJoinListener implements ExtendedResultListener {
        /**
         * Only the WithExtra callbacks act; the plain dataResult and errerResult do nothing.
         */
        DiscoverTagDto tag;
        PresenterResultListener listener;
        TagJoinButton button;

        public TagJoinListener(PresenterResultListener listener,
                DiscoverTagDto tag, TagJoinButton button) {
            super();
            this.tag = tag;
            this.listener = listener;
            this.button = button;
        }

        @Override
        public void dataResult(Object data, Page page,
                int requestCode) {
        }

        @Override
        public void errerResult(int code, String msg) {
        }

        @Override
        public void dataResultWithExtra(Object data, Page page,
                int requestCode, Object extra) {
            // The extra is taken as the request's FunctionType. Only request code 1 with an
            // AttentionPersionDto for add_attention_tag switches the button to SKIP and then
            // notifies the listener; other successes are ignored.
            final OperateFunctionBiz.FunctionType op_type = (OperateFunctionBiz.FunctionType) extra;
            if (requestCode == 1 && data instanceof AttentionPersionDto) {
                final AttentionPersionDto dto = (AttentionPersionDto) data;
                switch (op_type) {
                    case add_attention_tag:
                        button.setTagJoinType(TagJoinButton.TagJoinBtnType.SKIP);
                        listener.dataResult(data, page, requestCode);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void errerResultWithExtra(int code, String msg, Object extra) {
            // Errors reach the listener without changing the button.
            listener.errerResult(code, msg);
        }
    }

    /**
     * Mirrors handleOldResult for cached data, but reports to cacheListener instead of listener.
     */
    class OldDiscoverCacheListener implements CacheDataListener<BaseDto> {

        @Override
        public void onComplete(BaseDto t) {
            handleOldData(t);
        }

        @Override
        public void onCacheError(Result result) {
            // Cache errors pass through unchanged; NewDiscoverCacheListener does the same.
            cacheListener.onCacheError(result);
        }

        public void handleOldData(BaseDto t) {
            DiscoverBaseItemDto dto = (DiscoverBaseItemDto) t;
            DiscoverBannerBaseDto bannerDto = new DiscoverBannerBaseDto();
            bannerDto.setList(dto.getData_1());
            if (bannerList.size() > 0) {
                bannerList.clear();
            }
            DiscoverLabelBaseDto labelDto = new DiscoverLabelBaseDto();
            labelDto.setHeaderTitle(context
                    .getString(R.string.recommended_tags));
            labelDto.setList(dto.getData_2());
            if (labelList.size() > 0) {
                labelList.clear();
            }
            // if data 3 exist
            if (dto.getData_3() != null && dto.getData_3().size() > 0) {
                for (int i = 0; i < dto.getData_3().size(); i++) {
                    final AttentionPersionDto bean = (AttentionPersionDto) dto
                            .getData_3().get(i);
                    bean.setShowDivide(true);
                    bean.setHeaderTitle(context
                            .getString(R.string.string_attention_interst_persion));
                    bean.setShowHeader(true);
                    bean.setShowContent(true);
                }
            }
            bannerList.add(bannerDto);
            labelList.add(labelDto);
            cacheListener.onComplete(t);
        }

        /**
         * List results go straight to cacheListener without rebuilding bannerList or labelList.
         */
        @Override
        public void onComplete(List<BaseDto> t) {
            cacheListener.onComplete(t);
        }
    }

    /**
     * Mirrors handleNewResult for cached data: data_3 is not touched and results go to
     * cacheListener.
     */
    class NewDiscoverCacheListener implements CacheDataListener<BaseDto> {

        @Override
        public void onComplete(BaseDto t) {
            handleNewData(t);
        }

        @Override
        public void onCacheError(Result result) {
            cacheListener.onCacheError(result);
        }

        public void handleNewData(BaseDto t) {
            NewDiscoverBaseItemDto dto = (NewDiscoverBaseItemDto) t;
            DiscoverBannerBaseDto bannerDto = new DiscoverBannerBaseDto();
            bannerDto.setList(dto.getData_1());
            if (bannerList.size() > 0) {
                bannerList.clear();
            }
            DiscoverLabelBaseDto labelDto = new DiscoverLabelBaseDto();
            labelDto.setHeaderTitle(context
                    .getString(R.string.recommended_tags));
            labelDto.setList(dto.getData_2());
            if (labelList.size() > 0) {
                labelList.clear();
            }
            bannerList.add(bannerDto);
            labelList.add(labelDto);
            cacheListener.onComplete(t);
        }

        @Override
        public void onComplete(List<BaseDto> t) {
            cacheListener.onComplete(t);
        }
    }
}
