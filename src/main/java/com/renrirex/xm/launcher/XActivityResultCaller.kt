/*
 * Extension functions that resolve an ActivityResultCaller to the Activity or Fragment behind it,
 * and throw or return false when it is neither.
 */
package com.renrirex.xm.launcher

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultCaller
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * XActivityResultCaller扩展
 */

/**
 * 是否应向用户展示申请该权限的理由
 */
fun ActivityResultCaller.shouldShowRequestPermissionRationale(permission: String): Boolean {
    // A Fragment asks through its host activity, and any other caller gets false instead of an
    // exception.
    return when (this) {
        is Activity -> ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
        is Fragment -> ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)
        else -> false
    }
}

fun ActivityResultCaller.getContext(): Context {
    return when (this) {
        is Activity -> {
            this
        }
        is Fragment -> {
            // requireContext throws if the Fragment is not attached.
            requireContext()
        }
        else -> {
            throw IllegalArgumentException("The constructor's ActivityResultCaller argument must be Activity or Fragment.")
        }
    }
}

/**
 * Only a FragmentActivity is accepted here, so a plain Activity falls to the else branch and
 * throws.
 */
fun ActivityResultCaller.getActivity(): FragmentActivity {
    return when (this) {
        is FragmentActivity -> {
            this
        }
        is Fragment -> {
            requireActivity()
        }
        else -> {
            throw IllegalArgumentException("The constructor's ActivityResultCaller argument must be Activity or Fragment.")
        }
    }
}

fun ActivityResultCaller.isFragment(): Boolean {
    return this is Fragment
}

fun ActivityResultCaller.isActivity(): Boolean {
    return this is Activity
}
