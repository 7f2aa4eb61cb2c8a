package com.elneria.app.library.utils.viewparse;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Binds the fields marked {@link ViewInject} to views found under the object's root: a
 * {@link ViewInjectable} (its findView), an Activity, a support Fragment (its view) or a View.
 * Fields declared on the object's class and on its app superclasses are bound; framework classes
 * (android.*, java.*) are not scanned. For each bound view the other annotation values are
 * applied: imgId (image resource), textId or textName (text resource id or resource name, else the
 * literal text), visible (a View visibility constant), clickMethod / onItemClickMethod (a method
 * of the object, see {@link OnEventListener}) and listeners (comma-separated: "click",
 * "longClick", "itemClick", "checked"; the object itself is set as that listener when it
 * implements it). A field whose id is not found keeps its value.
 */
public class AnnotationViewParser implements AnnotationParser {

	@Override
	public void parse(Object object) {
		if (object == null) {
			return;
		}
		Class<?> clazz = object.getClass();
		while (clazz != null && !isFrameworkClass(clazz)) {
			for (Field field : clazz.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null || inject.id() == -1) {
					continue;
				}
				try {
					View view = findView(object, inject.id());
					if (view == null) {
						continue;
					}
					if (!field.getType().isInstance(view)) {
						throw new IllegalStateException("view " + Integer.toHexString(inject.id()) + " is a "
								+ view.getClass().getName() + ", not a " + field.getType().getName());
					}
					field.setAccessible(true);
					field.set(object, view);
					applyAttributes(object, view, inject);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			clazz = clazz.getSuperclass();
		}
	}

	/**
	 * Same as {@link #parse(Object)}; views are not registered under bean names.
	 */
	@Override
	public void parse(Object object, String beanName) {
		parse(object);
	}

	private static boolean isFrameworkClass(Class<?> clazz) {
		String name = clazz.getName();
		return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.")
				|| name.startsWith("androidx.");
	}

	private static View findView(Object object, int id) {
		if (object instanceof ViewInjectable) {
			return ((ViewInjectable) object).findView(id);
		}
		if (object instanceof Activity) {
			return ((Activity) object).findViewById(id);
		}
		if (object instanceof android.support.v4.app.Fragment) {
			View root = ((android.support.v4.app.Fragment) object).getView();
			return root == null ? null : root.findViewById(id);
		}
		if (object instanceof View) {
			return ((View) object).findViewById(id);
		}
		return null;
	}

	private static Context contextOf(Object object, View view) {
		if (object instanceof ViewInjectable && ((ViewInjectable) object).getContext() != null) {
			return ((ViewInjectable) object).getContext();
		}
		return view.getContext();
	}

	private static void applyAttributes(Object object, View view, ViewInject inject) {
		if (inject.imgId() != -1 && view instanceof ImageView) {
			((ImageView) view).setImageResource(inject.imgId());
		}
		if (view instanceof TextView) {
			if (inject.textId() != -2) {
				((TextView) view).setText(inject.textId());
			} else if (inject.textName().length() > 0) {
				Context context = contextOf(object, view);
				int resId = context.getResources().getIdentifier(inject.textName(), "string",
						context.getPackageName());
				if (resId != 0) {
					((TextView) view).setText(resId);
				} else {
					((TextView) view).setText(inject.textName());
				}
			}
		}
		if (inject.visible() == View.VISIBLE || inject.visible() == View.INVISIBLE
				|| inject.visible() == View.GONE) {
			view.setVisibility(inject.visible());
		}
		if (inject.clickMethod().length() > 0) {
			OnEventListener listener = new OnEventListener(object);
			listener.click(inject.clickMethod());
			view.setOnClickListener(listener);
		}
		if (inject.onItemClickMethod().length() > 0 && view instanceof AdapterView) {
			OnEventListener listener = new OnEventListener(object);
			listener.onItemClick(inject.onItemClickMethod());
			((AdapterView<?>) view).setOnItemClickListener(listener);
		}
		if (inject.listeners().length() > 0) {
			for (String name : inject.listeners().split(",")) {
				setListener(object, view, name.trim());
			}
		}
	}

	private static void setListener(Object object, View view, String name) {
		if ("click".equalsIgnoreCase(name) || "OnClickListener".equalsIgnoreCase(name)) {
			if (object instanceof View.OnClickListener) {
				view.setOnClickListener((View.OnClickListener) object);
			}
		} else if ("longClick".equalsIgnoreCase(name) || "OnLongClickListener".equalsIgnoreCase(name)) {
			if (object instanceof View.OnLongClickListener) {
				view.setOnLongClickListener((View.OnLongClickListener) object);
			}
		} else if ("itemClick".equalsIgnoreCase(name) || "OnItemClickListener".equalsIgnoreCase(name)) {
			if (object instanceof AdapterView.OnItemClickListener && view instanceof AdapterView) {
				((AdapterView<?>) view).setOnItemClickListener((AdapterView.OnItemClickListener) object);
			}
		} else if ("checked".equalsIgnoreCase(name) || "OnCheckedChangeListener".equalsIgnoreCase(name)) {
			if (object instanceof CompoundButton.OnCheckedChangeListener && view instanceof CompoundButton) {
				((CompoundButton) view).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) object);
			}
		}
	}
}
