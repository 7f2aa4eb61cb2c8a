/*
 * Runs a search screen whose mode (friend, label or contacts) comes from the launching intent. It
 * first shows a history fragment and swaps in a new result fragment for the current mode whenever
 * a search runs. initViews reads the mode, and initData uses it to pick the hint and build the
 * history fragment, so initData relies on initViews having set searchType. The title bar, history
 * and footer listeners all share searchType and keywordCallback and may switch the mode between
 * friend and contacts. Each fragment swap first removes every held fragment, then adds the new one
 * in a second transaction.
 */
package com.elneria.app.presentation.view.activitys.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elneria.app.R;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.utils.UserUtils;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.library.widgets.SearchTitleBar;
import com.elneria.app.presentation.presenter.search.SearchPresenter;
import com.elneria.app.presentation.view.activitys.BaseActivity;
import com.elneria.app.presentation.view.fragements.search.ContactsSearchFragment;
import com.elneria.app.presentation.view.fragements.search.SearchFriendFragment;
import com.elneria.app.presentation.view.fragements.search.SearchKeywordListener;
import com.elneria.app.presentation.view.fragements.search.SearchLabelFragment;
import com.elneria.app.presentation.view.fragements.search.SearchRecordFragment;

import java.io.Serializable;
import java.util.List;

public class MainSearchActivity extends BaseActivity
{
    /**
     * Holds the most recent transaction. switchFragment and removeFragments each overwrite it with
     * a fresh one, because a committed transaction cannot be reused.
     */
    private FragmentTransaction transaction;
    /**
     * 记录搜索历史的fragment
     */
    private SearchRecordFragment recordFragment;
    /**
     * 搜索加好友的fragment
     */
    private SearchFriendFragment friendFragment;
    /**
     * 搜索标签的fragment
     */
    private SearchLabelFragment labelFragment;
    /**
     * 搜索通讯录的fragment
     */
    private ContactsSearchFragment contactsFragment;
    /**
     * 搜索顶部的搜索框
     */
    @ViewInject(id = R.id.search_main_edit)
    private SearchTitleBar searchTitleBar;
    /**
     * 键盘输入回调
     */
    private SearchKeywordListener keywordCallback;
    /**
     * 搜索的类型
     */
    private SearchType searchType;
    /**
     * 搜索类型的key
     */
    public static final String SEARCH_TYPE_KEY = "search_type_key";
    
    /**
     * Argument key under which search() hands the keyword to whichever result fragment it creates.
     */
    public static final String EXTRA_KEYWORD = "keyword";
    
    /**
     * Created in initData. It stores label keywords for label mode and friend keywords for friend
     * and contacts mode before the search runs.
     */
    private SearchPresenter searchPresenter;
    /**
     * 搜索类型
     * 
     */
    public enum SearchType implements Serializable
    {

        /**
         * 加好友搜索
         */
        FRIEND_SEARCH, 
        /**
         * 搜索标签
         */
        LABEL_SEARCH,
        
        /**
         * 搜索通讯录
         */
        SEARCH_CONTACT

    }
    
    
    @Override
    public void initViews()
    {
        // getSerializableExtra returns null when the caller put no SEARCH_TYPE_KEY extra, and the
        // switches in initData and search() would then throw a NullPointerException.
        searchType = (SearchType) getIntent().getSerializableExtra(SEARCH_TYPE_KEY);
    }

    /**
     * 切换fragment
     * @param fragment
     */
    private void switchFragment(Fragment fragment)
    {
        // A committed transaction cannot be reused, so each swap starts a new one.
        transaction = getSupportFragmentManager().beginTransaction();
        // replace takes out whatever fragment the container holds, so showing results hides the
        // history list and DELETE can put the same history instance back.
        transaction.replace(R.id.search_main_vessel, fragment);
        // commitAllowingStateLoss does not throw when the activity state is already saved, but
        // this swap may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }
    
    @Override
    public void initListeners()
    {
        searchTitleBar.setOnClickListeners(new TitleClickListener());
        // Every change of the typed text reaches ContactsKeywordListener, which only acts in
        // contacts mode.
        searchTitleBar.setKeywordListener(new ContactsKeywordListener());
    }
    
    /**
     * 根据不同的搜索类型去搜索
     * @param keyword
     */
    private void search(String keyword)
    {
        // A fresh Bundle per call, so each new fragment instance gets its own arguments.
        Bundle bundle = new Bundle();
        // Every case builds a new fragment, so repeated searches never reuse an old result
        // fragment. The field just keeps the latest one.
        switch(searchType)
        {
            case SEARCH_CONTACT:
                contactsFragment = new ContactsSearchFragment();
                bundle.putString(EXTRA_KEYWORD, keyword);
                contactsFragment.setArguments(bundle);
                //先移除所有的fragment，然后再启动
                removeFragments();
                switchFragment(contactsFragment);
                
                // Only contacts mode sets keywordCallback. Once it is set, later typing goes to
                // the fragment's own listener instead of rebuilding the fragment. For example,
                // typing "a" creates the fragment, and typing "ab" then calls
                // callback.onKeywordChanged("ab").
                keywordCallback = contactsFragment.createKeywordListener();
                // The footer listener switches contacts mode to friend mode and searches again, so
                // this fragment can lead to the friend search.
                contactsFragment.setFooterClickListener(new SearchClickListener());
                break;
            case FRIEND_SEARCH:
                friendFragment = new SearchFriendFragment();
                bundle.putString(EXTRA_KEYWORD, keyword);
                friendFragment.setArguments(bundle);
                //先移除所有的fragment，然后再启动
                removeFragments();
                // Friend and label modes leave keywordCallback unchanged, since typing does
                // nothing in those modes.
                switchFragment(friendFragment);
                break;
            case LABEL_SEARCH:
                labelFragment = new SearchLabelFragment();
                bundle.putString(EXTRA_KEYWORD, keyword);
                labelFragment.setArguments(bundle);
                //先移除所有的fragment，然后再启动
                removeFragments();
                switchFragment(labelFragment);
                break;
        }
    }
    
    /**
     * Removes each fragment the manager holds in a new transaction stored in the transaction
     * field, and commits it.
     */
    private void removeFragments()
    {
        // Takes in one transaction every fragment the manager holds, including the history
        // fragment. switchFragment then commits a second transaction, and the two run in commit
        // order.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        transaction = getSupportFragmentManager().beginTransaction();
        for(int i = 0; i < fragments.size(); i++)
        {
            // All removals are queued on the same transaction and take effect together at commit.
            transaction.remove(fragments.get(i));
        }
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void initData()
    {
        searchPresenter = new SearchPresenter(this);
        
        // Friend and contacts modes share one hint because a friend search turns into a contacts
        // search.
        switch(searchType)
        {
            case FRIEND_SEARCH: 
            case SEARCH_CONTACT:
                searchTitleBar.setEditHint(getString(R.string.frind_search_hint));
                break;
            case LABEL_SEARCH:
                searchTitleBar.setEditHint(getString(R.string.discover_search_hint));
                break;
        }
        
        // The history fragment is created once per activity and kept in recordFragment so DELETE
        // can show it again without losing its listener.
        recordFragment = new SearchRecordFragment();
        Bundle bundle = new Bundle();
        // The history fragment gets the mode under "search_record_type", matching the friend/label
        // split used when records are saved.
        bundle.putSerializable("search_record_type", searchType);
        recordFragment.setArguments(bundle);
        // Picking a history entry goes through RecordSearchListener, which fills the title bar and
        // runs search().
        recordFragment.setRecordClickListener(new RecordSearchListener());
        switchFragment(recordFragment);
        
    }

    @Override
    public void loadData()
    {
        searchTitleBar.setFocusables(true);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.zeze_search_main_layout;
    }
    
    
    /**
     * 标题点击事件处理
     *
     */
    class TitleClickListener implements SearchTitleBar.SearchTitleClickListener
    {
        @Override
        public void onClick(SearchTitleBar.SearchTitleClick type)
        {
            // CANCEL closes the screen, DELETE returns to history, SEARCH runs the mode-specific
            // search.
            switch(type)
            {
                case CANCEL:
                    //隐藏软键盘
                    InputMethodManager inputManager =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getSystemService may return null, so the keyboard is hidden only when the
                    // manager exists.
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(getWindow()
                                .getDecorView().getWindowToken(), 0);
                    }
                    finish();
                    break;
                case DELETE:
                    //清空输入框
                    searchTitleBar.deleteEditContent();
                    // Clears keywordCallback too, so in contacts mode the next keystroke rebuilds
                    // the result fragment through search() instead of feeding the old one.
                    switchFragment(recordFragment);
                    keywordCallback = null;
                    break;
                case SEARCH:
                    // Only space characters are removed, e.g. " a b " becomes "ab". Tabs and other
                    // whitespace remain.
                    String keyword = searchTitleBar.getEditContent().replaceAll(" ", "");
                    switch(searchType)
                    {
                        case LABEL_SEARCH:
                            // An empty keyword is not saved and raises a toast, yet search() below
                            // still runs with it, creating a label fragment for "".
                            if(!TextUtils.isEmpty(keyword))
                            {
                                //把关键字存储下
                                searchPresenter.saveLabelRecord(keyword);
                            }else
                            {
                                ToastUtils.showShortToast(MainSearchActivity.this, R.string.search_empty_hint);
                            }
                            search(keyword);
                            break;
                        case SEARCH_CONTACT:
                        case FRIEND_SEARCH:
                            // A friend search here switches the mode to contacts for the rest of
                            // this screen, so search() builds a ContactsSearchFragment.
                            if(searchType == SearchType.FRIEND_SEARCH)
                            {
                                searchType = SearchType.SEARCH_CONTACT;
                            }
                            
                            // When no user is logged in, nothing happens: no record is saved, no
                            // search runs and no toast appears.
                            if(UserUtils.getInstance().isLogin())
                            {
                                if(!TextUtils.isEmpty(keyword))
                                {
                                    //把关键字存储下
                                    searchPresenter.saveFriendRecord(keyword);
                                    search(keyword);
                                }else
                                {
                                    ToastUtils.showShortToast(MainSearchActivity.this, getString(R.string.search_empty_hint));
                                }
                                
                            }
                            break;
                    }
                    break;
            }
            
        }
    }
    
    /**
     * 搜索联系人的键盘输入监听
     *
     */
    class ContactsKeywordListener implements SearchKeywordListener
    {

        @Override
        public void onKeywordChanged(String keyword)
        {
            // Live typing drives results only in contacts mode. The other modes wait for an
            // explicit search.
            if(searchType == SearchType.SEARCH_CONTACT)
            {
                // A null callback means no contacts fragment is active yet (first keystroke or
                // after DELETE), so search() creates one.
                if(keywordCallback != null)
                {
                    keywordCallback.onKeywordChanged(keyword);
                }else
                {
                    
                    //搜索给他的关键字
                    search(keyword);
                }
            }
            
        }
        
    }
    
    /**
     * 搜索历史的点击监听者
     *
     */
    class RecordSearchListener implements SearchRecordFragment.OnRecordClickListener
    {

        @Override
        public void onRecordSelected(String keyword)
        {
         // 把空格去掉
            keyword = keyword.replaceAll(" ", "");
            if(!TextUtils.isEmpty(keyword))
            {
                // The chosen record is written into the title bar so later SEARCH clicks and
                // footer clicks read the same keyword.
                searchTitleBar.setEditContent(keyword);
                searchTitleBar.setKeywordState(true);   
                // Like the title-bar search, a history pick turns friend mode into contacts mode.
                // Unlike it, this path neither checks login nor saves the record again.
                if(searchType == SearchType.FRIEND_SEARCH)
                {
                    //搜索加好友会变为联系人
                    searchType = SearchType.SEARCH_CONTACT;
                }
                search(keyword);
            }else
            {
                // Fires only when the record was empty or contained only spaces.
                ToastUtils.showShortToast(MainSearchActivity.this, R.string.search_empty_hint);
            }
            
        }
    }
    
    /**
     * Footer click handler given to ContactsSearchFragment. It reads the keyword from the title
     * bar and, in contacts mode, switches to friend mode before searching. For example, in
     * contacts mode with text "ab" and a logged-in user, it saves "ab" as a friend record and
     * shows a SearchFriendFragment.
     */
    public class SearchClickListener implements View.OnClickListener, Serializable
    {

        @Override
        public void onClick(View v)
        {
            String keyword = searchTitleBar.getEditContent();
            // Spaces are stripped the same way as in the title-bar search, so stored records never
            // contain ' '.
            keyword = keyword.replaceAll(" ", "");
            switch(searchType)
            {
                case LABEL_SEARCH:
                    if(!TextUtils.isEmpty(keyword))
                    {
                        //把关键字存储下
                        searchPresenter.saveLabelRecord(keyword);
                    }else
                    {
                        ToastUtils.showShortToast(MainSearchActivity.this, R.string.search_empty_hint);
                    }
                    search(keyword);
                    break;
                case SEARCH_CONTACT:
                case FRIEND_SEARCH:
                    // Flips the mode opposite to the title-bar search, so the next search() call
                    // builds a friend fragment.
                    if(searchType == SearchType.SEARCH_CONTACT)
                    {
                        searchType = SearchType.FRIEND_SEARCH;
                    }
                    
                    // Without a login the click is ignored, matching the title-bar path.
                    if(UserUtils.getInstance().isLogin())
                    {
                        if(!TextUtils.isEmpty(keyword))
                        {
                            //把关键字存储下
                            searchPresenter.saveFriendRecord(keyword);
                            search(keyword);
                        }else
                        {
                            ToastUtils.showShortToast(MainSearchActivity.this, getString(R.string.search_empty_hint));
                        }
                        
                    }
                    break;
            }
            
        }
        
    }
}
