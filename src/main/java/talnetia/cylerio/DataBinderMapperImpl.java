/*
 * Data-binding mapper with no layouts of its own: every binder lookup returns null, layout lookup
 * returns 0 and id conversion returns null. Its only work is collectDependencies, which hands the
 * framework the base adapters' mapper to consult instead.
 */
package talnetia.cylerio;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray typeKeys = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arr = new ArrayList<DataBinderMapper>(1);
        arr.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arr;
    }
}
