/*
 * Turns a layout id plus its root view's tag into a generated binding, and maps tags and
 * binding-variable ids back to layout ids and names. getDataBinder builds a binding only when the
 * layout id and the tag name the same layout. getLayoutId and convertBrIdToString are the reverse
 * lookups.
 */
package com.torsatro.app;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.torsatro.app.databinding.ActivityChooseLocationBindingImpl;
import com.torsatro.app.databinding.DialogInfoBindingImpl;

/** The app's data-bound layouts (activity_choose_location, dialog_info) and their binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // A root view without a tag counts as an error, not a miss, so this throws instead of
        // returning null.
        if (tag == null) throw new RuntimeException("view must have a tag");
        if (layoutId == R.layout.activity_choose_location && "layout/activity_choose_location_0".equals(tag)) {
            return new ActivityChooseLocationBindingImpl(component, view);
        }
        if (layoutId == R.layout.dialog_info && "layout/dialog_info_0".equals(tag)) {
            return new DialogInfoBindingImpl(component, view);
        }
        // If the id and tag disagree, for example dialog_info's id with the activity's tag, the
        // result is null rather than the wrong binding.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view is bound, and a null or empty array gives null.
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_choose_location_0".equals(tag)) return R.layout.activity_choose_location;
        if ("layout/dialog_info_0".equals(tag)) return R.layout.dialog_info;
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == BR.viewModel ? "viewModel" : id == BR._all ? "_all" : null;
    }
}
