// Stand-in for the unserved log-rolling library that RootActivity calls: the one member it uses, writing to the app's log.
package com.nikedlab.roller

import com.alvinix.mdm.Logger

object LogRoller {
    fun i(message: String) = Logger.i(message)
}
