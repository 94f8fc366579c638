/*
 * Names four states of a NOTAM request; it holds no data or behavior.
 */
package com.example.light_wings.ui.notam

enum class NotamApiStatus { LOADING, DONE, EMPTY, ERROR }
