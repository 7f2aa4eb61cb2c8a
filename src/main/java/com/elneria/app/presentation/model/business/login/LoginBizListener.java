package com.elneria.app.presentation.model.business.login;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.login.AccountDto;

public interface LoginBizListener extends BaseBizListener {
	/**
	 * 请求返回的数据在未加工前、在Model层所操作获得的数据
	 * @param type 标识该条返回来自哪次请求
	 * @param data 返回的数据
	 * @param page 可能存在的分页对象
	 * @param status 可能存在的请求后状态处理标识
	 */
	void dataResult(AccountDto.AccountType type, Object data, Page page, int status);

	/**
	 * 在处理过程中所出现的错误码和错误信息
	 * @param type 标识是哪次请求所出现的错误
	 * @param errorType 错误码
	 * @param errorMsg 错误信息
	 */
	void errerResult(AccountDto.AccountType type, int errorType, String errorMsg);
	
}
