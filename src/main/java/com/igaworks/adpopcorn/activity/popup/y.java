/*
 * Click handler passing the held owner and 1 to o.access$2400.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

class y implements View.OnClickListener {

	final o a;

	y(o owner) {
		a = owner;
	}

	@Override
	public void onClick(View v) {
		o.access$2400(a, 1);
	}
}
