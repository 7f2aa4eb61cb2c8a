/*
 * Bridges view click and item-click callbacks to methods found by name on a target object. A
 * handler must first be resolved by click or onItemClick(String). The callbacks then invoke it by
 * reflection, and any failure, including a handler that was never resolved, is caught and printed.
 */
package com.elneria.app.library.utils.viewparse;

import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public class OnEventListener implements View.OnClickListener , AdapterView.OnItemClickListener {
	
	private Object obj ;
	private Method clickMethod ;
	private Method onItemClickMethod ;
	
	public OnEventListener(Object obj) {
		this.obj = obj ;
	}
	
	@Override
	public void onClick(View v) {
		try {
			clickMethod.invoke(obj, v) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public void click(String methodName) {
		try {
			// getDeclaredMethod searches only the target's own class, so an inherited handler is
			// not found; setAccessible lets a private handler be invoked.
			clickMethod = obj.getClass().getDeclaredMethod(methodName, View.class) ;
			clickMethod.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			onItemClickMethod.invoke(obj, parent, view, position, id) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onItemClick(String methodName) {
		try {
			onItemClickMethod = obj.getClass().getDeclaredMethod(methodName, AdapterView.class, View.class, int.class, long.class) ;
			onItemClickMethod.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
