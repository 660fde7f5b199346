/*
 * Stand-in for afinal's ViewInject (afinal is served by no registry here): marks an activity
 * field that FinalActivity fills with findViewById(id) and, with click, binds to a method.
 */
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int id();

	/** Name of the activity's public method taking a View, called when the view is clicked. */
	String click() default "";
}
