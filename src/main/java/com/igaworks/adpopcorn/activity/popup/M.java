/*
 * Click handler passing the held owner and 1 to C.access$2400.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

class M implements View.OnClickListener {

	final C a;

	M(C owner) {
		a = owner;
	}

	@Override
	public void onClick(View v) {
		C.access$2400(a, 1);
	}
}
