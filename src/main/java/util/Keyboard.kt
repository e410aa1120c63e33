package util

import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Focuses [editText] and opens the soft keyboard for it. */
fun showKeyboard(editText: EditText) {
    editText.requestFocus()
    val imm = editText.context.getSystemService(InputMethodManager::class.java)
    imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}

/** Closes the soft keyboard opened for [editText]. */
fun hideKeyboard(editText: EditText) {
    val imm = editText.context.getSystemService(InputMethodManager::class.java)
    imm?.hideSoftInputFromWindow(editText.windowToken, 0)
}
