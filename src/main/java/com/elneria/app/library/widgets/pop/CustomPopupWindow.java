/*
 * Wraps a PopupWindow tied to an anchor view and shows caller-supplied content either as a
 * drop-down below the anchor or centred horizontally above it. Content must be set through
 * setContentView before showing. Each show first runs preShow, which applies the background,
 * full-width sizing and the touch and back-key handlers. The dismissal paths it handles (outside
 * touch, a press beyond the content, back release and dismiss()) also notify the optional
 * IDismiss. Subclasses hook in through onCreate, called at the end of the constructor, and onShow,
 * called during each preShow.
 */
package com.elneria.app.library.widgets.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.elneria.app.R;

public class CustomPopupWindow {
	protected final View anchor;
	protected final PopupWindow window;
	View root;
	protected final WindowManager windowManager;
	IDismiss mDismiss;
	/**
	 * Null means preShow installs an empty BitmapDrawable.
	 */
	private Drawable background = null;

	/**
	 * Constructor.
	 * 
	 * @param anchor
	 *            Anchor view
	 */
	public CustomPopupWindow(View anchor) {
		this.anchor = anchor;
		this.window = new PopupWindow(anchor.getContext());
		// Touches outside the window close it, are reported through IDismiss and are consumed; all
		// other touches pass through unhandled.
		this.window.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					window.dismiss();
					if (mDismiss != null) {
						mDismiss.dismissAction();
					}
					return true;
				}
				return false;
			}
		});
		this.windowManager = (WindowManager) anchor.getContext()
				.getSystemService(Context.WINDOW_SERVICE);

		// Runs while the constructor is still executing, so fields declared in a subclass are not
		// yet initialised when onCreate is called.
		onCreate();
	}

	public void onDismisss() {
	}

	/**
	 * On create.
	 */
	protected void onCreate() {
	}

	/**
	 * On show.
	 */
	protected void onShow() {
	}

	protected void preShow() {
		// root is only assigned by setContentView, so showing without content fails here.
		if (this.root == null) {
			throw new IllegalStateException(
					"setContentView was not called with a view to display.");
		}
		onShow();

		if (background == null) {
			this.window.setBackgroundDrawable(new BitmapDrawable());
		} else {
			this.window.setBackgroundDrawable(background);
		}

		// Size is reset on every show, so a width or height set on the window beforehand does not
		// persist.
		this.window.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		this.window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		this.window.setTouchable(true);
		this.window.setFocusable(true);
		this.window.setOutsideTouchable(true);

		this.window.setContentView(this.root);

		final View contentView = this.root;
		root.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = true;
				int x = (int) event.getX();
				int y = (int) event.getY();

				// Coordinates are relative to root, so a press left of or above it, or at or
				// beyond its width or height, counts as outside and closes the window.
				if (event.getAction() == MotionEvent.ACTION_DOWN
						&& (x < 0 || x >= CustomPopupWindow.this.root
								.getWidth() || y < 0 || y >= CustomPopupWindow.this.root
								.getHeight())) {
					window.dismiss();
					if (mDismiss != null) {
						mDismiss.dismissAction();
					}
				} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					window.dismiss();
					if (mDismiss != null) {
						mDismiss.dismissAction();
					}
				} else {
					// Touches inside are handed back to root's own touch handling, and its result
					// is returned.
					result = contentView.onTouchEvent(event);
				}
				return result;
			}
		});
		// root must be focusable to receive key events for the back handler below.
		root.setFocusable(true);
		root.setFocusableInTouchMode(true);
		root.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				// Only the back key's release is consumed and closes the window; its press and all
				// other keys are left to other handlers.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == MotionEvent.ACTION_UP) {
					result = true; // 这里首先会拦截返回事件， 然后关闭该窗口
					if (event.getAction() == MotionEvent.ACTION_UP) {
						window.dismiss();
						if (mDismiss != null) {
							mDismiss.dismissAction();
						}
					}
				}
				return result;
			}
		});
	}

	public interface IDismiss {
		public void dismissAction();
	}

	public void setIDismiss(IDismiss idismiss) {
		this.mDismiss = idismiss;
	}

	/**
	 * Set background drawable.
	 * 
	 * @param background
	 *            Background drawable
	 */
	public void setBackgroundDrawable(Drawable background) {
		this.background = background;
	}

	/**
	 * Set content view.
	 * 
	 * @param root
	 *            Root view
	 */
	public void setContentView(View root) {
		this.root = root;

		this.window.setContentView(root);
	}

	/**
	 * Set content view.
	 * 
	 * @param layoutResID
	 *            Resource id
	 */
	public void setContentView(int layoutResID) {
		LayoutInflater inflator = (LayoutInflater) this.anchor.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setContentView(inflator.inflate(layoutResID, null));
	}

	/**
	 * Set listener on window dismissed.
	 * 
	 * @param listener
	 */
	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		this.window.setOnDismissListener(listener);
	}

	/**
	 * Show popup as drop down below the anchor view.
	 */
	public void showDropDown() {
		showDropDown(0, 0);
	}

	/**
	 * Show popup as drop down below the anchor view, with the given offsets.
	 */
	public void showDropDown(int xOffset, int yOffset) {
		preShow();
		this.window.setAnimationStyle(R.style.Animations_PopDownMenu_Left);
		this.window.showAsDropDown(this.anchor, xOffset, yOffset);
	}

	/**
	 * Show popup mWindow
	 */
	public void showLikeQuickAction() {
		showLikeQuickAction(0, 0);
	}

	/**
	 * Show popup mWindow
	 */
	public void showLikeQuickAction(int xOffset, int yOffset) {
		preShow();
		this.window.setAnimationStyle(R.style.Animations_PopUpMenu_Center);

		int xPos, yPos;

		int[] location = new int[2];
		this.anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ this.anchor.getWidth(), location[1] + this.anchor.getHeight());

		this.root.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		this.root.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		int rootWidth = root.getMeasuredWidth();
		int rootHeight = root.getMeasuredHeight();

		int screenWidth = windowManager.getDefaultDisplay().getWidth();

		// Example: a 1080-wide screen and a 400-wide root give x 340 before xOffset is added.
		int dxPos = (screenWidth - rootWidth) / 2;
		xPos = dxPos + xOffset;

		int dyTop = anchorRect.top - rootHeight;
		yPos = dyTop + yOffset;

		// If the content is taller than the space above the anchor on screen, it is placed below
		// the anchor with the down animation instead.
		if (rootHeight > anchorRect.top) {
			// on bottom
			int dyBottom = anchorRect.bottom;
			// Example: an anchor spanning 300 to 380 with a 500-tall root has only 300 pixels
			// above it, so y becomes 380 plus yOffset.
			yPos = dyBottom + yOffset;

			this.window
					.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
		}
		

		this.window.showAtLocation(this.anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}

	/**
	 * Is popup window showing.
	 * 
	 * @return Showing or not
	 */
	public boolean isShowing() {
		return this.window.isShowing();
	}

	/**
	 * Close popup mWindow.
	 */
	public void dismiss() {
		// Notifies IDismiss after closing, as the touch and key paths do; a listener given to
		// setOnDismissListener is set on the window itself.
		this.window.dismiss();

		if (mDismiss != null) {
			mDismiss.dismissAction();
		}
	}
}
