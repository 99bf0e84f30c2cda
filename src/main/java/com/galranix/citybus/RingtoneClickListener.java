package com.galranix.citybus;

import android.view.View;

class RingtoneClickListener implements View.OnClickListener {
	final RingtonePicker picker;
	private final int position;

	RingtoneClickListener(final RingtonePicker picker, int position) {
		this.picker = picker;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The chosen entry is stored in Utility.ringtonePath. position must be a valid index into
		// audioPaths.
		Utility.ringtonePath = this.picker.activity.audioPaths.get(position);
		Utility.showMessageDialog("Ringtone has been set successfully", this.picker.activity);
	}

}
