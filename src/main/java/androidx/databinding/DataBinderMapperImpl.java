package androidx.databinding;

/**
 * DataBindingUtil does {@code new androidx.databinding.DataBinderMapperImpl()}; the data binding
 * compiler would generate it. It merges the app's mapper, which brings in the library adapters'
 * mapper through its collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  private static final String APP_MAPPER = "com.zaldedex.trttelevizyon.DataBinderMapperImpl";

  DataBinderMapperImpl() {
    // Looked up by name while the app's mapper is not yet in the build (src/build/not-in-build.txt);
    // once it is, this can be addMapper(new com.zaldedex.trttelevizyon.DataBinderMapperImpl()).
    try {
      addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(APP_MAPPER + " is missing", e);
    }
  }
}
