/*
 * Plain WebChromeClient subclass with no overrides, constructible only inside its module.
 */
package com.solralio.curb.ui.general.fragment

import android.webkit.WebChromeClient

class DriverPerfomanceChromeClient internal constructor() : WebChromeClient()
