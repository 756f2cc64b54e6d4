/*
 * One shared, stateless button listener that only dismisses its dialog; reuse the instance.
 */
package com.lanrirex.kosapp.ui.setting;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

  public static final DismissListener instance = new DismissListener();

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }
}
