/*
 * Lists the user's local contacts narrowed by a search keyword, with a footer row that offers a
 * network search for the same keyword. initView builds the list and the footer, and initData
 * creates the ContactsPresenter and loads the contacts once into allContacts. loadData and
 * KeywordChangeHandler both derive results from that cached list and push it into the adapter. The
 * footer's divider and hint views are found in createFooterView and are toggled and rewritten by
 * both refresh paths, so the footer must be built before either runs.
 */
package com.elneria.app.presentation.view.fragements.search;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.widgets.ResultsListView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;
import com.elneria.app.presentation.presenter.messager.ContactsPresenter;
import com.elneria.app.presentation.view.activitys.search.MainSearchActivity;
import com.elneria.app.presentation.view.adapters.search.FriendContactsAdapter;
import com.elneria.app.presentation.view.fragements.BaseFragement;

import java.util.List;

/**
 * 搜索人脉关键字界面
 *
 */
public class ContactsSearchFragment extends BaseFragement {

    /**
     * Argument key whose Serializable value is the SearchClickListener attached to the
     * network-search footer row.
     */
    public final static String FOOTER_CLICK_KEY = "FooterClickListener";

    private ResultsListView resultList;

    private ZzStateView stateView;

    private List<FriendContactsDto> results;

    private FriendContactsAdapter adapter;

    private Page page;

    RelativeLayout footerItem;

    TextView searchHint;
    private View divider;

    private String keyword;

    private ContactsPresenter presenter;

    private MainSearchActivity.SearchClickListener footerClickListener;

    private List<FriendContactsDto> allContacts;

    @Override
    public void initView() {
        resultList = (ResultsListView) findViewById(R.id.search_result_listview);
        stateView = (ZzStateView) findViewById(R.id.stateview);
        adapter = new FriendContactsAdapter(getActivity());
        stateView.setContentView(resultList);
        resultList.setAdapter(adapter, getActivity());
        resultList.setFooterView(2);
        resultList.removeFooter();
        // Read before createFooterView because the footer hint shows this keyword when it is
        // non-empty.
        keyword = getArguments().getString("keyword");
        View footerView = createFooterView();
        resultList.addFooterView(footerView);
    }

    @Override
    public void initData() {
        presenter = new ContactsPresenter(getActivity());
        footerClickListener = (MainSearchActivity.SearchClickListener) getArguments().getSerializable(FOOTER_CLICK_KEY);
        allContacts = presenter.getContactList();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void loadData() {
        // Letters are assigned to all contacts first, and filterContacts narrows that list only
        // when a keyword is present, so an empty keyword shows every contact.
        results = presenter.assignLetters(allContacts);
        if (!TextUtils.isEmpty(keyword)) {
            results = presenter.filterContacts(results, keyword);
            adapter.setKeyword(keyword);
        }
        adapter.setContacts(results);
        // The divider in the footer shows only when at least one contact is listed; for example,
        // zero matches for the keyword hides it.
        if (results.size() > 0) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        stateView.show(ZzStateView.NetState.CONTENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zeze_search_result_layout;
    }

    public SearchKeywordListener createKeywordListener() {
        return new KeywordChangeHandler();
    }

    /**
     * Applies a new keyword in place, without reloading. Before initData has created the
     * presenter, only the keyword is stored and the next loadData uses it. A non-empty keyword
     * filters allContacts directly, and an empty one restores the full lettered list.
     */
    class KeywordChangeHandler implements SearchKeywordListener {
        @Override
        public void onKeywordChanged(String keyword) {
            ContactsSearchFragment.this.keyword = keyword;
            if (presenter != null) {
                if (!TextUtils.isEmpty(ContactsSearchFragment.this.keyword)) {
                    results = presenter.filterContacts(allContacts, ContactsSearchFragment.this.keyword);
                } else {
                    results = presenter.assignLetters(allContacts);
                }
                adapter.setKeyword(ContactsSearchFragment.this.keyword);
                adapter.setContacts(results);
                if (results.size() > 0) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
                // Unlike createFooterView, this rewrites the hint even for an empty keyword. It
                // formats search_name with the colour #16d393 and the keyword and parses the
                // result as HTML.
                searchHint.setText(Html.fromHtml(getString(R.string.search_name, "#16d393", keyword)));
                adapter.notifyDataSetChanged();
                stateView.show(ZzStateView.NetState.CONTENT);
            }
        }
    }

    /**
     * Only replaces the field: the footer row keeps the listener it got when createFooterView ran,
     * and initData overwrites this field with the argument value.
     */
    public void setFooterClickListener(MainSearchActivity.SearchClickListener l) {
        this.footerClickListener = l;
    }


    private View createFooterView() {
        View footerView = View.inflate(getActivity(), R.layout.contacts_search_footer, null);
        TextView divide = (TextView) footerView.findViewById(R.id.wrap_attenter_header_title);
        ImageView arrow = (ImageView) footerView.findViewById(R.id.wrap_attenter_header_arrow);
        footerItem = (RelativeLayout) footerView.findViewById(R.id.contact_footer_item);
        divider = footerView.findViewById(R.id.contact_attention_header_divide);

        TextView networkSearch = (TextView) footerView.findViewById(R.id.wrap_attention_top_subtitle);
        networkSearch.setText(R.string.network_search);

        searchHint = (TextView) footerView.findViewById(R.id.wrap_attention_top_title);
        if (!TextUtils.isEmpty(keyword)) {
            searchHint.setText(Html.fromHtml(getString(R.string.search_name, "#16d393", keyword)));
        }

        divide.setText(getString(R.string.other_results));
        arrow.setVisibility(View.GONE);
        // Takes footerClickListener as it stands when the footer is built; later changes to the
        // field are not reattached.
        footerItem.setOnClickListener(footerClickListener);
        return footerView;
    }

}
