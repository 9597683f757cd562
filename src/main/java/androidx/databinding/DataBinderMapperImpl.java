package androidx.databinding;

/**
 * The app's data-binding mapper, which DataBindingUtil loads by this name: it hands each layout on
 * to the mappers of the app's two binding packages (and, through them, to their libraries').
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new jp.co.cymefen.DataBinderMapperImpl());
        addMapper(new databinding.DataBinderMapperImpl());
    }
}
