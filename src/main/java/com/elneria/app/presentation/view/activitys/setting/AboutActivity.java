/*
 * Shows the about page: it supplies only its layout, and both data hooks are left empty.
 */
package com.elneria.app.presentation.view.activitys.setting;

import com.elneria.app.R;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;

public class AboutActivity extends BaseNavigationActivity
{
    
    
    @Override
    public void initData()
    {
        
    }


    @Override
    public void loadData()
    {
        
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_about;
    }
    
}
