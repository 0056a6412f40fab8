/*
 * Deprecated marker interface joining component registration and configuration in one type.
 */
package unnamed;

@Deprecated
public interface GlideConfigModule extends ComponentRegistrar, ConfigModule {
}
