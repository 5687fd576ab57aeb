/*
 * Binds the two dim overlay layouts of a DimActivity from a source view; both lookups are
 * optional, so a layout lacking either id leaves that field null. unbind does nothing.
 */
package com.solralio.curb.ui.base.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solralio.curb.driver.R;

public class DimActivity_ViewBinding implements Unbinder {

    public DimActivity_ViewBinding(DimActivity target, View source) {
        target.parent = Utils.findOptionalViewAsType(source, R.id.dim_parent, "field 'parent'", FrameLayout.class);
        target.content = Utils.findOptionalViewAsType(source, R.id.content_dim, "field 'content'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
