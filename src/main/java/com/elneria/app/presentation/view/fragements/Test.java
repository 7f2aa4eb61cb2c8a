/*
 * Activity that, when created, shows the platform's built-in activity_list_item layout and does
 * nothing else.
 */
package com.elneria.app.presentation.view.fragements;

import android.app.Activity;
import android.os.Bundle;

public class Test extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(android.R.layout.activity_list_item);
	}
}
