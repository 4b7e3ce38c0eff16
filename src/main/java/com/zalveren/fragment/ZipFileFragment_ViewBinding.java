/*
 * Butter Knife view binding for ZipFileFragment. The constructor looks up the four required views
 * in the source view and writes them into the fragment's package-private fields, failing if any id
 * is missing or has the wrong type. unbind clears those fields and drops the target.
 */
package com.zalveren.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.R;

public class ZipFileFragment_ViewBinding implements Unbinder {
  private ZipFileFragment target;

  public ZipFileFragment_ViewBinding(ZipFileFragment target, View source) {
    this.target = target;

    target.recyclerViewZipFile = Utils.findRequiredViewAsType(source, R.id.recyclerView_ZipFile, "field 'recyclerViewZipFile'", RecyclerView.class);
    target.llBackProjectBackUpZip = Utils.findRequiredViewAsType(source, R.id.ll_BackProjectBackupZip, "field 'llBackProjectBackUpZip'", LinearLayout.class);
    target.llmsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llmsg'", LinearLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ZipFileFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewZipFile = null;
    target.llBackProjectBackUpZip = null;
    target.llmsg = null;
    target.rlEmpty = null;
  }
}
