/*
 * Wires a zip-file row's views into ZipFileAdapter.ViewHolder. The constructor looks up the name
 * text, the date text and the context-menu layout by id in the row view and stores them in the
 * holder's fields, and unbind later clears those fields.
 */
package com.zalveren.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.R;

public class ZipFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ZipFileAdapter.ViewHolder target;

  public ZipFileAdapter$ViewHolder_ViewBinding(ZipFileAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textViewZipFileName = Utils.findRequiredViewAsType(source, R.id.textView_ZipFileName, "field 'textViewZipFileName'", TextView.class);
    target.textViewZipDate = Utils.findRequiredViewAsType(source, R.id.textView_ZipDate, "field 'textViewZipDate'", TextView.class);
    target.llContextMenu = Utils.findRequiredViewAsType(source, R.id.ll_ContextMenuZip, "field 'llContextMenu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZipFileAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewZipFileName = null;
    target.textViewZipDate = null;
    target.llContextMenu = null;
  }
}
