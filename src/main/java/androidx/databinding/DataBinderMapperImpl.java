/*
 * The package-private constructor adds exactly one mapper, so every lookup DataBindingUtil makes
 * is answered by the merged set built from it.
 */
package androidx.databinding;

/**
 * DataBindingUtil does {@code new androidx.databinding.DataBinderMapperImpl()}; the data binding
 * compiler would generate it. It merges the app's mapper, which brings in the library adapters'
 * mapper through its collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zaldedex.trttelevizyon.DataBinderMapperImpl());
  }
}
