/*
 * A clickable RelativeLayout that owns one OperatePopupWindow, built once in the constructor and
 * reused, and opens it when tapped. Offsets and the popup's size come from the alertpop XML
 * attributes. Callers put content in through setPopUpView, which the adaptive showPopWindow(View)
 * then measures, so content must be set before that method is used. Both show methods report
 * opening to the PopStateListener, and the popup's dismiss callback reports closing through
 * onDismiss.
 */
package com.elneria.app.library.widgets.pop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.elneria.app.R;

/**
 * 
 * Class AlertPopCustomImg
 * @desc 简单对话框，不带点击背景不消失功能， 需要滑动不消失的，简单对话框 设置
 *       背景点击不消失就行,兼容showAtLocation和showAsDropDown，多次调用和自定义一次
 * 
 *       <h2>注意:</h2> 屏幕不更新情况下水平方向的尺寸计算，如果在window.getContentView
 *       中提前设置了布局参数就可以很方便的计算，而在操作PopupWindow时
 *       因为获取不到pop的子视图，所以就出现了各种无效计算需要自己设置尺寸，而这些属性又不允许
 * 
 *       如果想要真正的程序方式设置尺寸，还是不要使用pop属性了，就使用dialog进行形象，或则使用
 *       addContentView的方式动态显示，要不就是用window.getContentView进行添加和移除
 * 
 *       <h2>建议:</h2>
 * 
 *       如果需要局部修饰，那么升级主体View样式，与父节点或相关联的布局进行隔离，例如改变背景区域等，
 *       如果有提示性的标识位，使用pop在相关控件上进行显示，这样就非常容易了
 * 
 *       如果需要全局效果，那么使用dialog，或则addContentView动态添加进行讯息提示或则View附加。
 * 
 *       尽可能的减少动画效果来提升体验，太多效果反而不好,所以尽可能进行布局分层来实现局部效果
 * 
 */
public class AlertPopCustomImg extends RelativeLayout implements View.OnClickListener, PopupWindow.OnDismissListener {
	/**
	 * Offsets for the drop-down show, read as integers from popXoff and popYoff (default 0) and
	 * replaceable through setPopXoffAndYoff.
	 */
	private int xoff;
	private int yoff;
	private int popAnimStyle = R.style.popAnim;
	/**
	 * Popup size in pixels; when the attributes are absent, the FILL_PARENT and WRAP_CONTENT
	 * constants are used, meaning full width and content height.
	 */
	private int popWidht;
	private int popHeight;
	private WindowManager mWindowManager;
	private OperatePopupWindow pop;
	private ViewGroup containerView;
	private PopStateListener stateListener;
	private Context context;

	public AlertPopCustomImg(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Attributes must be read before initPopWindow, because the popup is built with popWidht
		// and popHeight.
		operateAttribute(attrs);
		setOnClickListener(this);
		initPopWindow();
	}

	private void operateAttribute(AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.alertpop);
		xoff = a.getInteger(R.styleable.alertpop_popXoff, 0);
		yoff = a.getInteger(R.styleable.alertpop_popYoff, 0);
		popWidht = (int) a.getDimension(R.styleable.alertpop_popWidth, LayoutParams.FILL_PARENT);
		popHeight = (int) a.getDimension(R.styleable.alertpop_popHeight, LayoutParams.WRAP_CONTENT);
		a.recycle();
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	private void initPopWindow() {
		// A focusable popup, so it takes touch and key input while shown.
		pop = new OperatePopupWindow(context, popWidht, popHeight, true);
		pop.setAnimationStyle(popAnimStyle);
		pop.setOnDismissListener(this);
	}

	/**
	 * 默认显示方式，显示一个x，y偏移量显需要用方法自行进行设置
	 */
	public void showPopWindow() {
		// Anchored below this widget itself, even when reached from showPopWindow(View) with
		// another view.
		pop.showAsDropDown(AlertPopCustomImg.this, xoff, yoff);
		if (stateListener != null) {
			stateListener.onOpen();
		}
	}

	/**
	 * 自适应调节显示(窗口如果占屏幕的一半一下，那么向下坐标显示，否则向上坐标显示,且水平居中)
	 * 
	 * @param v
	 */
	public void showPopWindow(View v) {
		int location[] = new int[2];
		// 获得当前视图的位置
		v.getLocationOnScreen(location);
		// 构造位置矩形
		Rect rect = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
		// 强制视图为给定大小（-2，-2）
		containerView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 获得视图大小
		int width = containerView.getMeasuredWidth();
		int height = containerView.getMeasuredHeight();
		// 获得屏幕大小
		int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
		int screenHeight = mWindowManager.getDefaultDisplay().getHeight();
		// Example: on a 1920-pixel-high screen the split is 960, so a view whose top is at 800
		// gets the downward drop-down, and one at 1200 is shown above.
		if (location[1] <= screenHeight / 2) {
			setPopAnimStyle(R.style.b_morePopAnim);
			showPopWindow();
		} else {

			// The popup is centred horizontally with its bottom on v's top: a 400-wide, 300-tall
			// container on a 1080-wide screen with v at 1200 gives x 340 and y 900.
			int xPos = (screenWidth - width) / 2;
			int yPos = rect.top - height;
			if (stateListener != null) {
				stateListener.onOpen();
			}
			setPopAnimStyle(R.style.t_morePopAnim);
			pop.showAtLocation(v, Gravity.NO_GRAVITY, xPos, yPos);
		}

	}

	public void setPopAnimStyle(int popAnimStyle) {
		pop.setAnimationStyle(popAnimStyle);
	}

	public PopupWindow getPop() {
		return pop;
	}

	public void setPopUpView(View pupView) {
		if (pop == null || pupView == null) {
			return;
		}
		// getLayout inflates a fresh container on every call rather than returning the one set
		// when the popup was built, so each call swaps in a new container holding only pupView.
		containerView = pop.getLayout();
		if (containerView != null) {
			containerView.removeAllViews();
			containerView.addView(pupView);
			pop.setContentView(containerView);
		}

	}

	public View getConentView() {
		return containerView;
	}

	/**
	 * Returns the inflated view, or null when inflation yields nothing.
	 */
	public View setPopUpView(int resId) {
		View retView = null;
		View pupView = View.inflate(context, resId, null);
		if (pupView != null) {
			retView = pupView;
			setPopUpView(pupView);

		}
		return retView;
	}

	/**
	 * 显示方式的时候有效，自适应的时候自动计算
	 * 
	 * @param x
	 * @param y
	 */
	public void setPopXoffAndYoff(int x, int y) {
		xoff = x;
		yoff = y;

	}

	@Override
	public void onClick(View v) {
		showPopWindow();
	}

	/**
	 * Fires for every dismissal of the popup, whatever closed it.
	 */
	@Override
	public void onDismiss() {
		if (stateListener != null) {
			stateListener.onClose();
		}
	}

	public void setOnPopStateListener(PopStateListener listener) {
		stateListener = listener;
	}

	public interface PopStateListener {
		/***
		 * pop开
		 */
		public void onOpen();

		/***
		 * pop关
		 */
		public void onClose();
	}
}
