/*
 * ButterKnife binding for TokkMessageActivity: the constructor looks up its views, assigns them to
 * the activity's fields, and sends click and touch events to its handler methods. unbind reverses
 * this once, clearing the fields and removing the listeners.
 */
package com.ralsato.ui.tokk;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.RoundedImageView;
import com.ralsato.R;

public class TokkMessageActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a second unbind is detected.
   */
  private TokkMessageActivity target;

  private View imageSendView;
  private View sendButtonView;
  private View recordView;

  public TokkMessageActivity_ViewBinding(TokkMessageActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public TokkMessageActivity_ViewBinding(final TokkMessageActivity target, View source) {
    this.target = target;

    // Required lookups throw when the view is missing or has the wrong type; TextView_Title and
    // toolbar are optional and may be left null.
    target.messageRv = Utils.findRequiredViewAsType(source, R.id.tokk_messages_rv, "field 'messageRv'", RecyclerView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.tokk_messages_avatar_riv, "field 'avatar'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tokk_messages_name_tv, "field 'name'", TextView.class);
    target.TextView_Title = Utils.findOptionalViewAsType(source, R.id.TextView_Title, "field 'TextView_Title'", TextView.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.messageEt = Utils.findRequiredViewAsType(source, R.id.tokk_messages_et, "field 'messageEt'", EditText.class);
    target.timerTv = Utils.findRequiredViewAsType(source, R.id.recording_timer_tv, "field 'timerTv'", RecorderView.class);
    View view = Utils.findRequiredView(source, R.id.tokk_messages_image_bt, "field 'imageSend' and method 'onSendImageClicked'");
    target.imageSend = view;
    imageSendView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendImageClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tokk_messages_send_bt, "method 'sendMessage'");
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tokk_messages_record_iv, "method 'onTouch'");
    recordView = view;
    // Passes only the MotionEvent to the activity and returns its result, so the record view keeps
    // receiving the rest of the gesture.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p1);
      }
    });
  }

  @Override
  public void unbind() {
    TokkMessageActivity target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageRv = null;
    target.avatar = null;
    target.name = null;
    target.TextView_Title = null;
    target.toolbar = null;
    target.messageEt = null;
    target.timerTv = null;
    target.imageSend = null;

    // Removes the listeners so the views no longer call the activity after unbind.
    imageSendView.setOnClickListener(null);
    imageSendView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    recordView.setOnTouchListener(null);
    recordView = null;
  }
}
