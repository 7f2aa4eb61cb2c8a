package com.elneria.app.presentation.model.business.homecircle;

import com.elneria.app.presentation.model.business.BaseBizListener;

/**
 * 
* <p>Title: ICircleRequestCallBack</p>  
* <p>Description:圈子请求回调接口 </p>  
*
 */
public interface ICircleRequestCallBack extends BaseBizListener{
}
