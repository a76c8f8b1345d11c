/*
 * Wraps a reflected Annotation as a p0_2 whose a() gives the shared q0_2.a.
 */
package app.reflect;

import java.lang.annotation.Annotation;

import ti.p0_2;
import ti.q0_2;

public final class AnnotationSourceElement implements p0_2 {
	public final Annotation annotation;

	public AnnotationSourceElement(Annotation annotation) {
		this.annotation = annotation;
	}

	@Override
	public q0_2 a() {
		return q0_2.a;
	}
}
