/*
 * Returns null for every class id it is asked about.
 */
package app.reflect;

import java.util.List;

import ej.c_2;
import ij.a_2;
import rj.b_2;

public final class NoAnnotationsProvider implements c_2 {

	@Override
	public List<a_2> a(b_2 classId) {
		return null;
	}

}
