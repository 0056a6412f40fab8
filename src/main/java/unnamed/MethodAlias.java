/*
 * Marks a method with an alternative name, retained at runtime so reflection can read it; the name
 * defaults to an empty string.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(value = ElementType.METHOD)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface MethodAlias {
  /**
   * An alternative name for this method.
   */
  String value() default "";
}
