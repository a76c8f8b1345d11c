/*
 * Singleton q_2 whose two callbacks never return normally: both throw IllegalStateException. a()
 * names the class and its unresolved superclasses. b() reports that visibility could not be
 * inferred for the descriptor.
 */
package app.reflect;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import ek.q_2;
import ti.b_2;
import ti.e_2;

public final class ThrowingErrorHandler implements q_2 {
	public static final ThrowingErrorHandler INSTANCE = new ThrowingErrorHandler();

	@Override
	public void a(e_2 descriptor, List<String> unresolvedSuperClasses) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		// The descriptor is cast to wi.b_2 for its name, so another e_2 type throws
		// ClassCastException before the message is built.
		throw new IllegalStateException(androidx.activity.c_2.a("Incomplete hierarchy for class ")
			.append(((wi.b_2) descriptor).a())
			.append(", unresolved classes ")
			.append(unresolvedSuperClasses).toString());
	}

	@Override
	public void b(b_2 descriptor) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		throw new IllegalStateException(Intrinsics.stringPlus("Cannot infer visibility for ", descriptor));
	}
}
