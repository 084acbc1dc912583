// Stand-in for androidx.databinding.DataBinderMapperImpl, which the data-binding annotation processor
// generates into the app and DataBindingUtil creates at class load: it hands the app's layouts to the
// app's own mapper, com.torsatro.app.DataBinderMapperImpl.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.torsatro.app.DataBinderMapperImpl());
    }
}
