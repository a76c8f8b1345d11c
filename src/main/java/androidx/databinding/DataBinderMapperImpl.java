/*
 * Adds the core package's mapper to the merged mapper, which consults each added mapper on every
 * lookup.
 */
package androidx.databinding;

/** The mapper that DataBindingUtil instantiates: it hands layouts on to the app's own mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.renmetix.androidcore.DataBinderMapperImpl());
    }
}
