/*
 * Base fragment that inflates its layout from getLayoutId, forces it to fill its parent, and then
 * runs initView, initData, setListener and loadData once the host activity is created. It also
 * holds a single lazily created LoadingDialog that is shown only while the fragment is resumed,
 * hidden on request, and dismissed when the fragment is destroyed.
 */
package com.elneria.app.presentation.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elneria.app.dialog.LoadingDialog;
import com.elneria.app.fm.newCircle.FragmentLifecycle;

public abstract class BaseFragment extends Fragment implements FragmentLifecycle {

    protected LayoutInflater mInflater;

    protected View mView;
    LoadingDialog dialog;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the XML root's layout attributes are
        // dropped; MATCH_PARENT params are set explicitly to make up for that.
        mView = getView(inflater);
        mInflater = inflater;
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Subclass setup runs in this fixed order, before super.onActivityCreated, so views exist
        // before data and listeners are applied and loadData comes last.
        initView();
        initData();
        setListener();
        loadData();
        super.onActivityCreated(savedInstanceState);
    }

    public void onPageSelect(int currentItem) {
	}
    
    /**
     * Overload that takes an inflater and is separate from Fragment.getView(); it inflates without
     * attaching to a parent.
     */
    private View getView(LayoutInflater inflater){
        return inflater.inflate(getLayoutId(), null);
    }

	@Override
    public void onStart() {
	    super.onStart();
    }

	@Override
    public void onResume() {
	    super.onResume();
    }

	@Override
    public void onPause() {
	    super.onPause();
    }

	@Override
    public void onStop() {
	    super.onStop();
    }

	@Override
    public void onDestroy() {
	    // Dismissed here so the dialog is closed before the fragment goes away.
	    if(dialog!=null){
		    dialog.dismiss();
		    dialog = null;
	    }
	    super.onDestroy();
    }

    public View getContentView(){
        return mView;
    }
    public View findViewById(int id) {
        // Returns null until onCreateView has set mView.
        return mView == null? null  :mView.findViewById(id);
    }
    
    public void Toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 获取上下文对象
     * @return 
     */
    public Context getContext() {
    	// Returns the host activity, which is null while the fragment is detached.
    	return getActivity();
    }
    /**
     * fragment是否有activity的容器
     * @return
     */
    public boolean isActivityContains(){
    	// True only when the fragment has a host activity and is added to it.
    	if(getActivity() !=null&& isAdded()){
    		return true;
    	}
    	return false;
    }
    public void initData(int topicType) {

    }
    
    public String getMString(int resStringId) {
    	return getContext().getResources().getString(resStringId);
    }
    /**
     * 显示加载框
     */
    public void showMessage(String msg){
    	// Ignored unless attached and resumed; the dialog is created once and reused, with only
    	// its message changing between calls.
    	if(getActivity() != null && isResumed()){
		    if(dialog==null){
			    dialog = new LoadingDialog(getActivity());
		    }
		    dialog.setMessage(msg);
		    dialog.show();
    	}

    }
    /**
     * 隐藏加载框
     */
    public void endMessage(){

	    // Keeps the dialog instance so a later showMessage reuses it.
	    if(dialog!=null){
		    dialog.dismiss();
	    }


    }
 
}
