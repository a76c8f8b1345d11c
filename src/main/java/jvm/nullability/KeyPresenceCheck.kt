/*
 * A predicate that ignores its ObjectLinks argument and tests whether the key derived from
 * annotationName is present in ButtonItem.mappedSignatures.
 */
package jvm.nullability

import common.ImgzineComponent
import model.BaseCardItemBinding
import model.ObjectLinks

class KeyPresenceCheck(val annotationName: BaseCardItemBinding) : (ObjectLinks) -> Boolean {
    override fun invoke(it: ObjectLinks): Boolean {
        val key = ImgzineComponent.getKey(annotationName)
        return ButtonItem.mappedSignatures.containsKey(key)
    }
}
