/*
 * Click handler passing the held owner and 0 to o.access$2400.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

class x implements View.OnClickListener {
	final o a;

	x(o owner) {
		a = owner;
	}

	@Override
	public void onClick(View v) {
		o.access$2400(a, 0);
	}
}
