/*
 * Stand-in for the data binding runtime (com.android.databinding:library, not served): the
 * merged mapper that the compiler would generate as android.databinding.DataBinderMapperImpl.
 */
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks each mapper it holds in turn. The app's mapper, {@code <package>.DataBinderMapperImpl}, is
 * loaded by name the first time a view of that package is bound, then the mappers it lists in
 * collectDependencies are added, and theirs, each class once.
 */
class MergedDataBinderMapper extends DataBinderMapper {

    private final List<DataBinderMapper> mMappers = new ArrayList<DataBinderMapper>();

    private final Set<Class<? extends DataBinderMapper>> mExistingMappers = new HashSet<Class<? extends DataBinderMapper>>();

    /**
     * The packages whose mapper is loaded already.
     */
    private final Set<String> mLoadedPackages = new HashSet<String>();

    /**
     * Loads and adds {@code packageName.DataBinderMapperImpl} (with its dependencies) unless it was
     * loaded before.
     */
    void addMapperOfPackage(String packageName) {
        if (!mLoadedPackages.add(packageName)) {
            return;
        }
        String mapperName = packageName + ".DataBinderMapperImpl";
        try {
            addMapper((DataBinderMapper) Class.forName(mapperName).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the data binder mapper " + mapperName, e);
        }
    }

    private void addMapper(DataBinderMapper mapper) {
        if (mExistingMappers.add(mapper.getClass())) {
            mMappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mMappers) {
            int result = mapper.getLayoutId(tag);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mMappers) {
            String result = mapper.convertBrIdToString(id);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
