/*
 * Opens a chat with the robot contact, passing a fixed id string and the localized robot name as
 * the title. It uses the context of the ContactHeaderWrap that created it.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;

class RobotClickListener implements View.OnClickListener {

    final ContactHeaderWrap header;

    RobotClickListener(ContactHeaderWrap header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.startChatActivity(header.getContext(), "zeze", header.getContext().getString(R.string.zeze_robot));
    }
}
