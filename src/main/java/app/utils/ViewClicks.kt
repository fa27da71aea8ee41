package app.utils

import android.view.View

/** Sets [action] as this view's click listener. */
fun View.setOnClick(action: (View) -> Unit) = setOnClickListener { action(it) }
