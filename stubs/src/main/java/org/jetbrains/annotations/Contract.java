// Stand-in for the IDE platform: only the members this program calls.
package org.jetbrains.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Contract {
  String value() default "";

  boolean pure() default false;
}
