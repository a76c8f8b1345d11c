/*
 * Fills the comment input with prepared text once the posted step runs.
 */
package runnables

import android.text.Spannable
import app.databinding.PagedListBinding

/**
 * Posted by the comments screen (CommentsObserver kind 1) after it focused the comment input: puts the given
 * text (the comment to edit, or a mention, with its spans) into the input, with the cursor at its end.
 */
class SpannableRunnable(private val binding: PagedListBinding, private val text: Spannable) : Runnable {
    override fun run() {
        // Keeps the spans; if the binding has no input view, nothing happens.
        binding.postContentText?.setText(text)
        // Placing the cursor at the text's length puts it after the last character.
        binding.postContentText?.setSelection(binding.postContentText?.length() ?: 0)
    }
}
