/*
 * Defines a runtime-retained method annotation. ShowLockAspect reads its target and type to decide
 * how to intercept the annotated method.
 */
package com.alleno.dtrmyy_public.aspectj;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ShowLock {
   String target() default "";

   String param() default "";

   /**
    * BUNDLE makes the aspect read the method's second argument as a Bundle; STRING, the default,
    * leaves it unread.
    */
   ParamType type() default ParamType.STRING;

    enum  ParamType{
        BUNDLE,
        STRING
    }

}
