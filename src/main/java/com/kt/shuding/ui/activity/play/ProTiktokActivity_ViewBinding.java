/*
 * Binds ProTiktokActivity's tiktok_view and container fields from the layout by id. unbind clears
 * both and refuses to run twice. No click listeners are bound here; the activity wires its own in
 * initViews.
 */
package com.kt.shuding.ui.activity.play;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.kt.shuding.widget.component.TikTokPlayView;

public class ProTiktokActivity_ViewBinding implements Unbinder {
  private ProTiktokActivity target;

  public ProTiktokActivity_ViewBinding(ProTiktokActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ProTiktokActivity_ViewBinding(ProTiktokActivity target, View source) {
    this.target = target;

    // Throws if either view is missing or of the wrong type.
    target.mTikTokPlayView = Utils.findRequiredViewAsType(source, R.id.tiktok_view, "field 'mTikTokPlayView'", TikTokPlayView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ProTiktokActivity target = this.target;
    // Throws on a second call, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTikTokPlayView = null;
    target.container = null;
  }
}
