// Stand-in for android.support.annotation.NonNull from com.android.support:support-annotations
// (not served on Maven Central): a marker annotation with no effect.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
