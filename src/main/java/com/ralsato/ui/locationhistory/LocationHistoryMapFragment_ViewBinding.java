/*
 * Assigns LocationHistoryMapFragment's next and previous buttons, which must exist, and its
 * toolbar, which may be absent, to the fragment's fields. unbind clears those fields and throws if
 * it is called a second time.
 */
package com.ralsato.ui.locationhistory;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsato.R;

public class LocationHistoryMapFragment_ViewBinding implements Unbinder {
  private LocationHistoryMapFragment target;

  public LocationHistoryMapFragment_ViewBinding(LocationHistoryMapFragment target, View source) {
    this.target = target;

    target.btnNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'btnNext'", ImageButton.class);
    target.btnPrev = Utils.findRequiredViewAsType(source, R.id.button_prev, "field 'btnPrev'", ImageButton.class);
    // An optional lookup leaves the toolbar field null when the layout has no toolbar view,
    // instead of failing.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    LocationHistoryMapFragment target = this.target;
    // A null target means unbind already ran, so a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.btnPrev = null;
    target.toolbar = null;
  }
}
