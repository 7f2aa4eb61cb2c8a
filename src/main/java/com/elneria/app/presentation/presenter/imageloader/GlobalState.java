/*
 * Keeps a context given at construction, plus a static path list and counter shared by all code
 * using the class.
 */
package com.elneria.app.presentation.presenter.imageloader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GlobalState {
	private Context context;

	public GlobalState(Context context) {
		super();
		this.context = context;
	}
	
	public static List<String> paths=new ArrayList<String>();
	public static int counter=0;
}
