/*
 * Hooks that base screens and panels call to build, fill and wire their views.
 */
package com.elneria.app.dia.commentDialog.element;

public interface IViewOperate
{

    int getLayoutId();

    void initView();

    void initData();

    void loadData();

    void setListener();

}
