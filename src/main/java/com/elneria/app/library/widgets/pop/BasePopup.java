/*
 * An abstract PopupWindow that fixes size and focusability, then asks the subclass for its content
 * through getLayout and installs it, throwing a RuntimeException if none is given. The animation
 * comes from getAnimStyle, where 0 selects the default popAnim style. Input is set so the soft
 * keyboard can appear and resize the layout.
 */
package com.elneria.app.library.widgets.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.elneria.app.R;

/**
 * Popup 基类，使用继承的方式，由子类通过 getLayout 提供内容布局来创建 popup
 * 
 * <h2>注意:</h2>
 * *   屏幕不更新情况下水平方向的尺寸计算，如果在window.getContentView中提前设置了布局参数就可以很方便的计算，而在操作PopupWindow时
 * 因为获取不到pop的子视图，所以就出现了各种无效计算需要自己设置尺寸，而这些属性又不允许

 * 如果想要真正的程序方式设置尺寸，还是不要使用pop属性了，就使用dialog进行形象，或则使用addContentView的方式动态显示，要不就是用window.getContentView进行添加和移除

 * <h2>建议:</h2>
 * 
 * 如果需要局部修饰，那么升级主体View样式，与父节点或相关联的布局进行隔离，例如改变背景区域等， 如果有提示性的标识位，使用pop在相关控件上进行显示，这样就非常容易了

 * 如果需要全局效果，那么使用dialog，或则addContentView动态添加进行讯息提示或则View附加。 
 * 尽可能的减少动画效果来提升体验，太多效果反而不好,所以尽可能进行布局分层来实现局部效果
 *
 */
public abstract class BasePopup extends PopupWindow {
	protected Context mContext;
	private ViewGroup mLayout;

	public BasePopup(Context context, int width,
			int height, boolean focusable) {
		super(context);
		// mContext is assigned before getLayout runs, so subclasses can use it there, while their
		// own fields are not yet initialised during this call.
		mContext = context;
		setWidth(width);
		setHeight(height);
		setFocusable(focusable); // 设置Touch  生效, 所欲Touch事件才可以 传递到 事件下发分支中 
		mLayout =  getLayout();
		if(mLayout == null){
			throw new RuntimeException("popwindow 里面的内容布局不能为空 实现抽象方法getLayout");
		}
		setContentView(mLayout);
		
		
		int animStyle = getAnimStyle();
		if(animStyle==0){
			//默认动画
			animStyle = R.style.popAnim;
			setAnimationStyle(animStyle);
		}else{
			setAnimationStyle(animStyle);
		}
		setBackgroundDrawable(new BitmapDrawable());

		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		
	}
	/***
	 *获取子类中的containerView
	 * @return
	 */
	public abstract  ViewGroup getLayout(); 
	
	/***
	 *如果要自定义动画 需要重写  
	 * @return R.style
	 * int 参考 R.style.XXX
	 */
	protected int getAnimStyle(){
		return 0;
	}

}
