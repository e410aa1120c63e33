/*
 * Turns a MentionSpan into its userId as text.
 */
package com.meldatra.ui.chat.room


internal val getAtUserId: (MentionSpan) -> CharSequence = { span -> span.userId.toString() }
