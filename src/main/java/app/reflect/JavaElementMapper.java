/*
 * Singleton b_2 that wraps each l_2 it receives in a JavaElementWrapper. b() hands back the
 * wrapped element and a() returns q0_2.a. toString prints the wrapper's class name, as written by
 * ClassNameAppender, then the element.
 */
package app.reflect;

import kotlin.jvm.internal.Intrinsics;
import hj.a_2;
import hj.b_2;
import ij.l_2;
import strings.ClassNameAppender;
import ti.q0_2;
import zi.u_2;

public final class JavaElementMapper implements b_2 {
	public static final JavaElementMapper INSTANCE = new JavaElementMapper();

	@Override
	public a_2 a(l_2 javaElement) {
		Intrinsics.checkNotNullParameter(javaElement, "javaElement");
		// Every l_2 passed in must also be a u_2; any other type fails here with
		// ClassCastException.
		return new JavaElementWrapper((u_2) javaElement);
	}

	public static final class JavaElementWrapper implements a_2 {
		public final u_2 element;

		@Override
		public l_2 b() {
			return element;
		}

		@Override
		public String toString() {
			Class<JavaElementWrapper> elementClass = JavaElementWrapper.class;
			StringBuilder builder = new StringBuilder();
			ClassNameAppender.append(elementClass, builder, ": ");
			return builder.append(element).toString();
		}

		public JavaElementWrapper(u_2 element) {
			this.element = element;
		}

		@Override
		public q0_2 a() {
			return q0_2.a;
		}
	}
}
