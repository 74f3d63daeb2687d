/*
 * Registers the app module's generated mapper once, at construction, so lookups through the merged
 * mapper reach the app's bindings.
 */
package androidx.databinding;

/**
 * Root mapper that DataBindingUtil instantiates by this exact name. It merges the app's mapper,
 * whose own dependencies (the base adapters mapper) are pulled in by MergedDataBinderMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.example.projectcollection2.DataBinderMapperImpl());
  }
}
