/*
 * Connects PreviewTiktokActivity to its layout. The constructor finds tiktok_view and container by
 * id, stores them in the activity's fields and wires iv_del to onViewClicked. unbind reverses this
 * and may run only once.
 */
package com.kt.shuding.ui.activity.play;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.kt.shuding.widget.component.TikTokPreviewView;

public class PreviewTiktokActivity_ViewBinding implements Unbinder {
  private PreviewTiktokActivity target;

  private View ivDelView;

  public PreviewTiktokActivity_ViewBinding(PreviewTiktokActivity target) {
    // Uses the window's decor view as the root to search from.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewTiktokActivity_ViewBinding(final PreviewTiktokActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not the expected type.
    target.mTikTokPreviewView = Utils.findRequiredViewAsType(source, R.id.tiktok_view, "field 'mTikTokPreviewView'", TikTokPreviewView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onViewClicked'");
    ivDelView = view;
    // The debouncing listener drops extra clicks that arrive together, so one tap finishes the
    // activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PreviewTiktokActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTikTokPreviewView = null;
    target.container = null;

    // Detaching the listener drops its reference to the activity.
    ivDelView.setOnClickListener(null);
    ivDelView = null;
  }
}
