package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil loads: one line per module of the build (each
 * module mapper brings its own dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.renrirex.xm.base.DataBinderMapperImpl());
    addMapper(new com.renrirex.feature.otp.DataBinderMapperImpl());
    addMapper(new com.renrirex.feature.common.DataBinderMapperImpl());
    addMapper(new com.renrirex.feature.im.DataBinderMapperImpl());
    addMapper(new com.renrirex.feature.sandbox.DataBinderMapperImpl());
    addMapper(new com.renrirex.feature.appstore.DataBinderMapperImpl());
  }
}
