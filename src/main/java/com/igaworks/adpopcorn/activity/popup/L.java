/*
 * Click handler passing the held owner and 0 to C.access$2400.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

class L implements View.OnClickListener {
	final C a;

	L(C owner) {
		a = owner;
	}

	@Override
	public void onClick(View v) {
		C.access$2400(a, 0);
	}
}
