/*
 * Connects SuggestActivity's layout to its fields and click handlers. bind looks up each view by
 * id in the source and casts two of them into the title and suggestion fields. Clicks on the back
 * and submit views are routed to back() and submit() through debouncing listeners. unbind clears
 * only the two fields and leaves the listeners attached to the views.
 */
package com.norvino.wu.logistics.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class SuggestActivity$$ViewBinder<T extends SuggestActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.suggest_et, "field 'mSuggestEt'");
        target.mSuggestEt = finder.castView(view, R.id.suggest_et, "field 'mSuggestEt'");
        // findRequiredView fails at bind time if the layout has no view with this id, so a layout
        // without back_iv or submit_btn breaks on opening rather than on a tap.
        view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.submit_btn, "method 'submit'");
        // The debouncing listener drops a second tap that arrives before the first one is handled,
        // so a quick double tap does not call submit() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override public void unbind(T target) {
        target.titleTv = null;
        target.mSuggestEt = null;
    }
}
