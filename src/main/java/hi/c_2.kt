/*
 * The companion is itself a c_2 and forwards a() to the stored instance g.
 */
package hi

import java.io.Serializable
import xh.b_2

abstract class c_2 {

    abstract fun a(): Int

    companion object a_2 : c_2(), Serializable {

        private val g: c_2 = b_2.a.b()

        override fun a(): Int = g.a()

    }

}
