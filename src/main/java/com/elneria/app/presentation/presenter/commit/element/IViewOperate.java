package com.elneria.app.presentation.presenter.commit.element;

/**
 * <pre>
 *      <br/> 当前界面View的操作接口
 *      <br/> 指导界面View的常用操作
 *      <br/> 单独对ViewGroup做处理的接口
 *      <br/> 规范化操作
 * </pre>
 */
public interface  IViewOperate {

    /**
     * 初始化界面View
     */
    public void initView();

    /**
     * 数据初始化
     */
    public void initData();

    /**
     * 设置显示的监听
     */
    public void setListener();

    /**
     * 加载数据
     */
    public void loadData();

    /**
     * 获取当前的layoutID
     * @return
     */
    public int  getLayoutId();

}
