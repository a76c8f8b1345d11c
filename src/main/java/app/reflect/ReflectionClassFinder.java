/*
 * Looks up class data by loading classes through the ClassLoader it was built with. Both a(),
 * which starts from a class id, and c(), which starts from a Java class, build a name and pass it
 * to findClassByName. That method gives a result only when the class loads and
 * ReflectedKotlinClass.fromClass returns a header; otherwise it gives null. b() serves package
 * resources from resourceLoader, and only for packages passing the i(j_2.j) check.
 */
package app.reflect;

import java.io.InputStream;

import ij.g_2;
import kj.m_2;
import loading.ClassLoaders;
import qi.j_2;
import rj.b_2;
import rj.c_2;

public final class ReflectionClassFinder implements m_2 {
	public final ClassLoader classLoader;
	public final fk.d_2 resourceLoader = new fk.d_2();

	@Override
	public m_2.a_2 a(b_2 classId) {
		final var builtFqName = classId.i().b();
		di.h_2.d(builtFqName, "relativeClassName.asString()");
		final var builtFqNameString = sk.m_2.T(builtFqName, '.', '$', false, 4);
		// The package and a dot are prefixed only when h().d() is false; otherwise the built name
		// is used alone.
		final var directFqName = !classId.h().d()
			? (classId.h() + "." + builtFqNameString) : builtFqNameString;
		return findClassByName(directFqName);
	}

	@Override
	public InputStream b(c_2 packageFqName) {
		if (!packageFqName.i(j_2.j)) {
			return null;
		}

		final var variant = fk.a_2.m;
		return resourceLoader.a(variant.a(packageFqName));
	}

	public ReflectionClassFinder(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	@Override
	public m_2.a_2 c(g_2 javaClass) {
		di.h_2.e(javaClass, "javaClass");

		final var javaClassClassId = javaClass.f();
		final var classId = javaClassClassId == null ? null : javaClassClassId.b();
		// A Java class with no class id from f() yields null without any loading attempt.
		if (classId == null) {
			return null;
		}

		return findClassByName(classId);
	}

	public final m_2.a_2 findClassByName(String classId) {
		final var kotlinClass = ClassLoaders.tryLoadClass(classLoader, classId);
		m_2.a_2.b_2 result = null;
		if (kotlinClass != null) {
			final var header = ReflectedKotlinClass.fromClass(kotlinClass);
			if (header != null) {
				result = new m_2.a_2.b_2(header, null, 2);
			}
		}
		// Null covers both a class the loader cannot find and a loaded class with no header.
		return result;
	}
}
