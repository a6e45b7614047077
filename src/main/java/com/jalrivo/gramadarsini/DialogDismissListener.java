/*
 * Button handler for a dialog that closes the dialog it belongs to, whichever button was pressed.
 */
package com.jalrivo.gramadarsini;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final LeaveAct activity;

    DialogDismissListener(final LeaveAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
